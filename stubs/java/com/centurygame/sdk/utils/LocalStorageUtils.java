// Stand-in for the CG SDK's LocalStorageUtils: the privacy agreement, kept in SharedPreferences.
package com.centurygame.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorageUtils {
    private static final String PREFS_NAME = "cg_sdk_local_storage";
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement_status";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False until setPrivacyAgreementStatus stores a choice.
     */
    public static boolean getPrivacyAgreementStatus(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    /**
     * Written with commit, not apply, so the choice is on disk before a refusal ends the process.
     */
    public static void setPrivacyAgreementStatus(Context context, boolean agree) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_AGREEMENT, agree).commit();
    }
}
