package com.obterex.familyfarm;

/**
 * The game's handle on the game service. Every service response reaches the game through
 * onResponse.
 */
public class FFSDianDianSDK {
    private static FFSDianDianSDK s_instance = null;

    private final FFSDianDianServiceImp mService;

    private FFSDianDianSDK() {
        mService = new FFSDianDianServiceImp(this);
    }

    public static synchronized FFSDianDianSDK sharedInstance() {
        if (s_instance == null) {
            s_instance = new FFSDianDianSDK();
        }
        return s_instance;
    }

    public FFSDianDianServiceImp getService() {
        return mService;
    }

    /**
     * type is the response code, ret the success flag and result its payload; the codes are
     * listed on FFSDianDianServiceImp.
     */
    public native void onResponse(int type, boolean ret, String result);
}
