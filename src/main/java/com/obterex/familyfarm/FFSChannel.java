/*
 * Base class for a distribution channel's handling of the game activity. The lifecycle and
 * permission hooks are abstract, while the four upload methods are shared. Each upload method
 * builds a fresh JSONObject and passes it to traceEvent, which posts the send to mInstance's UI
 * thread and calls CGSdk.traceData with type 2. The constructor's activity must be non-null before
 * any upload, since the send dereferences it.
 */
package com.obterex.familyfarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.centurygame.sdk.CGSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Distribution channel of the running activity. FamilyFarm forwards its lifecycle here; the
 * tracking uploads are shared by every channel.
 */
public abstract class FFSChannel {
    private final static String TAG = "FFSChannel";

    /**
     * The channels a subclass can report from getChannel.
     */
    public enum FFS_CHANNEL {
        FFS_CHANNEL_CHINA,
        FFS_CHANNEL_CHINA_TAPTAP,
    }

    /**
     * Used only to post event sends to the UI thread.
     */
    protected FamilyFarm mInstance;

    protected FFSChannel(FamilyFarm instance) {
        mInstance = instance;
    }

    public abstract FFS_CHANNEL getChannel();

    public abstract void onAttachBaseContext(Context base);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onNewIntent(Intent intent);

    public abstract void onSaveInstance(Bundle outState);

    public abstract void onExitGame();

    public abstract boolean shouldShowRequestPermission(Activity activity, String permission);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * There are no Google services on these channels.
     */
    public boolean isGoogleConnected() {
        return false;
    }

    public void uploadInstallEvent(String intent) {
        traceIntentEvent("install", intent);
    }

    public void uploadUpdateEvent(String intent) {
        traceIntentEvent("update", intent);
    }

    public void uploadRegistrationEvent() {
        traceEvent("registration", new JSONObject());
    }

    /**
     * For example, (199.5, "CNY") sends {"cents":199.5,"currency":"CNY"}.
     */
    public void uploadPurchaseEvent(double cents, String currency) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("cents", cents);
            properties.put("currency", currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        traceEvent("purchase", properties);
    }

    /**
     * For example, ("install", "i") sends {"intent":"i"}; a null intent makes put remove the key,
     * so {} is sent.
     */
    private void traceIntentEvent(String eventName, String intent) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("intent", intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        traceEvent(eventName, properties);
    }

    /**
     * Traced on the UI thread with type 2, as FFSDianDianServiceImp.trackTGA traces its events.
     */
    private void traceEvent(final String eventName, final JSONObject properties) {
        // The send runs later on the UI thread, so properties must not be changed after this call;
        // every caller here passes an object it alone holds.
        mInstance.runOnUiThread(() -> {
            Log.d(TAG, "traceEvent: eventName=" + eventName + " json=" + properties);
            CGSdk.traceData(eventName, properties, 2);
        });
    }
}
