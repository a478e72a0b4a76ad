package com.obterex.familyfarm;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.obterex.familyfarm.Native.NFFUtils;

/**
 * Added by WebViewHandler as window.AndroidBridge, so the page calls
 * window.AndroidBridge.postMessage(text).
 */
public class JavaScriptInterface {
    private final static String TAG = "JavaScriptInterface";

    /**
     * Runs on a WebView thread, so the message is handed to the game on the GL thread.
     */
    @JavascriptInterface
    public void postMessage(final String message) {
        Log.d(TAG, "postMessage: " + message);
        FamilyFarm.sharedInstance().runOnGLThread(() -> NFFUtils.handleMessageFromJavaScript(message));
    }
}
