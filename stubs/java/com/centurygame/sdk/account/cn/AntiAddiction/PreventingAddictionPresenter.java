// Stand-in for the CG SDK's PreventingAddictionPresenter. The real-name check stays in force:
// verification cannot be done here, so it is never passed.
package com.centurygame.sdk.account.cn.AntiAddiction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.account.cn.IdcardClosedType;
import com.centurygame.sdk.account.cn.bean.AntiAddictionVerificationBean;

/**
 * Answers are posted on the main looper. No path answers OnRealNameAuthSuccess or a playable
 * check.
 */
public class PreventingAddictionPresenter {
    private static final String TAG = "PreventingAddiction";

    /**
     * The user has not passed real-name verification.
     */
    private static final int ERR_NEED_REAL_NAME = 2305;

    private static PreventingAddictionPresenter sInstance;
    private static PreventingAddictionDelegate sDelegate;

    public interface PreventingAddictionDelegate {
        void OnRealNameAuthSuccess();

        void OnAccountRealNameAuthError(CGError cgError);

        void onAntiAddictioncCallable(boolean b, AntiAddictionVerificationBean antiAddictionVerificationBean);
    }

    public static PreventingAddictionPresenter getInstance() {
        if (sInstance == null) {
            sInstance = new PreventingAddictionPresenter();
        }
        return sInstance;
    }

    public static void setPreventingAddictionDelegate(PreventingAddictionDelegate delegate) {
        Log.d(TAG, "setPreventingAddictionDelegate: " + delegate);
        sDelegate = delegate;
    }

    /**
     * The id card cannot be verified here, so the window answers a real-name error.
     */
    public void showBindIdCardWindow(IdcardClosedType type) {
        Log.d(TAG, "showBindIdCardWindow: type=" + type);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sDelegate != null) {
                sDelegate.OnAccountRealNameAuthError(new CGError(ERR_NEED_REAL_NAME, "real-name verification is not available"));
            }
        });
    }

    /**
     * Called by CGAccount after each successful login: play is not allowed until real-name
     * verification, which no one here has passed.
     */
    public void checkAfterLogin() {
        Log.d(TAG, "checkAfterLogin");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sDelegate != null) {
                CGError error = new CGError(ERR_NEED_REAL_NAME, "real-name verification needed");
                sDelegate.onAntiAddictioncCallable(false, new AntiAddictionVerificationBean(error));
            }
        });
    }
}
