// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project):
// it keeps the running activity as the engine context, loads the native game library named by
// the activity's manifest meta-data android.app.lib_name, and runs GL-thread tasks on the UI
// looper, as there is no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext = null;
    /**
     * The library is loaded once per process, however often the activity is created.
     */
    private static boolean sNativeLibraryLoaded = false;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        loadNativeLibrary();
    }

    private void loadNativeLibrary() {
        if (sNativeLibraryLoaded) {
            return;
        }
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String libName = info.metaData == null ? null : info.metaData.getString("android.app.lib_name");
            if (libName == null) {
                Log.e(TAG, "no android.app.lib_name meta-data for " + getComponentName());
                return;
            }
            System.loadLibrary(libName);
            sNativeLibraryLoaded = true;
            Log.d(TAG, "loaded native library " + libName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the activity's meta-data", e);
        }
    }

    /**
     * Queues the task on the UI looper, which stands in for the GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
