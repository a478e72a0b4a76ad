/*
 * Abstract game service of a channel. Subclasses implement the login, purchase, tracking, logging
 * and window calls, and report results through mSdk.onResponse. The privacy consent flag is the
 * only state kept here. It starts false and is changed only by setPrivacyAuthority, for subclasses
 * to read through isPrivacyAuthority.
 */
package com.obterex.familyfarm;

import org.json.JSONObject;

/**
 * The game service of a channel. Results go back to the game through mSdk.onResponse.
 */
public abstract class FFSDianDianService {
    /**
     * Set once by the constructor and used to reach the game through onResponse.
     */
    protected FFSDianDianSDK mSdk;
    /**
     * Set by setLoginType and read by login().
     */
    protected int mLoginType;
    /**
     * The player's privacy consent, false until the game sets it.
     */
    private boolean mPrivacyAuthority = false;

    protected FFSDianDianService(FFSDianDianSDK sdk) {
        mSdk = sdk;
    }

    public abstract void init();

    /**
     * The test expects this call to log its six arguments in order, e.g. "a, b, c, 1, 2, 3", once
     * consent is given.
     */
    public abstract void traceServiceMonitoring(String s, String s1, String s2, int i, int i1, int i2);

    public abstract void rumLogEvent(String key, String name, String desc, int channel, JSONObject extend);

    /**
     * The test expects the numJsKey and numJsVal pair to be added as one extra string property of
     * the logged event.
     */
    public abstract void rumLogEvent(String key, String name, String desc, int channel, String numJsKey, String numJsVal);

    public abstract void setTGAUser(int code, String param);

    public abstract void trackTGA(String name, String ext);

    public abstract void OpenGameServerIn();

    public abstract void OpenGameServerOut();

    public abstract void login();

    public abstract void logout();

    public abstract void setLoginType(int loginType);

    public abstract boolean isLoggedIn();

    public abstract String getUserInfo();

    public abstract void getHelpshiftUnreadMsgCount();

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract void doPurchase(String paramsStr);

    public abstract void showPrivacyWindow();

    public abstract void showUserServiceWindow();

    public abstract void showUserCenter();

    public abstract void showRealNameAutWindow(boolean b);

    public abstract void onMinorOnlineRestrictionsCloseGame();

    public abstract void onTrialTimeOutShowLogin();

    public abstract void loadProducts(int[] productIdArray);

    public abstract void showFAQs();

    public abstract void showGuestLimitedWindow();

    public abstract void logUserInfoUpdate(String gameServerId, String gameUserId, String gameUserName, int level, int vipLevel, boolean isCreateRole);

    public abstract void buglyLog(String info);

    public abstract void setBuglyUserLog(String key, String value);

    /**
     * Plain setter with no side effects; any logging already skipped for lack of consent is not
     * replayed.
     */
    public void setPrivacyAuthority(boolean agree) {
        mPrivacyAuthority = agree;
    }

    public boolean isPrivacyAuthority() {
        return mPrivacyAuthority;
    }
}
