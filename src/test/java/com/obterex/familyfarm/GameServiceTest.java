/*
 * Tests the game-facing account service through initialisation, login by type, logout with
 * relogin, the support and legal pages, and real-name verification callbacks. After each step it
 * checks the lines reported back to the game. Reported lines are compared as ordered lists, so
 * both the count and the sequence of callbacks are part of what is checked.
 */
package com.obterex.familyfarm;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.account.cn.AntiAddiction.PreventingAddictionPresenter;
import com.centurygame.sdk.account.cn.AntiAddiction.PreventingAddictionPresenter.PreventingAddictionDelegate;
import com.centurygame.sdk.account.cn.bean.AntiAddictionVerificationBean;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class GameServiceTest extends ServiceTestBase {
    @Test
    public void initSendsInitThenInstall() {
        s.init();
        assertEquals(asList(r(13, ""), "FamilyFarm.onPrivacyReadyCommon()", r(3, "install sdk succ")), take());
        // A second init reports only the first line again, without repeating the privacy-ready and
        // install steps.
        s.init();
        expect(asList(r(13, "")));
    }

    @Test
    public void loginByTypeAndLogout() throws Exception {
        start();
        s.setLoginType(3);
        s.login();
        List<String> g = take();
        assertEquals(3, g.size());
        // Strips the fixed call prefix and the trailing character to leave just the JSON payload.
        JSONObject j = new JSONObject(g.get(0).substring(r(0, "").length() - 1, g.get(0).length() - 1));
        String info = s.getUserInfo();
        assertEquals(new JSONObject(info).getString("fpid"), j.getString("fpid"));
        // Login type 3 must be reported as the Express account on channel 8, under both the
        // snake_case and the camelCase keys.
        assertEquals("centurygame|8|centurygame|8|Express", j.getString("channel_name") + "|" + j.getInt("channel_id") + "|"
                + j.getString("channelName") + "|" + j.getInt("channelId") + "|" + j.getString("account_type"));
        assertEquals(asList(r(19, ""), r(18, "")), g.subList(1, 3));
        assertTrue(s.isLoggedIn());

        s.setLoginType(2);
        // Type 2 logs in from cache; only the first reported line is compared, with its JSON body
        // removed by the regex.
        s.login();
        assertEquals("login: type=Cache", log("CGAccount").get(0));
        assertEquals(r(0, ""), take().get(0).replaceAll("\\{.*}", ""));

        // Trial timeout logs the user out and clears the user info to an empty string.
        s.onTrialTimeOutShowLogin();
        expect(asList(r(5, "")));
        assertFalse(s.isLoggedIn());
        assertEquals("", s.getUserInfo());
        // With the session gone, the same login call now reports error 1101, the
        // WeChat-unavailable error, instead of a cached login.
        s.login();
        expect(asList(r(1, "{\"code\":1101,\"msg\":\"WeChat login is not available: its app is not here\"}")));

        // The user center reports nothing to the game; only its close callback is logged.
        s.showUserCenter();
        assertEquals(emptyList(), game());
        assertTrue(log("FFSDianDianService").contains("onCloseUserCenter: "));
    }

    @Test
    public void logoutReloginsOnceAfterFlag() {
        start();
        s.setLoginType(3);
        // Setting the private relogin flag makes the next logout log straight back in after the
        // logout line; the second logout shows the flag applies only once.
        ReflectionHelpers.setField(s, "mWillReloginOnLogout", true);
        s.logout();
        List<String> g = take();
        assertEquals(r(5, ""), g.get(0));
        assertTrue(g.get(1).startsWith(r(0, "{").replace(")", "")));
        assertTrue(s.isLoggedIn());
        s.logout();
        expect(asList(r(5, "")));
    }

    @Test
    public void supportAndLegal() {
        start();
        s.showFAQs();
        expect(asList(r(25, 0)));
        s.showPrivacyWindow();
        assertEquals("https://legal.example/privacy.html", url());
        s.showUserServiceWindow();
        assertEquals("https://legal.example/termsofservice.html", url());
    }

    /**
     * Both legal pages open in a dialog whose view is a WebView; this reads the last URL that view
     * loaded.
     */
    private static String url() {
        idle();
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return shadowOf((WebView) d.getView()).getLastLoadedUrl();
    }

    @Test
    public void antiAddiction() {
        start();
        // With true, no anti-addiction log appears; with false, the service logs a real-name error
        // with code 2305 and reports nothing to the game.
        s.showRealNameAutWindow(true);
        assertEquals(emptyList(), log("PreventingAddiction"));
        s.showRealNameAutWindow(false);
        assertTrue(log("FFSDianDianService").get(1).startsWith("OnAccountRealNameAuthError: {\"code\":2305"));
        assertEquals(emptyList(), take());

        // The delegate registered with the presenter is read from its static field, so
        // verification outcomes can be fed in directly.
        PreventingAddictionDelegate d = ReflectionHelpers.getStaticField(PreventingAddictionPresenter.class, "sDelegate");
        // Each code is fed in as a failure, then 2306 as a success; the reported lines must match
        // the list below exactly and in order.
        for (int c : new int[] {2305, 2306, 2502, 2503, 2504, 2000}) {
            d.onAntiAddictioncCallable(false, new AntiAddictionVerificationBean(new CGError(c, "m")));
        }
        d.onAntiAddictioncCallable(true, new AntiAddictionVerificationBean(new CGError(2306, "m")));
        expect(asList(r(19, ""), r(18, ""), r(18, ""), r(21, 2502), r(21, 2503), r(21, 2504)));
    }
}
