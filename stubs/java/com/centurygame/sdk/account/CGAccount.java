// Stand-in for the CG SDK's CGAccount: guest sign-in kept in memory. Express and login() open a
// guest session; Cache opens the current one again; WeChat and TapTap are not available here.
package com.centurygame.sdk.account;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.account.bean.CountryCallingCodeBean;
import com.centurygame.sdk.account.cn.AntiAddiction.PreventingAddictionPresenter;

import org.json.JSONArray;

import java.util.List;

/**
 * Answers are posted on the main looper. After each successful login the anti-addiction
 * presenter runs its check, which answers after the login callback.
 */
public class CGAccount {
    private static final String TAG = "CGAccount";

    /**
     * The app for this login type (WeChat, TapTap) is not here.
     */
    private static final int ERR_LOGIN_TYPE_UNAVAILABLE = 1101;
    /**
     * Cache login asked for while no session is open.
     */
    private static final int ERR_NO_CACHED_SESSION = 1102;

    private static CGAccount sInstance;

    private Delegate mDelegate;
    private CGSessionBase mSession;

    public interface Delegate {
        void onAuthorizeVipMallUserCallback(CGError cgError);

        void onCloseUserCenter();

        void onLoginSuccess(CGSessionBase cgSessionBase);

        void onLoginError(CGError cgError);

        void onBindAccountSuccess(CGSessionBase cgSessionBase);

        void onBindAccountError(CGError cgError);

        void onResetPasswordPending(String s);

        void onResetPasswordError(CGError cgError);

        void onLogout();

        void onBindOrLoginSuccess(boolean b, CGSessionBase cgSessionBase);

        void onBindOrLoginError(CGError cgError);

        void onBindSocialInfo(boolean succ, JSONArray bindsocialInfo);

        void onUserCenterOpenFailed();

        void onBindOrLoginWithConfirm(String s);

        void onSendSmsCodeSuccess(String s);

        void onSendSmsCodeError(CGError cgError);

        void onCountryCallingCodeSuccess(List<CountryCallingCodeBean> list);

        void onCountryCallingCodeError(CGError cgError);

        void onResetMobilePasswordSuccess(String s);

        void onResetMobilePasswordError(CGError cgError);

        void onCgIdAutoLogin(String s, String s1, String s2);

        void onSwitchPGSAccountStatus(CGSwitchAccountStatus status, CGAccountType accountType, boolean b, String s, String s1);

        void onNeedVIPMAllAuthorization();
    }

    public static CGAccount getInstance() {
        if (sInstance == null) {
            sInstance = new CGAccount();
        }
        return sInstance;
    }

    public void setDelegate(Delegate delegate) {
        Log.d(TAG, "setDelegate: " + delegate);
        mDelegate = delegate;
    }

    /**
     * Opens a new guest session.
     */
    public void login() {
        login(CGAccountType.Express);
    }

    public void login(CGAccountType type) {
        Log.d(TAG, "login: type=" + type);
        switch (type) {
            case Cache:
                if (mSession == null) {
                    answerLoginError(new CGError(ERR_NO_CACHED_SESSION, "no session to open again"));
                } else {
                    answerLoginSuccess();
                }
                break;
            case Express:
                mSession = new CGSessionBase(CGAccountType.Express);
                answerLoginSuccess();
                break;
            default:
                answerLoginError(new CGError(ERR_LOGIN_TYPE_UNAVAILABLE, type + " login is not available: its app is not here"));
                break;
        }
    }

    /**
     * The session is read when the answer runs, so a logout in between is seen.
     */
    private void answerLoginSuccess() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate == null || mSession == null) {
                Log.d(TAG, "answerLoginSuccess: no delegate or session, dropped");
                return;
            }
            mDelegate.onLoginSuccess(mSession);
            PreventingAddictionPresenter.getInstance().checkAfterLogin();
        });
    }

    private void answerLoginError(CGError error) {
        Log.d(TAG, "answerLoginError: " + error.toJsonString());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onLoginError(error);
            }
        });
    }

    /**
     * Clears the session and answers onLogout, also when no one was logged in.
     */
    public void logout() {
        Log.d(TAG, "logout");
        mSession = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onLogout();
            }
        });
    }

    public boolean isUserLoggedIn() {
        return mSession != null;
    }

    /**
     * Null when no one is logged in.
     */
    public CGSessionBase getSession() {
        return mSession;
    }

    /**
     * Answers the session's social bindings: a guest session has none, so the list is empty.
     * Without a session the answer is a failure.
     */
    public void bindSocialInfo(boolean b) {
        Log.d(TAG, "bindSocialInfo: " + b);
        boolean succ = mSession != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onBindSocialInfo(succ, succ ? new JSONArray() : null);
            }
        });
    }

    /**
     * There is no user center here, so it closes as soon as it opens.
     */
    public void showUserCenter() {
        Log.d(TAG, "showUserCenter");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onCloseUserCenter();
            }
        });
    }
}
