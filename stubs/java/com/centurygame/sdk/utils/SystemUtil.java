// Stand-in for the CG SDK's SystemUtil: showWebViewDialog shows a dialog whose WebView loads the
// URL.
package com.centurygame.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemUtil {
    private static final String TAG = "SystemUtil";

    /**
     * Links followed in the page stay in the dialog. The OK button or back closes it.
     */
    public static void showWebViewDialog(Activity activity, String url) {
        Log.d(TAG, "showWebViewDialog: url=" + url);
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        new AlertDialog.Builder(activity)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
