// Stand-in for the MBridge ad SDK's log helper com.mbridge.msdk.foundation.tools.z: b and d log
// at debug level, c logs an error with its throwable, all through android.util.Log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class z {
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
