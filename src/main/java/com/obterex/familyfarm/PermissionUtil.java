/*
 * Runs a single shared permission helper against an activity given to init, which must be called
 * before any instance method because the checks, requests and toasts all use that activity.
 * getBasicPermissions and getPermission return true when permissions are already held; otherwise
 * they post a system request on the UI thread and return false. The answer arrives only when the
 * host activity passes its onRequestPermissionsResult into the method of the same name here. That
 * method shows a localized toast or dialog, calls the one pending callback with the first result,
 * and reports the phone-state outcome to NFFUtils.
 */
package com.obterex.familyfarm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.obterex.familyfarm.Native.NFFUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PermissionUtil {
    private final static String TAG = "PermissionUtil";

    /**
     * Request codes passed to requestPermissions; REQUEST_BASIC is used for batch requests, and
     * the per-permission codes come from getPermissionCode.
     */
    public final static int REQUEST_BASIC = 0;   //write + read storage
    public final static int REQUEST_WRITE_EXSTORAGE = 10;
    public final static int REQUEST_READ_EXSTORAGE = 11;
    public final static int REQUEST_SEND_SMS = 20;
    public final static int REQUEST_READ_SMS = 21;
    public final static int REQUEST_READ_PHONE_STATE = 30;
    public final static int REQUEST_GET_ACCOUNTS = 40;

    /**
     * Set by init and used by every check, request and toast; result dialogs use the activity
     * passed to the result method instead.
     */
    private Activity mAct = null; //context

    private PermissionRequestCallback mCallbackInst;

    public static PermissionUtil INSTANCE = new PermissionUtil();

    private PermissionUtil() {
    }

    /**
     * getIdentifier returns 0 when no string resource has that name, so callers treat a value of
     * zero or below as missing and fall back to the English string.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public void init(Activity act) {
        mAct = act;
    }

    /**
     * Returns -1 for any permission not listed here.
     */
    private int getPermissionCode(String perm) {
        if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return REQUEST_WRITE_EXSTORAGE;
        }
        if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return REQUEST_READ_EXSTORAGE;
        }
        if (perm.equals(Manifest.permission.SEND_SMS)) {
            return REQUEST_SEND_SMS;
        }
        if (perm.equals(Manifest.permission.READ_SMS)) {
            return REQUEST_READ_SMS;
        }
        if (perm.equals(Manifest.permission.READ_PHONE_STATE)) {
            return REQUEST_READ_PHONE_STATE;
        }
        if (perm.equals(Manifest.permission.GET_ACCOUNTS)) {
            return REQUEST_GET_ACCOUNTS;
        }
        return -1;
    }

    /**
     * An empty array, as an interrupted request gives, counts as not granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            // Verify that each required permission has been granted, otherwise return false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one denied permission is one the channel says needs no rationale.
     * Null arrays, an empty result, or a null channel give false.
     */
    private boolean neverAskAgain(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return false;
        }

        if (grantResults.length == 0) {
            return false;
        }

        FFSChannel channel = FamilyFarm.sharedInstance().getChannel();
        if (channel == null) {
            return false;
        }

        // Loops over permissions and indexes grantResults with the same i, so both arrays must be
        // in parallel order. Example: [WRITE, READ] with [GRANTED, DENIED] and no rationale for
        // READ gives true.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!channel.shouldShowRequestPermission(mAct, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every permission in the list must be granted; an empty list gives true.
     */
    private boolean hasSelfPermission(String[] listPerm) {
        if (!isMNC())
            return true;

        for (String perm : listPerm) {
            if (mAct.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasSelfPermission(String perm) {
        if (!isMNC())
            return true;

        return mAct.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Batch request with code REQUEST_BASIC. It does not set mCallbackInst, so a callback still
     * pending from getPermission receives this request's first result.
     */
    public boolean getBasicPermissions(final String[] permissions) {
        if (hasSelfPermission(permissions)) {
            return true;
        } else {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAct.requestPermissions(permissions, REQUEST_BASIC);
                }
            });
            return false;
        }
    }

    /**
     * Already granted: returns true at once and never calls the callback. Otherwise the callback
     * is called later with the first result of the request.
     */
    public boolean getPermission(final String perm, PermissionRequestCallback callback) {
        if (hasSelfPermission(perm)) {
            return true;
        }
        //prevent performResumeLightLoad
        NFFUtils.setPerformResumeLightLoad(false);
        Log.d(TAG, "in getPermission of " + perm);
        // There is only one callback slot. A later request replaces the earlier callback, and the
        // callback is cleared once a result arrives, so later results don't reach it.
        mCallbackInst = callback;
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAct.requestPermissions(new String[]{perm}, getPermissionCode(perm));
            }
        });
        return false;
    }

    /**
     * Strings and dialogs use the activity passed in, while showMsg() uses mAct.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Builds the suffix for the message resource names: zh with CN becomes Hans and zh with TW
        // becomes Hant; other zh regions stay zh, and any other language keeps its code, such as
        // en.
        String curLang = Locale.getDefault().getLanguage();
        if (curLang.equals("zh")) {
            String country = Locale.getDefault().getCountry(); //CN or TW now
            if (country.equals("CN"))
                curLang = "Hans";
            else if (country.equals("TW"))
                curLang = "Hant";
        }
        Log.d(TAG, "robin lang: " + curLang);

        Log.d(TAG, "Received response for basic permissions request.");

        FFSChannel channel = FamilyFarm.sharedInstance().getChannel();
        // On the two China channels only the storage permissions decide which message is shown;
        // when the result holds neither, no message appears at all.
        if (channel.getChannel() == FFSChannel.FFS_CHANNEL.FFS_CHANNEL_CHINA
                || channel.getChannel() == FFSChannel.FFS_CHANNEL.FFS_CHANNEL_CHINA_TAPTAP) {
            // Keyed by permission name, so a permission repeated in the result keeps only its last
            // value.
            Map<String, Integer> hashMapData = new HashMap<String, Integer>();
            int grantResultsData = 0;
            String perm = "";

            Log.d(TAG, "Received response for basic permissions request.");

            // only the storage permissions are checked on the China channels
            for (int i = 0; i < permissions.length; i++) {
                perm = permissions[i];
                grantResultsData = grantResults[i];
                if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    hashMapData.put(perm, grantResultsData);
                }
            }
            int sDataSize = hashMapData.size();
            if (sDataSize > 0) {
                String[] storagePermissions = new String[sDataSize];
                int[] storageResults = new int[sDataSize];

                int index = 0;
                // HashMap order is unspecified, but the key and value are copied in the same pass,
                // so the two arrays stay parallel. Example: [SEND_SMS, READ_EXTERNAL_STORAGE] with
                // [DENIED, GRANTED] checks only the read permission, and the success toast is
                // shown.
                for (Map.Entry<String, Integer> entry : hashMapData.entrySet()) {
                    storagePermissions[index] = entry.getKey();
                    storageResults[index] = entry.getValue().intValue();
                    index++;
                    Log.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }
                checkPermission(requestCode, storagePermissions, storageResults, activity, curLang);
            }
        } else {
            checkPermission(requestCode, permissions, grantResults, activity, curLang);
        }

        // Only the first entry is reported, whatever the request code; the callback slot is
        // cleared even when nothing was called.
        if (grantResults != null && grantResults.length > 0 && this.mCallbackInst != null)
            mCallbackInst.onPermissionGranted((grantResults[0] == PackageManager.PERMISSION_GRANTED));
        mCallbackInst = null;

        // A phone-state grant shows a fixed English toast and sets the IMEI flag to true; a denial
        // or an empty result sets it to false.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            Log.d(TAG, "Received response for PHONE STATE permission request.");

            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "PHONE STATE permission granted.");
                String answer = "PHONE STATE permission granted.";
                showMsg(answer);//log show permission response
                NFFUtils.setIMEI(true);
            } else {
                NFFUtils.setIMEI(false);
            }
        }
    }

    /**
     * Chooses one of three outcomes: every permission granted shows a success toast; a denial with
     * asking blocked shows a failure toast; any other denial shows a dialog that cannot be
     * cancelled. Each string is looked up with the language suffix, and the English resource is
     * used when it is missing.
     */
    private void checkPermission(int requestCode, String[] permissions, int[] grantResults, Activity activity, String curLang) {
        if (verifyPermissions(grantResults)) {
            int language_resid = getStringIdentifier(activity, "basic_p_success_" + curLang);
            if (language_resid <= 0)
                language_resid = R.string.basic_p_success_en;
            Log.d(TAG, "BASIC permissions have now been granted.");
            showMsg(activity.getString(language_resid));//log show permission response
        } else if (neverAskAgain(permissions, grantResults)) {//neverAskAgain
            int language_resid = getStringIdentifier(activity, "basic_p_fail_" + curLang);
            if (language_resid <= 0)
                language_resid = R.string.basic_p_fail_en;
            Log.d(TAG, "BASIC permissions were NOT granted.");
            showMsg(activity.getString(language_resid));//log show permission response
        } else {
            int language_resid = getStringIdentifier(activity, "basic_p_title_" + curLang);
            if (language_resid <= 0)
                language_resid = R.string.basic_p_title_en;
            int language_resid_msg = getStringIdentifier(activity, "basic_p_msg_" + curLang);
            if (language_resid_msg <= 0)
                language_resid_msg = R.string.basic_p_msg_en;
            int language_resid_btn = getStringIdentifier(activity, "basic_p_btn_" + curLang);
            if (language_resid_btn <= 0)
                language_resid_btn = R.string.basic_p_btn_en;

            // The button only logs; the dialog closes on its own when a button is clicked.
            DialogInterface.OnClickListener dialogButtonListener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Log.d("TAG", "robin click");
                            }
                        }
                    };

            new AlertDialog.Builder(activity).setCancelable(false).setTitle(language_resid).setMessage(language_resid_msg).setPositiveButton(activity.getString(language_resid_btn), dialogButtonListener).show();
        }
    }

    private void showMsg(String msg) {
        // Posts a short toast on mAct, not on the activity passed to the result method.
        Toast.makeText(mAct, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the system app-details settings screen for this package, where the user can grant
     * permissions by hand.
     */
    private void showRequestPermissionRationale(int request, int resid_fail, String[] permissions, int grantResults) {
        if (isMNC()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", mAct.getPackageName(), null);
            intent.setData(uri);
            mAct.startActivity(intent);
        }
    }

    private boolean isMNC() {
        // Always true, so every check goes through checkSelfPermission.
        return true;
    }
}
