// Stand-in for the CG SDK's CGSmarthelpHelper: customer support with no inbox here, so nothing is
// ever unread.
package com.centurygame.sdk.support.smarthelp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.centurygame.sdk.support.CGShowHelpViewInterface;

/**
 * Answers are posted on the main looper.
 */
public class CGSmarthelpHelper {
    private static final String TAG = "CGSmarthelpHelper";

    private static CGSmarthelpHelper sInstance;

    private CGShowHelpViewInterface.ShowSmartHelpCallback mDelegate;

    public static CGSmarthelpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CGSmarthelpHelper();
        }
        return sInstance;
    }

    public void setDelegate(CGShowHelpViewInterface.ShowSmartHelpCallback delegate) {
        Log.d(TAG, "setDelegate: " + delegate);
        mDelegate = delegate;
    }

    /**
     * Answers onShowHelpViewCallback, then the unread count through onReceiveCSMessage: 0, as no
     * support messages reach this stand-in.
     */
    public void showHelpView(CGShowHelpViewInterface.CGSmartHelpViewType type) {
        Log.d(TAG, "showHelpView: type=" + type);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onShowHelpViewCallback(null);
                mDelegate.onReceiveCSMessage(0, null);
            }
        });
    }
}
