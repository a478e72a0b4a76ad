/*
 * Tests of the service's analytics, tracking and crash-report calls, checked against the messages
 * logged under each SDK's tag. RUM events and service monitoring must log nothing until privacy
 * consent is given. Tracking calls and the NFFUtils upload helpers must reach CGSdk.traceData with
 * type 2 and the expected JSON. The tests also check the advertising id read from system settings,
 * the crash-report channel, the user data set on the crash reporter, and the crash flag in
 * preferences.
 */
package com.obterex.familyfarm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.obterex.familyfarm.Native.NFFUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsCrashTest extends ServiceTestBase {
    /**
     * The expected event body without its closing brace, built from the arguments "n", "d" and 5:
     * the channel becomes "channel_5".
     */
    private static final String F = "{\"log\":\"n\",\"module\":\"d\",\"config_etag\":\"channel_5\"";

    @Test
    public void rumNeedsConsent() throws Exception {
        s.rumLogEvent("k", "n", "d", 5);
        s.traceServiceMonitoring("a", "b", "c", 1, 2, 3);
        // Nothing may be logged before setPrivacyAuthority(true).
        assertEquals(Collections.emptyList(), log("CGRum"));
        s.setPrivacyAuthority(true);
        s.rumLogEvent("k", "n", "d", 5);
        s.rumLogEvent("k", "n", "d", 5, "num", "7");
        s.rumLogEvent("k", "n", "d", 5, new JSONObject("{\"module\":\"x\",\"e\":2}"));
        s.traceServiceMonitoring("a", "b", "c", 1, 2, 3);
        // The extend object's "module" replaces "d" with "x", and its number 2 is logged as the
        // string "2".
        assertEquals(asList("traceEvent: k " + F + "}", "traceEvent: k " + F + ",\"num\":\"7\"}",
                "traceEvent: k " + F.replace("\"d\"", "\"x\"") + ",\"e\":\"2\"}",
                "traceServiceMonitoring: a, b, c, 1, 2, 3"), log("CGRum"));
    }

    @Test
    public void trackingReachesSdk() {
        s.setTGAUser(4, "p");
        assertEquals(asList("TGUserSet: param=p code=4"), log("CGThinkinggameHelper"));
        s.trackTGA("e", "{\"a\":1}");
        s.trackTGA("e", "bad");
        s.logUserInfoUpdate("s1", "u1", "nm", 12, 3, true);
        NFFUtils.uploadInstallEvent("i");
        NFFUtils.uploadUpdateEvent("u");
        NFFUtils.uploadRegistrationEvent();
        NFFUtils.uploadPurchaseEvent(199.5, "CNY");
        String t = "traceData: eventName=";
        // A payload that is not JSON, "bad", is still traced, with properties=null.
        assertEquals(asList(t + "e type=2 properties={\"a\":1}", t + "e type=2 properties=null",
                "logUserInfoUpdate: {\"gameServerId\":\"s1\",\"gameUserId\":\"u1\",\"gameUserName\":\"nm\",\"level\":\"12\",\"vipLevel\":\"3\",\"isCreateRole\":true}",
                t + "install type=2 properties={\"intent\":\"i\"}", t + "update type=2 properties={\"intent\":\"u\"}",
                t + "registration type=2 properties={}", t + "purchase type=2 properties={\"cents\":199.5,\"currency\":\"CNY\"}"),
                log("CGSdk"));
        // With no advertising_id setting, the expected id is an empty string.
        assertEquals("", NFFUtils.getDeviceGAID());
        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "g1");
        assertEquals("g1", NFFUtils.getDeviceGAID());
    }

    @Test
    public void crashReporting() {
        start();
        // The crash reporter's channel is checked only after start().
        assertEquals("centurygame", CrashReport.getAppChannel());
        s.setBuglyUserLog("k", "v");
        idle();
        // The user data is checked only after idle() has run.
        assertEquals("v", CrashReport.getUserData(CrashReport.getContext(), "k"));
        NFFUtils.saveCrash();
        // saveCrash must set "gamecrashed" in the "savecrash" preferences.
        assertTrue(activity.getSharedPreferences("savecrash", Context.MODE_PRIVATE).getBoolean("gamecrashed", false));
    }
}
