// Stand-in for the CG SDK's CGRum: real-user monitoring; it logs what it gets.
package com.centurygame.sdk.rum;

import android.util.Log;

import com.centurygame.sdk.rum.events.RumTraceNormalEvent;

public class CGRum {
    private static final String TAG = "CGRum";

    private static CGRum sInstance;

    public static CGRum getInstance() {
        if (sInstance == null) {
            sInstance = new CGRum();
        }
        return sInstance;
    }

    public void traceServiceMonitoring(String s, String s1, String s2, int i, int i1, int i2) {
        Log.d(TAG, "traceServiceMonitoring: " + s + ", " + s1 + ", " + s2 + ", " + i + ", " + i1 + ", " + i2);
    }

    public void traceEvent(RumTraceNormalEvent event) {
        Log.d(TAG, "traceEvent: " + event);
    }
}
