// Stand-in for the CG SDK's CGThinkinggameHelper: analytics user properties; it logs what it gets.
package com.centurygame.sdk.marketing.thinkinggame;

import android.util.Log;

public class CGThinkinggameHelper {
    private static final String TAG = "CGThinkinggameHelper";

    private static CGThinkinggameHelper sInstance;

    public static CGThinkinggameHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CGThinkinggameHelper();
        }
        return sInstance;
    }

    public void TGUserSet(String param, int code) {
        Log.d(TAG, "TGUserSet: param=" + param + " code=" + code);
    }
}
