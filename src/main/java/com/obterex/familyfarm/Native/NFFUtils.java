/*
 * Static helpers tied to the running game activity: device and network queries, dialogs,
 * clipboard, URL and intent launching, local notification alarms, asset lookups and memory
 * figures. Most methods reach the activity through FamilyFarm.sharedInstance(), so it must exist
 * when they run. UI work is posted with runOnUiThread, and dialog button results go back to native
 * code through runOnGLThread. Shared static state links some methods: the scheduled PendingIntents
 * and AlarmManager used by cancelAndClearNotifications, a request-code counter, the MAC fields
 * written by MacSearchThread, the pid read by getAppRAMUsage, and a switch that gates
 * getAndroidId.
 */
package com.obterex.familyfarm.Native;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.obterex.familyfarm.FamilyFarm;
import com.obterex.familyfarm.PermissionRequestCallback;
import com.obterex.familyfarm.PermissionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxBitmap;

public class NFFUtils {

    private static final String TAG = "NFFUtils";
    /**
     * Created on the first sharedInstance call and reused after that.
     */
    public static NFFUtils instance = null;
    /**
     * Holds every PendingIntent made by either schedule method since the last clear, so
     * cancelAndClearNotifications can cancel each of them.
     */
    private static List<PendingIntent> listPendingIntent = new ArrayList<PendingIntent>();
    /**
     * Assigned in each scheduling call before its PendingIntent is added to the list, so it is
     * non-null whenever listPendingIntent has entries.
     */
    private static AlarmManager mAlarmManager;
    /**
     * Post-incremented as each PendingIntent's request code. All the intents target the same
     * component, so a distinct code gives each alarm its own PendingIntent rather than having
     * FLAG_UPDATE_CURRENT replace the previous one.
     */
    private static int notificationCount = 0;
    /**
     * Written by setIMEI, which leaves it as an empty string instead of null when no id is
     * available.
     */
    private static String sIMEI = null;
    /**
     * Filled in by getAppPID and read by getAppRAMUsage; it stays 0 until a matching process is
     * found.
     */
    private static int appPID = 0;
    /**
     * Set to true by MacSearchThread when it stops polling, including when no address was found.
     */
    static boolean bMacSearchDone = false;
    /**
     * The last value MacSearchThread read; it stays null if every read returned null.
     */
    static String macadd = null;
    public  String clipBoardText;

    public static String getMacAddress()
    {
        WifiManager wifiMan = (WifiManager) FamilyFarm.sharedInstance().
                getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiMan.getConnectionInfo();
        return "";
    }

    public NFFUtils() {

    }

    public static NFFUtils sharedInstance() {
        if (instance == null) {
            instance = new NFFUtils();
        }
        return instance;
    }

    public static String getProxyServer() {
        String proxyAddress = Proxy.getDefaultHost();
        int proxyPort = Proxy.getDefaultPort();
        
        String strProxy = "";
        if (proxyAddress != null && proxyPort > 0) {
            strProxy = "http://" + proxyAddress + ":" + proxyPort;
        }
        
        return strProxy;
    }

    /**
     * Copies the image file at strPath into the media store and reports the outcome through
     * FamilyFarm.onSaveImage. When getPermission returns false the method stops there, and only
     * the callback can save once the user answers. When it returns true, the save runs
     * synchronously below.
     */
    public static void saveImageToPhotoLibrary(final String strPath) {
        // On the China channel, a native tip is shown first whenever write permission is not yet
        // held.
        if(!PermissionUtil.INSTANCE.hasSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isChinaChannel()){
            showPermissionApplyTips();
        }

        boolean gotWritePermission = PermissionUtil.INSTANCE.getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRequestCallback() {
            @Override
            public void onPermissionGranted(boolean granted) {
                try {
                    boolean bWriteResult = false;
                    // A refused permission reports false and writes nothing.
                    if (!granted) {
                        FamilyFarm.onSaveImage(bWriteResult);
                        return;
                    }
                    Log.d("nexus6.0", "in save image callback, " + strPath);
                    File f = new File(strPath);
                    if (f.exists()) {
                        Log.d("nexus6.0", "in save image callback-0");
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        String name = "FFCaptured_" + System.currentTimeMillis();
                        String result = MediaStore.Images.Media.insertImage(FamilyFarm.sharedInstance().getContentResolver(), bitmap, name, null);

                        // insertImage returns the new item's content URI as a string, or null when
                        // the insert fails, so a non-null result counts as success.
                        if (result != null) {
                            bWriteResult = true;
                        }
                        FamilyFarm.onSaveImage(bWriteResult);
                    }
                } catch (Exception e) {
                    Log.d("nexus6.0", "in save image callback-1");
                    e.printStackTrace();
                    FamilyFarm.onSaveImage(false);
                }
            }
        });

        //  已申请权限才可继续存图
        if(!gotWritePermission){
            return;
        }

