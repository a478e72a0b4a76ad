/*
 * Checks the native bridge's device, memory, app, brightness, network and address helpers. Each
 * test sets Robolectric shadow state and reads it back through NFFUtils, so the values returned
 * come only from what the test set.
 */
package com.obterex.familyfarm.Native;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.provider.Settings;
import android.view.WindowManager;

import com.obterex.familyfarm.AppTestBase;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceInfoTest extends AppTestBase {

    @Test
    public void deviceAndAppInfo() {
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setVersionRelease("15");
        // ANDROID_ID is read from secure settings; setCanGetAndroidId(false) must make it read as
        // empty, and it is restored in finally so other tests still see the id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes, which getRAMSize reports as 4096, and 512L << 20
        // reports as 512, so both sizes come back in MiB.
        mi.totalMem = 4L << 30;
        mi.availMem = 512L << 20;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);

        assertEquals("Pixel 9", NFFUtils.getDeviceModel());
        assertEquals("15", NFFUtils.getDeviceOS());
        assertEquals("a1b2", NFFUtils.getAndroidId());
        assertEquals(4096, NFFUtils.getRAMSize());
        assertEquals(512, NFFUtils.getTotalSystemAvailableMemorySize());
        assertEquals("9.7.100.513", NFFUtils.getVersionString());
        assertEquals("9.7.100", NFFUtils.getMajorVersionString());
        assertEquals("Farm Game", NFFUtils.getAppName());
        assertEquals("com.obterex.familyfarmchina", NFFUtils.getAppPackageName());
        assertEquals("US", NFFUtils.getCountryCode());
        assertEquals(35, NFFUtils.getAndroidSDKAPIVersion());
        NFFUtils.setCanGetAndroidId(false);
        try {
            assertEquals("", NFFUtils.getAndroidId());
        } finally {
            NFFUtils.setCanGetAndroidId(true);
        }
    }

    @Test
    public void brightness() {
        // Reads 1.0 at first. A system setting of 51 maps to 51 / 255 = 0.2, and a window
        // screenBrightness, once set, is returned as is.
        assertEquals(1.0f, NFFUtils.getBrightness(), 0f);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals(0.2f, NFFUtils.getBrightness(), 1e-6f);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = 0.7f;
        activity.getWindow().setAttributes(lp);
        assertEquals(0.7f, NFFUtils.getBrightness(), 0f);
    }

    /**
     * A connected, available NetworkInfo of the given type with subtype 0.
     */
    private static NetworkInfo info(int type) {
        return ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void network() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The active info and the per-type entry are both set; later the wifi entry is cleared to
        // null so the wifi check fails while mobile stays active.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertTrue(NFFUtils.isNetworkAvailable());
        assertTrue(NFFUtils.isConnectedByWifi());

        LinkProperties lp = new LinkProperties();
        // The link-local fe80::1%1 server is left out, and the other two are joined by commas in
        // order; the first DNS server is the first one kept.
        lp.setDnsServers(Arrays.asList(InetAddress.getByName("fe80::1%1"),
                InetAddress.getByName("8.8.8.8"), InetAddress.getByName("2001:db8:0:0:0:0:0:1")));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
        assertEquals("8.8.8.8,2001:db8:0:0:0:0:0:1", NFFUtils.getDNSServersForCURL());
        assertEquals("8.8.8.8", NFFUtils.getFirstDNSServer());

        NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(NFFUtils.isNetworkAvailable());
        assertFalse(NFFUtils.isConnectedByWifi());
        // With no active network the helper reports unavailable, and the first DNS server reads as
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NFFUtils.isNetworkAvailable());
        assertEquals("", NFFUtils.getFirstDNSServer());
    }

    @Test
    public void ipRules() {
        // Accepted forms: dotted quads with octets 0 to 255, full eight-group IPv6 in either
        // letter case, and :: compression.
        for (String ok : new String[] {"0.0.0.0", "255.255.255.255", "10.0.12.1",
                "2001:db8:0:0:0:0:0:1", "FFFF:abcd:0:0:0:0:0:0", "::1", "fe80::1"}) {
            assertTrue(ok, NFFUtils.isValidIPAddress(ok));
        }
        // Rejected forms: empty input, an octet over 255, a leading zero, empty or non-digit
        // octets, over-long groups, a trailing colon, non-hex digits and a zone suffix such as
        // %wlan0.
        for (String bad : new String[] {"", "256.1.1.1", "01.1.1.1", "1.2.3.", "1..2.3", "1.2.3.a",
                "1234.1.1.1", "1:2:3:4:5:6:7:", "12345:0:0:0:0:0:0:1", "g:0:0:0:0:0:0:1",
                "fe80:0:0:0:0:0:0:1%wlan0"}) {
            assertFalse(bad, NFFUtils.isValidIPAddress(bad));
        }
    }

    @Test
    public void byte2hex() {
        // Each byte becomes two lowercase hex digits, with colons between bytes; an empty array
        // throws StringIndexOutOfBoundsException.
        assertEquals("0a:ff:00:7f", NFFUtils.byte2hex(new byte[] {0x0A, (byte) 0xFF, 0, 0x7F}));
        assertThrows(StringIndexOutOfBoundsException.class, () -> NFFUtils.byte2hex(new byte[0]));
    }
}
