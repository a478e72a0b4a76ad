package com.obterex.familyfarm;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.obterex.familyfarm.Native.NFFUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PermissionUtilTest extends AppTestBase {
    private final Locale locale = Locale.getDefault();
    private final List<Boolean> answers = new ArrayList<>();
    private final PermissionUtil util = PermissionUtil.INSTANCE;

    @Before
    public void reset() {
        ReflectionHelpers.setField(util, "mCallbackInst", null);
        ReflectionHelpers.setStaticField(NFFUtils.class, "sIMEI", null);
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
    }

    private void result(int code, String[] perms, int... results) {
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        activity.onRequestPermissionsResult(code, perms, results);
        idle();
    }

    private static String[] p(String... perms) {
        return perms;
    }

    @Test
    public void permissions() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertFalse(util.getPermission(WRITE_EXTERNAL_STORAGE, answers::add));
        idle();
        assertEquals(List.of("NFFUtils.setPerformResumeLightLoad(false)"), game());
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(p(WRITE_EXTERNAL_STORAGE), shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        result(10, p(WRITE_EXTERNAL_STORAGE), PERMISSION_GRANTED);
        assertEquals(List.of(true), answers);
        assertEquals("Permissions granted.", ShadowToast.getTextOfLatestToast());

        String[] basic = p(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertFalse(util.getBasicPermissions(basic));
        idle();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(basic, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(basic);
        assertTrue(util.getBasicPermissions(basic));
        assertTrue(util.getPermission(READ_EXTERNAL_STORAGE, answers::add));
    }

    @Test
    public void languageSuffix() {
        String[][] cases = {{"zh", "CN", "已获得权限。"}, {"zh", "TW", "已獲得權限。"}, {"en", "US", "Permissions granted."},
                {"fr", "FR", "Permissions granted."}, {"zh", "HK", "Permissions granted."}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0], c[1]));
            result(0, p(READ_EXTERNAL_STORAGE), PERMISSION_GRANTED);
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        result(0, p(WRITE_EXTERNAL_STORAGE), PERMISSION_DENIED);
        assertEquals("權限被拒絕，可在系統設定中開啟。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outcomes() {
        result(0, p(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), PERMISSION_GRANTED, PERMISSION_DENIED);
        assertEquals("Permissions denied. You can allow them in the system settings.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        result(0, p(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), PERMISSION_GRANTED, PERMISSION_DENIED);
        assertNull(ShadowToast.getTextOfLatestToast());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Permissions needed", shadowOf(d).getTitle().toString());
        assertEquals("The game needs storage access to save pictures and game data.", shadowOf(d).getMessage().toString());
        assertEquals("OK", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void chinaChannelStorageOnly() {
        util.getPermission(SEND_SMS, answers::add);
        result(20, p(SEND_SMS, GET_ACCOUNTS), PERMISSION_DENIED, PERMISSION_DENIED);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        result(0, p(SEND_SMS, READ_EXTERNAL_STORAGE), PERMISSION_DENIED, PERMISSION_GRANTED);
        assertEquals("Permissions granted.", ShadowToast.getTextOfLatestToast());
        result(0, p(SEND_SMS, READ_EXTERNAL_STORAGE), PERMISSION_GRANTED, PERMISSION_DENIED);
        assertEquals(List.of(false), answers);
        assertEquals("Permissions denied. You can allow them in the system settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneStateSetsImei() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        result(30, p(READ_PHONE_STATE), PERMISSION_GRANTED);
        assertEquals("860000000000001", ReflectionHelpers.getStaticField(NFFUtils.class, "sIMEI"));
        assertEquals("PHONE STATE permission granted.", ShadowToast.getTextOfLatestToast());
        result(30, p(READ_PHONE_STATE), PERMISSION_DENIED);
        assertEquals("", ReflectionHelpers.getStaticField(NFFUtils.class, "sIMEI"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
