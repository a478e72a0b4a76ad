/*
 * Startup for the application process: on Android P and later, a process whose name differs from
 * the package gets its own WebView data directory suffix. The application is then registered with
 * the SDK and its base parameters are set, and SDK pre-initialization runs only once the stored
 * privacy agreement status is true.
 */
package com.obterex.familyfarm;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.centurygame.sdk.CGSDKChinaApplication;
import com.centurygame.sdk.CGSdk;
import com.centurygame.sdk.ContextConstantUtils;
import com.centurygame.sdk.proguardkeep.Proguard;
import com.centurygame.sdk.utils.LocalStorageUtils;

public class FFSApplication extends CGSDKChinaApplication implements Proguard {
    private static final String TAG = "FFSApplication";

    private static final String OAID_INVOKE_CLASS_PATH = "com.centurygame.sdk.cn.oaid.CGOaidMge";

    @Override
    public void onCreate() {
        super.onCreate();

        // Android P forbids processes sharing one WebView data directory, so secondary processes
        // need a distinct suffix before any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        ContextConstantUtils.setApplication(this);

        CGSdk.setBaseParam();

        Log.d(TAG, "onCreate: devdev after CGSdk.setBaseParam");

        if (LocalStorageUtils.getPrivacyAgreementStatus(this)){
            Log.d(TAG, "onCreate: devdev before CGSdk.preInit");
            CGSdk.preInit(this);
            Log.d(TAG, "onCreate: devdev after CGSdk.preInit");
        }
    }
}
