// Stand-in for the CG SDK's CGShowHelpViewInterface: the help view types and the support callback.
package com.centurygame.sdk.support;

import com.centurygame.sdk.CGError;

public interface CGShowHelpViewInterface {
    enum CGSmartHelpViewType {
        FAQ
    }

    /**
     * error is null on success.
     */
    interface ShowSmartHelpCallback {
        void onReceiveCSMessage(int count, CGError error);

        void onShowHelpViewCallback(CGError error);

        void onCloseCSView(CGError error);
    }
}
