// Stand-in for the CG SDK's CGBuglyHelper: initialize hands on to the real Bugly crash reporter.
package com.centurygame.sdk.bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class CGBuglyHelper {
    private static final String TAG = "CGBuglyHelper";

    /**
     * The channel becomes Bugly's app channel, so crash reports are tagged with it.
     */
    public static void initialize(Context context, String appId, String channel, boolean debug) {
        Log.d(TAG, "initialize: appId=" + appId + " channel=" + channel + " debug=" + debug);
        // A setting may point the reports at another server, such as one on this machine.
        String serverUrl = System.getProperty("bugly.serverUrl");
        if (serverUrl != null) {
            CrashReport.setServerUrl(serverUrl);
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        CrashReport.initCrashReport(context, appId, debug, strategy);
    }
}
