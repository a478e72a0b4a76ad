/*
 * Tests the Facebook bridge's static entry points against the Facebook SDK under Robolectric.
 * login starts a login, and answer then plays the result for the LoginActivity it launched back
 * into the game activity with request code 64206, as a cancel when the token is null. Results
 * reach the game as log lines in the form held by AUTH. restore undoes the permission, domain and
 * executor changes a test makes, so later tests start from defaults.
 */
package com.obterex.familyfarm;

import static com.obterex.sns.FacebookServiceAndroidImpl.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.FbLogin;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.Settings;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

public class FacebookTest extends AppTestBase {
    /**
     * The leading number identifies which call is answering: 0 for login and logout, as opposed to
     * 1 for user data or 7 for an extra permission below. A completed login formats to
     * onResponse(0, true, null).
     */
    private static final String AUTH = "FacebookServiceAndroidImpl.onResponse(0, %s, null)";

    @After
    public void restore() {
        setDefaultPermissions(null);
        Settings.setFacebookDomain("facebook.com");
        ReflectionHelpers.setStaticField(Settings.class, "executor", null);
    }

    private void login(String token) {
        com.obterex.sns.FacebookServiceAndroidImpl.login();
        answer(token);
    }

    /** Answers the LoginActivity that the last login or permission request started. */
    private void answer(String token) {
        idle();
        IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(64206, r.requestCode);
        // A null token becomes RESULT_CANCELED, so the same helper covers a cancelled login.
        activity.onActivityResult(64206, token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                FbLogin.result(r.intent, token));
        idle();
    }

    private static String last() {
        return game().get(game().size() - 1);
    }

    @Test
    public void loginThenLogout() {
        // email is requested by default at login, so afterwards it is granted while
        // publish_actions is not.
        setDefaultPermissions("email");
        login("tok");
        assertEquals(String.format(AUTH, true), last());
        assertTrue(getIsLoggedIn());
        assertEquals("tok", getAccessToken());
        assertTrue(hasPermission("email"));
        assertFalse(hasPermission("publish_actions"));

        logout();
        assertEquals(String.format(AUTH, false), last());
        assertFalse(getIsLoggedIn());
        // After logout the token reads as an empty string, not null.
        assertEquals("", getAccessToken());
        assertFalse(hasPermission("email"));
    }

    @Test
    public void cancelledLoginReportsAuthFalse() {
        login(null);
        assertEquals(String.format(AUTH, false), last());
        assertFalse(getIsLoggedIn());
    }

    @Test
    public void initOpensFromCacheOnly() {
        // With nothing cached, init opens no login UI and leaves the user logged out.
        init();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(getIsLoggedIn());
        login("tok");
        // Dropping the active session after a real login leaves only the cached token, so the
        // second init proves it restores from that cache without showing login UI.
        Session.setActiveSession(null);
        init();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(getIsLoggedIn());
        assertEquals("tok", getAccessToken());
    }

    @Test
    public void extraPermissionIsReported() {
        login("tok");
        askExtraPermission("publish_actions");
        answer("tok2");
        assertEquals("FacebookServiceAndroidImpl.onResponse(7, true, null)", last());
        assertTrue(hasPermission("publish_actions"));
    }

    @Test
    public void requestsFailWithoutNetwork() {
        // An invalid domain makes every request fail, and running the SDK and AsyncTask executors
        // inline makes each failure reach the game before the next line runs.
        Settings.setFacebookDomain("invalid");
        Settings.setExecutor(Runnable::run);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        login("tok");
        getUserData();
        assertEquals("FacebookServiceAndroidImpl.onResponse(1, false, null)", last());
        getFriends(true);
        assertEquals("FacebookServiceAndroidImpl.onResponse(2, false, null)", last());
        sendRequest("1,2", "hi");
        // A failed app request reports an empty list rather than null as its third argument.
        assertEquals("FacebookServiceAndroidImpl.onResponse(8, false, [])", last());
        askExtraPermission("publish_actions");
        answer("tok2");
        // The call itself returns true; its failure arrives only after the looper runs, reported
        // under 4.
        assertTrue(shareWithAPI("t", "m", "https://example.com/", "https://example.com/p.png"));
        idle();
        assertEquals("FacebookServiceAndroidImpl.onResponse(4, false, null)", last());
    }
}
