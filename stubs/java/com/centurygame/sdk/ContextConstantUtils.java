// Stand-in for the CG SDK's ContextConstantUtils: the application, the two protocol URLs and the
// config params, kept in static fields.
package com.centurygame.sdk;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ContextConstantUtils {
    private static final String TAG = "ContextConstantUtils";

    /**
     * Shown by SystemUtil.showWebViewDialog; empty until the game sets them.
     */
    public static String USER_PRIVACY_PROTOCOL_URL = "";
    public static String USER_SERVER_PROTOCOL_URL = "";

    private static Application sApplication;
    private static final Map<String, String> sConfigParams = new HashMap<>();

    public static void setApplication(Application application) {
        Log.d(TAG, "setApplication: " + application);
        sApplication = application;
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public static void setConfigParams(String key, String value) {
        Log.d(TAG, "setConfigParams: " + key + "=" + value);
        sConfigParams.put(key, value);
    }
}
