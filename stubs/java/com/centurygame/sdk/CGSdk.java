// Stand-in for the CG SDK's CGSdk: install marks the SDK installed and answers onSuccess; the
// other calls log what they get (tag "CGSdk").
package com.centurygame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.centurygame.sdk.internal.UserInfo;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Listener answers, like every answer of these stand-ins, are posted on the main looper, so they
 * arrive after the call returns.
 */
public class CGSdk {
    private static final String TAG = "CGSdk";

    private static boolean sInstalled = false;

    public interface OnInstallSdkListener {
        void onSuccess();

        void onError(CGError error);
    }

    public static void setBaseParam() {
        Log.d(TAG, "setBaseParam");
    }

    public static void preInit(Context context) {
        Log.d(TAG, "preInit: " + context);
    }

    /**
     * isSdkInstalled is true as soon as this returns; onSuccess follows on the main looper.
     */
    public static void install(CGSettings settings, OnInstallSdkListener listener) {
        Log.d(TAG, "install: platformType=" + settings.platformType);
        sInstalled = true;
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    public static boolean isSdkInstalled() {
        return sInstalled;
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: " + activity + " savedInstanceState=" + savedInstanceState);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + activity + " requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: requestCode=" + requestCode + " permissions=" + Arrays.toString(permissions) + " grantResults=" + Arrays.toString(grantResults));
    }

    /**
     * properties may be null (trackTGA passes null for text that is not JSON).
     */
    public static void traceData(String eventName, JSONObject properties, int type) {
        Log.d(TAG, "traceData: eventName=" + eventName + " type=" + type + " properties=" + properties);
    }

    public static void startGameServer() {
        Log.d(TAG, "startGameServer");
    }

    public static void logUserInfoUpdate(UserInfo userInfo) {
        Log.d(TAG, "logUserInfoUpdate: " + userInfo);
    }
}
