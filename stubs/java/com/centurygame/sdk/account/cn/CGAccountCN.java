// Stand-in for the CG SDK's CGAccountCN: takes the device guid, which it only logs.
package com.centurygame.sdk.account.cn;

import android.util.Log;

public class CGAccountCN {
    private static final String TAG = "CGAccountCN";

    public static void setGuid(String guid) {
        Log.d(TAG, "setGuid: " + guid);
    }
}
