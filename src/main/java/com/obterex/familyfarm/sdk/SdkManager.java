/*
 * Process-wide singleton that keeps an ordered list of SdkBase instances and forwards each
 * activity callback to them in list order. registerSdkByPlatform fills the list and must run
 * before the lifecycle calls. Until it does, every forwarding loop walks an empty list and does
 * nothing. The list is never cleared, so the same instances receive the callbacks of every later
 * activity.
 */
package com.obterex.familyfarm.sdk;

import android.content.Intent;
import android.util.Log;

import com.obterex.familyfarm.sdk.topon.ToponController;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the activity lifecycle to every registered SDK, in registration order.
 */
public class SdkManager {
    private static final String TAG = "SdkManager";

    /**
     * Created lazily by getInstance.
     */
    private static SdkManager s_instance = null;

    /**
     * Holds the registered SDKs in the order they receive callbacks.
     */
    private final List<SdkBase> mSdks = new ArrayList<>();
    /**
     * Lets a repeated registerSdkByPlatform return without adding duplicate entries.
     */
    private boolean mPlatformRegistered = false;

    /**
     * Synchronized so two threads calling it first still share one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (s_instance == null) {
            s_instance = new SdkManager();
        }
        return s_instance;
    }

    /**
     * Registers this platform's SDKs once, however often the activity is created.
     */
    public void registerSdkByPlatform() {
        if (mPlatformRegistered) {
            return;
        }
        mPlatformRegistered = true;
        Log.d(TAG, "registerSdkByPlatform");
        // Only one SDK is registered on this platform.
        mSdks.add(ToponController.getInstance());
    }

    /**
     * SdkBase.onCreate stores the activity as mActivity, so a subclass that overrides it must call
     * super to keep mActivity set.
     */
    public void onCreate(Cocos2dxActivity activity) {
        for (SdkBase sdk : mSdks) {
            sdk.onCreate(activity);
        }
    }

    public void onStart() {
        for (SdkBase sdk : mSdks) {
            sdk.onStart();
        }
    }

    public void onStop() {
        for (SdkBase sdk : mSdks) {
            sdk.onStop();
        }
    }

    public void onResume() {
        for (SdkBase sdk : mSdks) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SdkBase sdk : mSdks) {
            sdk.onPause();
        }
    }

    /**
     * Entries stay in the list, so a recreated activity's onCreate reaches the same instances
     * again.
     */
    public void onDestroy() {
        for (SdkBase sdk : mSdks) {
            sdk.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SdkBase sdk : mSdks) {
            sdk.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SdkBase sdk : mSdks) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }
}