        // Permission is already held here, so the save runs directly; any exception while decoding
        // or inserting reports false.
        try {
            File f = new File(strPath);
            if (f.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                String name = "FFCaptured_" + System.currentTimeMillis();
                String result = MediaStore.Images.Media.insertImage(FamilyFarm.sharedInstance().getContentResolver(), bitmap, name, null);
                boolean bWriteResult = false;
                if (result != null) {
                    bWriteResult = true;
                }
                FamilyFarm.onSaveImage(bWriteResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FamilyFarm.onSaveImage(false);
        }
    }

    public static void checkGLVersion() {
        try {
            ActivityManager activityManager = (ActivityManager) FamilyFarm.sharedInstance()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in
            // its lower 16 bits, so 0x20000 means OpenGL ES 2.0. The result is only printed.
            if (configurationInfo.reqGlEsVersion >= 0x20000) {
                System.out.println("Zuluu:: Supports GL Version 2.0");
            } else {
                System.out.println("Zuluu:: Does not Supports GL Version 2.0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) FamilyFarm.sharedInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isConnectedByWifi() {
        ConnectivityManager cm = (ConnectivityManager) FamilyFarm.sharedInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked, so a connected mobile network alone still gives
        // false.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static native void reportCrashDebugMessage(String strReason);
    /**
     * Reads the whole stream as lines and locates the last line that holds the asterisk separator.
     * It returns a window of up to 400 lines: up to 200 lines before that line, the line itself,
     * and the lines after it. The result is null when no separator exists.
     */
    static String readAllOf(final InputStream is) throws IOException {
        Log.i("","Qaiser:: NFFUtils::readAllOf 1");
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8096);

        List<String> allLines = new ArrayList<>();

        String line;
        while ((line = reader.readLine()) != null) {
            allLines.add(line);
        }

        StringBuilder sb = new StringBuilder();
        int stackTraceIndex = -1;
        boolean foundStackTrace = false;
        // Scanning from the end makes the last separator win. stackTraceIndex is the count of
        // lines from that line to the end, e.g. a separator at index 900 of 1000 lines gives 100.
        for (int i = allLines.size() - 1; i >= 0; i--) {
            if (allLines.get(i).contains("*** *** *** *** *** *** *** *** *** *** *** *** *** *** ")) {
                foundStackTrace = true;
                stackTraceIndex = allLines.size() - i;
                break;
            }
        }

        if (foundStackTrace) {
            int from = allLines.size() - stackTraceIndex;
            int length = Math.min(400, stackTraceIndex + 200);
            from = Math.max(0, from - 200);
            int to = from + length;

            Log.i("","QaiserB::" + from + to + stackTraceIndex);
            // The size check stops the copy at the last line when to runs past the end.
            for (int i = from; i < to && i < allLines.size(); i++) {
                sb.append(allLines.get(i));
                sb.append("\n");
            }
        }

        Log.i("","Qaiser::NFFUtils::readAllOf " + sb);

        // The window always contains the separator line, so this check is false only when no
        // separator was found.
        if (sb.toString().contains("*** *** *** *** *** *** *** *** *** *** *** *** *** *** ")) {
            return sb.toString();
        }else {
            return null;
        }
    }

    public static float getUsedMemory() {
        // Bytes divided by 1024*1024 give megabytes as a float, e.g. 52428800 bytes gives 50.0.
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        float div = 1024 * 1024;
        return nativeHeapAllocatedSize / div;
    }

    public static int getTotalAppHeapMemorySize() {
        // 最大分配内存
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        Log.i("puyihuang", "maxMemory:" + maxMemory);
        return (int) maxMemory;
    }

    public static int getTotalSystemAvailableMemorySize() {
        ActivityManager am = (ActivityManager) FamilyFarm.sharedInstance()
                .getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);

        // availMem is in bytes. Dividing by 1024*1024 and casting gives whole megabytes that the
        // system currently reports as available.
        return (int) (memoryInfo.availMem / (1024 * 1024));
    }

    public static void printMemoryStats(String str) {
        long nativemx = Debug.getNativeHeapSize();
        long nativeHeapAllocate = Debug.getNativeHeapAllocatedSize();
        long nativeHeapFree = Debug.getNativeHeapFreeSize();

        // All three native heap figures are printed in kilobytes, labelled with str.
        System.out.println("Memory for -- " + str + " Memory:: " + nativemx / 1024 + " Used:: "
                + nativeHeapAllocate / 1024 + " Free:: " + nativeHeapFree / 1024);
    }

    public static void internetOff() {
        // Builds and shows the dialog on the calling thread, so it has to be called on the UI
        // thread. Its only button kills the app process.
        AlertDialog.Builder alert = new AlertDialog.Builder(
                FamilyFarm.sharedInstance());
        alert.setTitle("Internet Connectivity Error");
        alert.setMessage("No Internet Connectivity. Come back after reconnecting");
        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        alert.show();
    }

    /**
     * Shows a non-cancelable dialog on the UI thread with up to three buttons. A button is added
     * only when its label is non-null and non-empty. A click moves to the GL thread and calls the
     * native onMessageButtonClick with the handler values, the tag and an index: 0 for cancel, 1
     * for OK and 2 for other.
     */
    static public void showMessageBox(final String title, final String msg, final String cancel, final String ok, final String other, final int tag, final long userDataHandler, final long responseHandler) {
        Activity activity =  FamilyFarm.sharedInstance() ;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String strReason = "showMessageBox title" + title + " msg=" +msg + " cancel=" + cancel + " ok=" + ok
                + " tag" + tag + " userDataHandler=" + userDataHandler + " responseHandler=" + responseHandler;
                Log.d("HJ Button", strReason);
                // The dialog's parameters are written to the native crash log before the dialog
                // appears.
                NFFUtils.reportCrashDebugMessage(strReason);
                AlertDialog.Builder alert = new AlertDialog.Builder( FamilyFarm.sharedInstance() );
                alert.setTitle(title);
                alert.setMessage(msg);
                alert.setCancelable(false); //make the dialog not be cancelable when touch the outside

                DialogInterface.OnClickListener listner =   new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("HJ Button","click");
                        switch (i)
                        {
                            case DialogInterface.BUTTON_NEGATIVE:  //cancel
                                // Posting moves the native callback off the UI thread that
                                // delivered the click and onto the GL thread.
                                FamilyFarm.sharedInstance().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onMessageButtonClick(responseHandler, tag, 0, userDataHandler);
                                    }
                                });
                                break;
                            case DialogInterface.BUTTON_POSITIVE:     //OK
                                FamilyFarm.sharedInstance().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onMessageButtonClick(responseHandler, tag, 1, userDataHandler);
                                    }
                                });
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:     //other
                                FamilyFarm.sharedInstance().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onMessageButtonClick(responseHandler, tag, 2, userDataHandler);
                                    }
                                });
                                break;
                        }
                    }
                };

                if(ok != null && ok.length()>0)
                {
                    alert.setPositiveButton(ok, listner);
                }

                if(cancel != null && cancel.length()>0)
                {
                    alert.setNegativeButton(cancel, listner);
                }

                if(other != null && other.length()>0)
                {
                    alert.setNeutralButton(other, listner);
                }

                alert.show();
            }
        });
    }

    /**
     * The same flow as showMessageBox, but the handlers are ints passed to onMessageButtonClick2.
     * Each click is also written to the native crash log just before the callback runs on the GL
     * thread.
     */
    static public void showMessageBox2(final String title, final String msg, final String cancel, final String ok, final String other, final int tag, final int userDataHandler, final int responseHandler) {
        Activity activity =  FamilyFarm.sharedInstance() ;
        activity.runOnUiThread(() -> {
            String strReason = "showMessageBox2 title" + title + " msg=" +msg + " cancel=" + cancel + " ok=" + ok
                    + " tag" + tag + " userDataHandler=" + userDataHandler + " responseHandler=" + responseHandler;
            Log.d("HJ Button", strReason);
            reportCrashDebugMessage(strReason);
            AlertDialog.Builder alert = new AlertDialog.Builder( FamilyFarm.sharedInstance() );
            alert.setTitle(title);
            alert.setMessage(msg);
            alert.setCancelable(false); //make the dialog not be cancelable when touch the outside

            DialogInterface.OnClickListener listner =   (dialogInterface, i) -> {
                Log.d("HJ Button","click");
                switch (i)
                {
                    case DialogInterface.BUTTON_NEGATIVE:  //cancel
                        FamilyFarm.sharedInstance().runOnGLThread(() -> {
                            reportCrashDebugMessage("showMessageBox2 BUTTON_NEGATIVE");
                            onMessageButtonClick2(responseHandler, tag, 0, userDataHandler);
                        });
                        break;
                    case DialogInterface.BUTTON_POSITIVE:     //OK
                        FamilyFarm.sharedInstance().runOnGLThread(() -> {
                            reportCrashDebugMessage("showMessageBox2 BUTTON_POSITIVE");
                            onMessageButtonClick2(responseHandler, tag, 1, userDataHandler);
                        });
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:     //other
                        FamilyFarm.sharedInstance().runOnGLThread(() -> {
                            reportCrashDebugMessage("showMessageBox2 BUTTON_NEUTRAL");
                            onMessageButtonClick2(responseHandler, tag, 2, userDataHandler);
                        });
                        break;
                }
            };

            if(ok != null && !ok.isEmpty())
            {
                alert.setPositiveButton(ok, listner);
            }

            if(cancel != null && !cancel.isEmpty())
            {
                alert.setNegativeButton(cancel, listner);
            }

            if(other != null && !other.isEmpty())
            {
                alert.setNeutralButton(other, listner);
            }

            alert.show();
        });
    }

    public static void linkError() {
        // Like internetOff, this dialog is built on the calling thread, and its OK button kills
        // the process.
        AlertDialog.Builder alert = new AlertDialog.Builder(
                FamilyFarm.sharedInstance());
        alert.setTitle("Your Family Farm installation is crashed");
        alert.setMessage("We are sorry for the inconvenience. Please uninstall Family Farm Seaside on your device first and reinstall again in Google Play.");
        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        alert.show();
    }

    /**
     * Shows a two-button dialog on the UI thread. The positive button opens url through openURL,
     * and the negative one only dismisses. Unlike showMessageBox, the labels are set without empty
     * checks and nothing is reported to native code.
     */
    public static void likeUsAlert(final String title, final String msg, final String url, final String ok, final String cancel) {

        Activity activity = FamilyFarm.sharedInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        FamilyFarm.sharedInstance());
                alert.setTitle(title);
                alert.setMessage(msg);
                alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Do Nothing
                    }
                });

                alert.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openURL(url);
                    }
                });

                alert.show();
            }
        });
    }

    public static void exitGame() {
        Log.i("", "HTTP:: Exit Game because of Maintence");

        // finishAffinity closes this activity and those below it in its task. The null check lets
        // System.exit still end the process when no activity exists.
        if(FamilyFarm.sharedInstance() != null)
            FamilyFarm.sharedInstance().finishAffinity();

        System.exit(0);
    }

    /**
     * Stores gamecrashed = true in the private savecrash preferences. commit writes synchronously,
     * so the flag is on disk before the method returns.
     */
    public static void saveCrash() {
        Log.i("", "Qaiser:: NFFUtils:: saveCrash");

        Application app = FamilyFarm.sharedInstance().getApplication();
        SharedPreferences preferences = app.getSharedPreferences(
                "savecrash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("gamecrashed", true);
        editor.commit();
    }

    public static String getFileName() {
        // A random UUID in its 36-character text form with hyphens.
        return UUID.randomUUID().toString();
    }

    public static String getIMEI() {
        Log.i("NFFUtils", "in getIMEI-0");
        return "";
    }

    /**
     * With bForce false, it sets sIMEI to an empty string without querying telephony. Otherwise it
     * reads the device id, and a missing service or a null id leaves an empty string.
     */
    public static void setIMEI(boolean bForce) {
        if (!bForce) {
            sIMEI = "";
            return;
        }
        Activity activity = FamilyFarm.sharedInstance();
        Application app = activity.getApplication();

        TelephonyManager tm = null;
        tm = (TelephonyManager) app
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            sIMEI = "";
            return;
        }
        if (tm.getDeviceId() == null) {
            sIMEI = "";
        }
        sIMEI = tm.getDeviceId();

        if (sIMEI == null) {
            sIMEI = "";
        }
        Log.i("NFFUtils", "imei = " + sIMEI);
    }

    /**
     * Returns the first five characters of the subscriber id: the three-digit mobile country code
     * followed by two network-code digits. It returns an empty string when the telephony service
     * is missing or the id is null or shorter than five characters.
     */
    public static String getIMSI() {
        String mcc = "";
        TelephonyManager tm = null;
        Activity activity = FamilyFarm.sharedInstance();
        Application app = activity.getApplication();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return mcc;
        }

        String subscriberId = tm.getSubscriberId();
        if (subscriberId == null || subscriberId.equals("") || subscriberId.length() < 5) {
            return mcc;
        }

        Log.e("HJ:", "imsi=" + subscriberId);
        Log.e("HJ:", "code=" + subscriberId.substring(0, 5));
        return subscriberId.substring(0, 5);
    }

    /**
     * Reads the first line of /proc/meminfo, takes its last run of digits and divides it by 1024,
     * e.g. a total of 3919564 kB gives 3827. An I/O error returns 0.
     */
    public static int getTotalRAM() {
        double totalRAM = 0.0;

        DecimalFormat df = new DecimalFormat("#.##");
        // Calculating Total Ram
        String load = "";
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            // The loop keeps only the last match, so with a single number on the line, that number
            // is used.
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totalRAM = Double.parseDouble(value) / 1024;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return (int) totalRAM;
    }


    public static boolean isGoogleConnected() {
        // Delegates to the channel object held by the running activity.
        return FamilyFarm.sharedInstance().getChannel().isGoogleConnected();
    }

    public static String getSerialNumber() {

        return Identity.getSerialId();
    }
    /**
     * Cleared through setCanGetAndroidId. While it is false, getAndroidId returns an empty string
     * and never calls Identity.
     */
    static private boolean bCanGetAndroidId=true;
    public static String getAndroidId(){
        Log.i("NFFUtils", "call method getAndroidId[1]");
        if(!bCanGetAndroidId) {
            Log.i("NFFUtils", "call method getAndroidId[2]");
            return "";
        }
        Log.i("NFFUtils", "call method getAndroidId[3]");
        return Identity.getAndroidId();
    }

    public static void setCanGetAndroidId(boolean b) {
        bCanGetAndroidId = b;
    }

    public static long getRAMSize() {
        // The leading digits of Identity's total memory string are shifted right by 10, which
        // divides by 1024, e.g. "4096000" gives 4000.
        long ramSize = getNumFromStr(Identity.getTotalMemorySize());
        return ramSize >> 10;
    }

    public static long getCPUFrequency() {
        // The leading digits of the max CPU frequency string are divided by 1000, e.g. "1800000"
        // gives 1800.
        long cpu = getNumFromStr(Identity.getCpuMaxFreq());
        return cpu / 1000;
    }

    /**
     * Parses only the leading decimal digits and ignores the rest: "512 MB" gives 512, and null,
     * empty or "abc" give 0. A digit run too long for a long makes parseLong throw.
     */
    private static long getNumFromStr(String s) {
        long ret = 0;
        if (s == null || s.isEmpty())
            return ret;
        int i = 0;
        for ( ; i < s.length(); ++i) {
            // A char whose distance from '0' falls outside 0..9 is not a digit, and it ends the
            // run.
            if (s.charAt(i) - '0' < 0 || s.charAt(i) - '0' > 9)
                break;
        }
        if (i > 0) {
            ret = Long.parseLong(s.substring(0, i));
        }
        return ret;
    }

    public static String getMemoryInfo() {
        String strMemory = "";

        long total = Debug.getNativeHeapSize();
        // Bytes are integer-divided by 1024 first and then divided by 1024.0. The megabyte figure
        // keeps its fraction, but any part of a kilobyte is dropped.
        double totalD =  total / 1024   / (double)1024;
        strMemory += "Native Heap Total: " + totalD + "MB ";

        long allocated = Debug.getNativeHeapAllocatedSize();
        double alloctedD =  allocated / 1024   / (double)1024;
        strMemory += "Alloc: " + alloctedD + "MB ";

        long free = Debug.getNativeHeapFreeSize();
        double freeD =  free / 1024   / (double)1024;
        strMemory += "Free: " + freeD + "MB";

        return strMemory;
    }
    //offset absolute
    public static void openWebView(final String strUrl, final int x, final int y,final int wid,final int height, final double rotationAngleClockwise) {
        // Passes the URL, the absolute position, the size and the clockwise rotation unchanged to
        // the activity's web view handler.
        Log.d("NFFUtils", "open webViw rotationAngleClockwise=" +rotationAngleClockwise);
        FamilyFarm.sharedInstance().getWebViewHandler().displayWebView(strUrl,x,y,wid,height,rotationAngleClockwise);
    }

    public static void openH5Game(final String strUrl, final int x, final int y,
                                  final int wid, final int height) {
        // The same forwarding as openWebView, but to displayH5Game and without a rotation.
        Log.d("NFFUtils", "open webViw");
        FamilyFarm.sharedInstance().getWebViewHandler().displayH5Game(strUrl,x,y,wid,height);
    }
    public static void destroyWebView() {
        Log.d("NFFUtils", "destory webViw" );
        FamilyFarm.sharedInstance().getWebViewHandler().removeWebView();
    }

    public static void sendMessageToJavaScript(final String message){
        Log.d("NFFUtils", "sendMessageToJavaScript" );
        FamilyFarm.sharedInstance().getWebViewHandler().sendMessage(message);
    }

    public static native void handleMessageFromJavaScript(String message);

    public static void showPlusOneButton(String url,int x,int y){
    }

    public static void hidePlusOneButton(){
    }

    public static boolean isDeviceKindle(){
        // Matches Build.MANUFACTURER against two substrings. Any exception, such as a null
        // manufacturer, leaves the result false.
        boolean result = false;
        try {
            // --- kindle?
            final String manufacturer = Build.MANUFACTURER;
            result = (manufacturer.contains("Amazon") || manufacturer.contains("Kindle Fire"));
        } catch (final Exception e) {
        }
        return result;
    }

    // Returns "host:443:ip_host:80:ip" for the host of the given URL
    public static String getIPByHostName(String strHostName){
        // strHostName must be a full URL with a scheme, or new URL throws. Any failure, including
        // the DNS lookup, returns an empty string. Only the single address that getByName picks is
        // used, and the same address appears in both entries.
        String dnsNames = "";
        try {
            URL url = new URL(strHostName);
            String host = url.getHost();
            // getByName may block while it waits for DNS, and Android refuses network access on
            // the main thread.
            InetAddress address = InetAddress.getByName(host);
            Log.d("NFFUtils", "getHostAddress  1702");
            String ip = address.getHostAddress();
            String strDNSTable = host + ":" + 443 + ":" + ip;
            dnsNames = dnsNames + strDNSTable;

            strDNSTable = host + ":" + 80 + ":" + ip;
            dnsNames = dnsNames + "_" + strDNSTable;
        }catch (Exception e){
            e.printStackTrace();
        }
        return dnsNames;

    }

    // Returns the DNS servers joined with commas
    public static String getDNSServersForCURL()
    {
        // A null list (API below 26 or no active network) or an empty list gives an empty string;
        // otherwise a list [a, b, c] becomes "a,b,c".
        List<String> listDNS = getDNSServersList();
        String strDNSServers = "";
        if(listDNS!=null && listDNS.size()>0)
        {

            for(int i=0;i<listDNS.size();i++)
            {
                String strDNS = listDNS.get(i);
                strDNSServers+=strDNS;
                // A comma goes only between entries, so none follows the last one.
                if(i+1<listDNS.size())
                {
                    strDNSServers+=",";
                }
                else
                {
                    break;
                }

            }
        }

        return strDNSServers;
    }

    /**
     * Returns null below API 26, or when the connectivity service, the active network or its link
     * properties are missing. Otherwise it returns a list, possibly empty, of the DNS server
     * addresses that pass isValidIPAddress, in the order the link reports them.
     */
    public static List<String> getDNSServersList(){
        List<String> listDNSPropertyValues = new ArrayList<>();

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        else{
            ConnectivityManager cmgr = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cmgr == null) {
                return null;
            }

            Network net = cmgr.getActiveNetwork();
            if(net == null) {
                return null;
            }

            LinkProperties lprops = cmgr.getLinkProperties(net);
            if(lprops == null) {
                return null;
            }

            List<InetAddress> dns_list = lprops.getDnsServers();
            for (InetAddress dns : dns_list) {
                Log.d("NFFUtils", "getHostAddress  813");
                String strDNS = dns.getHostAddress();
                // Keeps only dotted IPv4 or plain hex IPv6 text, so an IPv6 address that
                // getHostAddress prints with a % scope suffix is dropped.
                if(isValidIPAddress(strDNS))
                {
                    listDNSPropertyValues.add(strDNS);
                }
            }

        }
        return listDNSPropertyValues;
    }

    public static String getFirstDNSServer()
    {
        List<String> listDNS = getDNSServersList();
        // The first valid DNS server, or an empty string when the list is null or empty.
        if(listDNS!=null && listDNS.size()>0)
        {
            return listDNS.get(0);
        }

        return "";
    }

    public static void cancelAndClearNotifications() {
        // Cancels every alarm scheduled since the last clear and then empties the list. With an
        // empty list, mAlarmManager is never touched.
        System.out.print("Notification:: Cancel Notification");
        for (int i = 0; i < listPendingIntent.size(); i++) {
            mAlarmManager.cancel(listPendingIntent.get(i));
        }
        listPendingIntent.clear();
    }

    public static void scheduleLocalNotifications(final String strDuration, final String strMessage) {

        // strDuration is in seconds and must parse as an int; otherwise parseInt throws before
        // anything is scheduled, e.g. "3600" schedules a broadcast one hour from now.
        int duration = Integer.parseInt(strDuration);
        System.out.println("Notification:: junaid in scheduleLocalNotifications " + duration + "and message is" + strMessage);

        Activity activity = FamilyFarm.sharedInstance();
        mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The explicit component sends the broadcast only to NotificationCenter, with the text in
        // the message extra.
        Intent intent = new Intent(activity, NotificationCenter.class);
        intent.putExtra("message", strMessage);
        ComponentName comp = new ComponentName(activity, NotificationCenter.class);
        intent.setComponent(comp);

        // The unique request code keeps this PendingIntent separate from earlier ones, and the
        // list entry lets cancelAndClearNotifications cancel it later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationCount++, intent, PendingIntent.FLAG_MUTABLE  | PendingIntent.FLAG_UPDATE_CURRENT);
        listPendingIntent.add(pendingIntent);

        Date myDate = Calendar.getInstance().getTime();
        myDate.setHours(0);
        myDate.setMinutes(2);
        myDate.setSeconds(2);

        System.out.println("junaid going to set notifications");
        // RTC_WAKEUP uses wall-clock time and wakes the device. Multiplying by 1000L widens to
        // long before the product is formed, so large second counts cannot overflow int, e.g.
        // 86400 gives 86400000 ms.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000L, pendingIntent);

    }



    public static void scheduleLocalNotificationsNew(final String srtDuration, final String strMessage,final String srtType) {

        // The same scheduling as scheduleLocalNotifications, plus a noti_type extra, but posted to
        // the GL thread. A bad duration then throws on that thread, not in the caller, and the
        // alarm is set only after the post runs.
        FamilyFarm.sharedInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {

                int duration = Integer.parseInt(srtDuration);
                System.out.println("Notification:: junaid in scheduleLocalNotifications " + duration + "and message is" + strMessage);

                Activity activity = FamilyFarm.sharedInstance();
                mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(activity, NotificationCenter.class);
                intent.putExtra("message", strMessage);
                intent.putExtra("noti_type", srtType);
                ComponentName comp = new ComponentName(activity, NotificationCenter.class);
                intent.setComponent(comp);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationCount++, intent, PendingIntent.FLAG_MUTABLE  | PendingIntent.FLAG_UPDATE_CURRENT);
                listPendingIntent.add(pendingIntent);

                Date myDate = Calendar.getInstance().getTime();
                myDate.setHours(0);
                myDate.setMinutes(2);
                myDate.setSeconds(2);

                System.out.println("junaid going to set notifications");
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000L, pendingIntent);
            }
        });

    }

    public static boolean checkIfAvailable(int level) {
        System.out.println("checkIfAvailable called");
        return true;
    }

    public static boolean deleteFileAtPath(String path) {
        System.out.println("deleteFileAtPath called");
        return true;
    }

    public static char[] getTimeStringFromTimeStamp(double timeStamp) {
        System.out.println("getTimeStringFromTimeStamp " + timeStamp);
        String temp = "Test String";
        char[] tmp = temp.toCharArray();



        return tmp;
    }

    public static char[] getDocumentPath() {
        // Returns the external storage root's absolute path as a char array.
        File path = Environment.getExternalStorageDirectory();
        System.out.println("getDocumentPath called");

        String stripped = path.getAbsolutePath();

        char[] tmp = stripped.toCharArray();

        return tmp;
    }


    public static String timeFormatted(int totalSecs)
    {
        System.out.println("timeFormatted called");
        return "Test String";
    }

    public static float getTimeDifference(int timeStamp) {
        System.out.println("getTimeDifference called");

        return 1;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }
    public static String getDeviceOS() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static boolean isFileExistInApkAssets(String filePath){
        // An asset counts as present when it can be opened. Any failure to open it counts as
        // missing and is logged under the FFS-FILE tag.
        FamilyFarm activity = FamilyFarm.sharedInstance();
        AssetManager am = activity.getAssets();
        try {
            InputStream is = am.open(filePath);
            is.close();
        }
        catch (Exception e) {
            Log.e("FFS-FILE", "File " + filePath + " not existed in assets");
            return false;
        }

        return true;
    }

    public static boolean printCurrentTime()
    {
        System.out.println("printCurrentTime called");
        return true;
    }

    /**
     * Posts the launch to the UI thread and returns true at once, so the result only means the
     * work was posted. URLs with the checked prefix go straight to an ACTION_VIEW intent. Others
     * are first parsed as URL and URI for the log line, so a malformed one is logged and never
     * opened. A missing handler is caught and logged.
     */
    public static boolean openURL(final String strURL) {
        FamilyFarm activity = FamilyFarm.sharedInstance();
        activity.runOnUiThread(()->{
            try
            {
                Log.d("NFFUtils", "openURL called001");

                if(strURL.startsWith("amzn://"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(strURL));
                    FamilyFarm.sharedInstance().startActivity(intent);
                }
                else {
                    URL url = new URL(strURL);
                    // The multi-argument URI constructor quotes characters that are illegal in a
                    // URI, so the logged form can differ from strURL. The intent still uses strURL
                    // as given.
                    Log.d("NFFUtils","openURL: url=" + new URI(url.getProtocol(),url.getUserInfo(),url.getHost(),url.getPort(),url.getPath(),url.getQuery(),url.getRef()).toURL());

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                    FamilyFarm.sharedInstance().startActivity(intent);
                    Log.d("NFFUtils", "openURL called");
                }
            }
            catch(android.content.ActivityNotFoundException anfe)
            {
                Log.d("NFFUtils", "openURL: ActivityNotFoundException" + anfe);
            }
            catch (MalformedURLException e) {
                Log.d("NFFUtils", "openURL: MalformedURLException" + e);
            } catch (URISyntaxException e) {
                Log.d("NFFUtils", "openURL: URISyntaxException" + e);
            }
        });

        return true;
    }
    public static boolean copyToClipBoard(final String pszStr) {
        // Sets the text on the UI thread through the text-only ClipboardManager and returns true
        // before the copy has run. A null string leaves the clipboard unchanged.
        FamilyFarm.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i("","Qaiser:: NFFUtils copyToClipBoard runnable");
                ClipboardManager clipboard = (ClipboardManager) FamilyFarm.sharedInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null || pszStr == null) {
                    // no service or data
                    return;
                }
                clipboard.setText(pszStr);
            }
        });

        return true;
    }

    public static String getClipBoardText(){
        Log.i("NFFUtils", "Qaiser:: NFFUtils getClipBoardText start");
        // Reads on the calling thread. An empty clipboard gives an empty string, not null.
        ClipboardManager clipboard = (ClipboardManager) FamilyFarm.sharedInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        String strText = text == null ? "" : text.toString();
        Log.i("NFFUtils", "Qaiser:: NFFUtils getClipBoardText " + strText);
        return strText;
    }

    public static String getMajorVersionString() {
        // Only versionName, or an empty string when the package lookup fails.
        String strMajorVersion = "";

        try {
            Activity activity = FamilyFarm.sharedInstance();
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            strMajorVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return strMajorVersion;
    }
    public static String getVersionString() {

        System.out.println("getVersionString called");
        String strVersion = null;


        try {
            Activity activity  = FamilyFarm.sharedInstance();
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    activity.getPackageName(), 0);
            strVersion = info.versionName + "." + info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            Log.i("NFFUtils", "Qaiser:: NFFUtils::getVersionString Version Key Exception" + e.getMessage());

        }
        return strVersion;
    }
    public static String getAppName() {
        Activity activity =  FamilyFarm.sharedInstance();

        final PackageManager pm = activity.getPackageManager();
        ApplicationInfo ai = null;

        try {
            ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
        }

        // The label comes from the application info, or "unknown" when the lookup failed.
        final String strApplicationName  = (String) (ai != null ? pm.getApplicationLabel(ai) : "unknown");
        return strApplicationName;

    }
    public static String getAppPackageName() {
        Activity activity =  FamilyFarm.sharedInstance();
        return activity.getPackageName();
    }

    public static boolean sendEmail(String subject, String body,String emailTo) {
        // Starts a text/plain ACTION_SEND intent with recipient, subject and body as extras. It
        // returns false only when no activity can take the intent; true means the intent started,
        // not that mail was sent.
        try {
            Activity activity  = FamilyFarm.sharedInstance();

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            emailIntent.setType("text/plain");
            activity.startActivity(emailIntent);
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
    public static boolean sendSMS(String body) {
        Activity activity =  FamilyFarm.sharedInstance();
        PackageManager packageManager = activity.getPackageManager();
        try {

            // Devices without telephony return false before any intent is built. Otherwise an SMS
            // composer opens on an empty sms: URI with body prefilled, and a missing handler also
            // gives false.
            boolean hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            if(hasTelephony) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.putExtra("sms_body", body);
                sendIntent.setData(Uri.parse("sms:"));
                activity.startActivity(sendIntent);
            }
            else {
                return false;
            }
        }catch (android.content.ActivityNotFoundException e) {
            return false;
        }
        return true;
    }



    public static char[] getLanguage() {
        System.out.println("getLanguage called");
        String preTemp = "en";
        char[] tmp = preTemp.toCharArray();

        return tmp;
    }
    /********* Sound/Music **********/
    public static boolean playMusicEnv() {
        System.out.println("playMusicEnv called");
        return true;
    }

    public static boolean pauseMusicEnv() {
        System.out.println("pauseMusicEnv called");
        return true;
    }

    public static boolean resumeMusicEnv() {
        System.out.println("resumeMusicEnv called");

        return true;
    }

    public static boolean stopMusicEnv() {
        System.out.println("stopMusicEnv called");

        return true;
    }

    /********* Achievement **********/
    public static boolean submitAchievement(String achivementId, float percent) {
        System.out.println("submitAchievement called");

        return true;
    }

    /**
     * Measures the rendered size of content: the text is split on newlines and wrapped to
     * contentSize pixels when that is non-zero. Width is the widest line, and height is the line
     * count times one line's height. The result is "width+height", e.g. three lines with the
     * widest at 120.5 and a line height of 20 give "120.5+60". Non-numeric size strings make
     * parseInt throw.
     */
    public static String getActualContentSize(final String content, String fontName, String fontSize, String contentSize) {
        int fontsize = Integer.parseInt(fontSize);
        int realContentSize = Integer.parseInt(contentSize);
        final String refactString = Cocos2dxBitmap.refactorString(content);
        int heightPerLine = -1;
        float width = 0;
        float textWidth = 0;
        Paint paint = Cocos2dxBitmap.newPaint(fontName, fontsize, 3);
        Paint.FontMetricsInt fm =paint.getFontMetricsInt();
        // One line's height is the font's bottom minus top, rounded up.
        heightPerLine= (int)Math.ceil(fm.bottom - fm.top);
        String[] lines = splitString(refactString, realContentSize, paint);
        int lineCount = lines.length;
        for(int i=0;i<lineCount;i++)
        {
            String line = lines[i];
            textWidth = paint.measureText(line);
            if(textWidth>width)
                width = textWidth;
        }
        textWidth = width;
        int textHeight = lines.length * heightPerLine;
        return ""+textWidth+"+"+textHeight;
    }

    /**
     * With maxWidth 0 only newline splits are returned. Any other line wider than maxWidth,
     * measured and rounded up, is broken by divideStringWithMaxWidth, and its pieces stay in
     * order.
     */
    private static String[] splitString(String source, int maxWidth, Paint paintFont) {
        // split drops trailing empty strings, so "a\n\n" gives one line and trailing blank lines
        // add no height.
        String[] lines = source.split("\\n");
        Paint.FontMetricsInt fm = paintFont.getFontMetricsInt();
        int heightPerLine = (int) Math.ceil(fm.bottom - fm.top);

        if (0 != maxWidth)
        {
            LinkedList<String> strList = new LinkedList<String>();

            for (String line : lines)
            {
                if ((int)Math.ceil(paintFont.measureText(line)) > maxWidth)
                {
                    strList.addAll(Cocos2dxBitmap.divideStringWithMaxWidth(line, maxWidth, paintFont));
                }
                else
                {
                    strList.add(line);
                }
            }

            lines = new String[strList.size()];
            strList.toArray(lines);
        }

        return lines;
    }



    //tracking apis

    public static void uploadInstallEvent(String intent) {
        // Each tracking method passes its arguments unchanged to the channel object of the running
        // activity.
        FamilyFarm activity = FamilyFarm.sharedInstance();
        activity.getChannel().uploadInstallEvent(intent);

    }
    public static void uploadUpdateEvent(String intent) {
        FamilyFarm activity = FamilyFarm.sharedInstance();
        activity.getChannel().uploadUpdateEvent(intent);
    }

    public static void uploadRegistrationEvent() {
        FamilyFarm activity = FamilyFarm.sharedInstance();
        activity.getChannel().uploadRegistrationEvent();
    }

    public static void uploadPurchaseEvent(double cents,String currency) {
        FamilyFarm activity = FamilyFarm.sharedInstance();
        activity.getChannel().uploadPurchaseEvent(cents,currency);
    }

    public static void killApp(){
        // Kills this process at once, so no activity lifecycle callbacks run first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns brightness in 0..1. That is the window's override when one is set; otherwise it is
     * the 0..255 system setting divided by 255, e.g. 128 gives about 0.502. If the setting cannot
     * be read, 1.0 is returned.
     */
    public static float getBrightness() {
        float brightness = 1.0f;
        Activity activity = FamilyFarm.sharedInstance();
        float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        if (screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE){
            try {
                brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
        }else {
            Log.i("AdjustBright", "in getBrightness-1: " + screenBrightness);
            brightness = screenBrightness;
        }

        Log.i("AdjustBright", "in getBrightness-2: " + brightness);

        return brightness;
    }

    public static void setBrightness(float value) {
    }

    public static long getAvailableSpaceInBytes() {
        // Get the available internal storage size
        long internal_available_size = 0L;
        File data_path = Environment.getDataDirectory();
        // getUsableSpace counts only bytes this app may write on the data partition, which can be
        // less than the free bytes.
        internal_available_size = data_path.getUsableSpace();
        Log.d("AvailableSpace","path = " + Environment.getDataDirectory().getAbsolutePath());
        Log.d("AvailableSpace","free sapce = " + internal_available_size);
        return internal_available_size;
    }

    public static void onKeyBackDown() {
        // Calls the activity's own exitGame, not the static exitGame in this class.
        FamilyFarm.sharedInstance().exitGame();
    }


    public static void checkPendingReceipt() {
        FamilyFarm.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity's receipt check is run on the UI thread.
                FamilyFarm.sharedInstance().checkPendingReceipt();
            }
        });
    }

    public static void recordPurchaseHistory(String strOrderID ,String strContent){
        FamilyFarm.sharedInstance().recordPurchaseHistory(strOrderID,strContent);
    }

    public static String getDeviceGAID() {
        String strAAID = FamilyFarm.sharedInstance().getTrackingHandler().getAdId();
        // A null advertising id from the tracking handler becomes an empty string.
        if(strAAID == null) strAAID = "";
        Log.d("GAID", " gcid = " + strAAID);
        return strAAID;
    }

    /**
     * Implemented in native code. showPermissionApplyTips is private, so only the permission paths
     * in this class call it.
     */
    public static native boolean isChinaChannel();
    public static native boolean isGlobalChannel();
    public static native void onMessageButtonClick(long responseHandler,int tag,int index,long userDataHandler);
    public static native void onMessageButtonClick2(int responseHandler,int tag,int index,int userDataHandler);
    public static native void setDeepLinkParams(String name,String value);
    public static native void setOpenUrl(String openUrl);
    public static native String getNativeLocStr(String key);
    public static native boolean getCanPlay();
    public static native void setPerformResumeLightLoad(boolean performResumeLightLoad);
    public static native boolean isChinaTapTap();
    private static native void showPermissionApplyTips();

    public static String loadFileAsString(String fileName) throws java.io.IOException{
        // Reads the whole file in 1024-char chunks with the platform default charset.
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        char[] buf = new char[1024];
        int numRead=0;
        while((numRead=reader.read(buf)) != -1){
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    public static String getMacAddressByFile() {
        String strMac;
        try {
            // Keeps the first 17 characters of the wlan0 address file, the length of six hex pairs
            // joined by colons, which drops the trailing newline. An I/O error returns null.
            strMac = loadFileAsString("/sys/class/net/wlan0/address").substring(0,17);
        } catch (IOException e) {
            e.printStackTrace();
            strMac = null;
        }
        return strMac;
    }

    /**
     * Returns the first address across all interfaces, in enumeration order, that is IPv4 and
     * neither loopback nor link-local. It returns null when none exists or on a socket error.
     */
    public static String getLocalIpAddress()
    {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {

                        if (inetAddress instanceof Inet4Address) {
                            Log.d("NFFUtils", "getHostAddress  1418");
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }
    public static String getLocalMacAddressFromIp()
    {
        // Finds the interface that owns the local IPv4 address and formats its hardware address
        // with byte2hex. The result is null when there is no address, interface or hardware
        // address, or on any exception.
        String macAddress = null;
        try {
            String ip = getLocalIpAddress();
            Log.i("Mac-IP", "ip = " + ip);

            if(ip != null)
            {
                NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
                if(ne == null)
                {
                    Log.i("Mac-IP", "ne is null");
                }
                else
                {
                    byte[] mac = ne.getHardwareAddress();
                    if(mac == null)
                    {
                        Log.i("Mac-IP", "mac is null");
                    }
                    else
                    {
                        // The raw bytes are turned into text only for the log line; the returned
                        // value comes from byte2hex.
                        String strMac = new String(mac);
                        Log.i("Mac-IP", "mac = " + strMac);

                        macAddress = byte2hex(mac);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * Each byte becomes two lowercase hex digits and a colon, and the last colon is removed, e.g.
     * {0x0A, (byte) 0xFF} gives "0a:ff". b must be non-empty, because with no bytes
     * deleteCharAt(-1) throws.
     */
    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length);
        String tmp = "";



        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so (byte) -1 gives "ff"
            // rather than "ffffffff".
            tmp = Integer.toHexString(0XFF & b[i]);

            // A single digit gets a leading zero, e.g. 0x0A gives "0a" rather than "a".
            if (tmp.length() == 1) {

                sb.append("0").append(tmp).append(":");

            } else {
                sb.append(tmp).append(":");
            }
        }
        return String.valueOf(sb.deleteCharAt(sb.length() - 1));
    }

    public static String getCountryCode(){
        // The country of the configuration's primary locale; getCountry gives an empty string when
        // the locale has none.
        String strCountry = FamilyFarm.sharedInstance().getResources().getConfiguration().locale.getCountry();

        if(strCountry == null)
        {
            strCountry = "";
        }

        Log.d("getCountryCode", "country code = " + strCountry);
        return  strCountry;
    }
    /**
     * HMAC-SHA256 of message keyed by key, both encoded as UTF-8, then Base64-encoded with DEFAULT
     * flags. Those flags append a newline, so the 32-byte digest becomes 44 characters plus a
     * newline. Any failure returns an empty string.
     */
    public static String GenerateSha256(String key, String message) {

        String strResult = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            mac.init(secret_key);

            byte[] digest = mac.doFinal(message.getBytes("UTF-8"));
            strResult = Base64.encodeToString(digest, Base64.DEFAULT);
        } catch (InvalidKeyException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {

        }

        Log.i("", " GenerateSha256 result " + strResult);


        return strResult;
    }

    public static boolean dirExists(String path) {
        // A leading "assets/" is removed, because AssetManager paths start at the assets root. A
        // path counts as a directory only when listing it gives at least one entry, so an empty
        // folder, a missing path and a plain file all give false.
        AssetManager assets=getContext().getAssets();
        if(assets==null) {
            return false;
        }

        try {
            if(path.startsWith("assets/")){
                path = path.substring(7);
            }
            String[] files = assets.list(path);
            if(files==null || files.length<=0){
                return false;
            }
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    public static boolean fileExists(String path) {
        // The same prefix rule applies. An asset exists when it can be opened, and a path that
        // cannot be opened as a file gives false.
        AssetManager assets=getContext().getAssets();
        if(assets==null) {
            return false;
        }
        try {
            if(path.startsWith("assets/")){
                path = path.substring(7);
            }
            InputStream is = assets.open(path);
            if(is!=null){
                is.close();
            }
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    public static byte[] getFileData(String path) {
        // Reads the whole asset into a buffer sized by available(). It returns null when there is
        // no AssetManager, the asset cannot be opened, or fewer bytes arrive than available()
        // reported.
        AssetManager assets=getContext().getAssets();
        if(assets==null) {
            return null;
        }
        if(path.startsWith("assets/")){
            path = path.substring(7);
        }

        try {
            InputStream is = assets.open(path);
            try {
                int length = is.available();
                byte[] buffer = new byte[length];
                int offset = 0;
                do {
                    // read may return fewer bytes than requested, so offset moves forward by count
                    // until the buffer is full or the stream ends. A zero-length asset leaves the
                    // loop after one read and returns an empty array.
                    final int count = is.read(buffer, offset, length - offset);
                    if (count == -1) {
                        break;
                    }
                    offset += count;
                } while (offset != length);
                if(offset != length)
                {
                    return null;
                }

                return buffer;
            }
            finally {
                if(is != null) {
                    is.close();
                }
            }
        }
        catch (IOException e) {
            return null;
        }
    }

    public static void nativeCrashed()
    {
        // Always throws, which crashes the app unless a caller catches the exception.
        throw new RuntimeException("This is a crash");
    }

    public static String urlEncoding(String input, String encoding) {
        try {
            return Uri.encode(input, encoding);
        } catch (Exception e) {
            throw new RuntimeException("Broken VM does not support UTF-8");
        }
    }
    public static void gotoAppMarket() {
        // Opens this package's store details page through a market: URI. If no app handles it,
        // startActivity throws ActivityNotFoundException to the caller.
        Uri uri = Uri.parse("market://details?id=" + FamilyFarm.sharedInstance().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FamilyFarm.sharedInstance().startActivity(goToMarket);
    }

    /**
     * Sets appPID to the pid of each running process whose first package name contains the app's
     * package string, so the last match wins. A null process list leaves appPID unchanged.
     */
    public static void getAppPID() {
        Log.d("NFFUtils", "getAppPID: ");
        ActivityManager mActivityManager = (ActivityManager) FamilyFarm.sharedInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        if (list == null) {
            return;
        }
        Log.d("NFFUtils", "getAppPID: 1");
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pkgList[0].contains("com.obterex.familyfarm")) {
                appPID = info.pid;
            }
        }

        Log.d("NFFUtils", "getAppPID: end");
    }

    public static String getExtraDeviceInfo() {
        // Builds one comma-separated line from Identity's device figures and the current API
        // level.
        return "arch:" + Identity.getArch() + ", versionCode: " + Identity.getVersionCodeNum() + ", APIlevel: " +
                Build.VERSION.SDK_INT + ", CPUrate: " + Identity.getCpuMaxFreq() + ", RAMsize: " +
                Identity.getRamMaxSize() + ", heapsize: " + Identity.getHeapSize();
    }

    /**
     * Queries memory for appPID, so getAppPID must have run first. Total PSS minus private clean
     * pages, both in kB, is integer-divided by 1024 before it becomes a float, e.g. 150000 kB
     * gives 146.0, losing the fraction.
     */
    public static float getAppRAMUsage() {
        float mem = 0;
        ActivityManager mActivityManager = (ActivityManager) FamilyFarm.sharedInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memInfos = mActivityManager.getProcessMemoryInfo(new int[]{appPID});
        int mem11 = memInfos[0].getTotalPss() - memInfos[0].getTotalPrivateClean();
        mem = mem11 / 1024;
        int mem12 = memInfos[0].getTotalPss();
        int mem13 = memInfos[0].getTotalPrivateDirty();
        Log.i("mems", " = " +", mem11 "+ mem + ", mem12 " + mem12 + ", mem13 " + mem13);
        return mem;
    }
    /**
     * Copies packPath + name to the public Downloads folder under the same name, in 1024-byte
     * chunks. packPath must end with a separator, because the two strings are joined directly.
     * try-with-resources closes both streams, and any I/O error returns false.
     */
    public static Boolean saveDumpImage(String packPath, String name) {
        // 原始文件路径
        String fromFile = packPath + name;
        //目标文件路径
        String toFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name;
        try (InputStream inputStream = new FileInputStream(fromFile);
             OutputStream outputStream = new FileOutputStream(toFile)) {
            byte[] bt = new byte[1024];
            int c;
            while ((c = inputStream.read(bt)) > 0) {
                outputStream.write(bt, 0, c); //将内容写到新文件当中
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Moves each file in packPath whose name contains FFSDumpFile_ to Downloads. The source is
     * deleted only when its copy succeeded. The permission callback is empty, so files move only
     * when getPermission returns true on this call.
     */
    public static void saveDumpInfoToUserFolder(String packPath) {

        if(!PermissionUtil.INSTANCE.hasSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isChinaChannel()){
            showPermissionApplyTips();
        }

        boolean gotWritePermission = PermissionUtil.INSTANCE.getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRequestCallback() {
            @Override
            public void onPermissionGranted(boolean granted) {

            }
        });

        //  已申请权限才可继续存图
        if(!gotWritePermission){
            return;
        }
        try {
            File file = new File(packPath);
            if (file.exists()) {
                String filename[] = file.list();
                for (int i = 0; i < filename.length; i++) {
                    if (filename[i].contains("FFSDumpFile_")) {
                        File file_fd = new File(packPath, filename[i]);
                        // packPath is passed on without a separator, so the caller's path has to
                        // end with one for saveDumpImage to find the file.
                        if (saveDumpImage(packPath, filename[i]))
                            file_fd.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static Context getContext(){
        // The running activity serves as the context for the asset helpers above.
        return FamilyFarm.sharedInstance();
    }

    public static boolean unzip(String srcPath, String dstFolder) {
        return Decompress.unzip(srcPath, dstFolder);
    }

    public static boolean copyFile(String dstPath, String srcPath) {
        // The arguments pass through in the same order, destination first.
        return FilesCopyManager.copyFileOrDir(dstPath, srcPath);
    }

    public static String[] listAssetsContents(String path) {
        String [] list = new String[0];
        AssetManager assetManager = FamilyFarm.sharedInstance().getAssets();
        try {
            // Lists the names in an asset folder; an I/O error is logged and an empty array is
            // returned.
            list = assetManager.list(path);
        }
        catch (IOException e) {
            Log.e("NFFUtils", "listAssetsContents", e);
        }
        return list;
    }

    public static boolean isValidateIPv4(String addr) {
        String[] blocks = addr.split("\\.", -1);
        for (String block : blocks) {
            if (block.length() == 0 || block.length() > 3) {
                return false;
            }
            // A leading zero is allowed only in the single-character block "0".
            if (block.charAt(0) == '0' && block.length() != 1) {
                return false;
            }
            char[] charArray = block.toCharArray();
            for (char value : charArray) {
                if (!Character.isDigit(value)) {
                    return false;
                }
            }
            // Blocks have at most three digits here, so parseInt cannot overflow.
            if (Integer.parseInt(block) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidateIPv6(String ip) {
        // Each block must be 1 to 4 hex digits. An empty block passes only in an address that
        // holds "::", the compressed form, such as "fe80::1". A "%" scope suffix fails.
        String[] blocks = ip.split(":", -1);
        // With limit -1, "fe80::1" splits into fe80, an empty block and 1.
        for (String block : blocks) {
            if ((block.length() == 0 && !ip.contains("::")) || block.length() > 4) {
                return false;
            }
            String pattern = "0123456789abcdefABCDEF";
            char[] charArray = block.toCharArray();
            for (char value : charArray) {
                if (pattern.indexOf(value) == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isValidIPAddress(String addr) {
        // An address passes when either form matches. getDNSServersList filters DNS entries with
        // this check.
        return isValidateIPv4(addr) || isValidateIPv6(addr);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public native void testNative();

    public void print(){
        System.out.println("print called");
        System.out.println("Testtttttt");
    }

    /**
     * Builds "cause:message" followed by one "at class.method(file:line)" line for each stack
     * frame, outermost call last. The cause part reads "null" when there is no cause. Any negative
     * line number, which marks a native or unknown location, is printed as (Native Method).
     */
    public static String getExceptionMsg(Throwable throwable)
    {
        String crash = throwable.getCause() +":" + throwable.getMessage();
        StackTraceElement[] stackarray = throwable.getStackTrace();
        for (int i = 0; i < stackarray.length; i++) {
            StackTraceElement element = stackarray[i];
            String classname = element.getClassName();
            String methodname = element.getMethodName();
            String filename = element.getFileName();
            int linenum = element.getLineNumber();
            if (linenum < 0) {
                crash += ("\n    at " + classname + "." + methodname + "(Native Method)");
            }
            else {
                crash += ("\n    at " + classname + "." + methodname + "(" + filename + ":" + linenum + ")");
            }
        }

        return crash;
    }

    public static void vibrate(final int time){
        Activity activity = FamilyFarm.sharedInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // A device without a vibrator does nothing.
                if(vibrator.hasVibrator()) {
                    // time is the duration in milliseconds; from API 26 on the effect takes the
                    // default amplitude.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AudioAttributes orginAudioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                        vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE),orginAudioAttributes);
                    }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        vibrator.vibrate(time);
                    }
                }
            }
        });

    }

    public static void saveLogCat(String strGameTransID)
    {
    }

    public static int getAndroidSDKAPIVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppPerformanceUsage()
    {
        return null;
    }

}
