/*
 * Static helpers that read device and app details, each returning a String except getCpuInfo and
 * getVersionCodeNum. Several use the FamilyFarm shared instance's context, so that instance must
 * exist before they are called. The rest read Build, system properties, or files under /proc and
 * /sys. Most failures become an empty or placeholder string, though getVersionCodeNum throws
 * instead.
 */
package com.obterex.familyfarm.Native;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.obterex.familyfarm.FamilyFarm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class Identity {
    private static final String TAG = "FFS-Identity";

    public static String getSerialId() {
        String serial = Build.SERIAL;
        if (serial == null) {
            Log.i(TAG, "serial number is null");
        } else if (serial.equals("")) {
            Log.i(TAG, "serial number is a blank string");
        } else {
            Log.i(TAG, "serial number = " + serial);
        }
        // A null serial becomes an empty string; the blank case is only logged.
        return serial != null ? serial : "";
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(FamilyFarm.sharedInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }

        return androidId;
    }

    public static String getCpuMaxFreq() {
        String res;
        try {
            // Only the first line of the file is kept, and an IOException yields an empty string.
            try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
                res = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    public static String[] getCpuInfo() {
        String[] cpuInfo = {"", ""};
        String[] tokens;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            // Tokens from index 2 onward are joined with trailing spaces. For example, the line
            // "Processor : ARMv7 rev 1" puts "ARMv7 rev 1 " in slot 0.
            tokens = reader.readLine().split("\\s+");
            for (int i = 2; i < tokens.length; i++) {
                cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
            }
            tokens = reader.readLine().split("\\s+");
            // Only the third token of the second line is appended to slot 1.
            cpuInfo[1] += tokens[2];
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfo;
    }

    public static String getTotalMemorySize() {
        ActivityManager am = (ActivityManager) FamilyFarm.sharedInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // totalMem is in bytes, so dividing by 1024 gives kilobytes; for example, 4294967296
        // becomes "4194304kB".
        return Long.toString(mi.totalMem / 1024) + "kB";
    }

    public static String getArch() {
        String res = System.getProperty("os.arch");
        return (res != null) ? res : "";
    }

    public static String getRamMaxSize() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            // The second whitespace token of the first line is taken as the kilobyte total. For
            // example, "MemTotal: 3915076 kB" gives 3915076, which divided by 1024 is about 3823.3
            // and ceil rounds up to 3824.
            String memTotalKb = reader.readLine().split("\\s+")[1];
            reader.close();

            int memTotalMb = 0;
            if (memTotalKb != null) {
                memTotalMb = (int) Math.ceil(Float.valueOf(memTotalKb) / 1024);
            }
            return memTotalMb + "";
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This line is reached only after an IOException.
        return "RAMsize unknown";
    }

    public static String getHeapSize() {
        String res;

        ActivityManager am = (ActivityManager) FamilyFarm.sharedInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        int heapSize = am.getMemoryClass();
        int largeHeapSize = am.getLargeMemoryClass();
        // Both classes are in megabytes, which gives output like "largeHeapsize:512,heapsize:256".
        res = "largeHeapsize:" + largeHeapSize + ",heapsize:" + heapSize;

        return res;
    }

    public static int getVersionCodeNum() {
        try {
            PackageInfo pinfo = FamilyFarm.sharedInstance().getPackageManager()
                    .getPackageInfo(FamilyFarm.sharedInstance().getPackageName(), 0);
            return pinfo.versionCode;
        } catch (Exception e) {
            // Any failure, including an unknown package name, is rethrown unchecked without the
            // original cause.
            throw new RuntimeException("error in vCode");
        }
    }
}
