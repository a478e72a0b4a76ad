/*
 * Exercises app start-up and the privacy gate under Robolectric. It covers application onCreate
 * logging with and without a stored agreement, the agreement dialog's text, links and buttons,
 * refusal ending in a process exit, skipping the dialog once agreement is stored, and lifecycle
 * forwarding from the game activity. The gate helper builds the privacy activity and returns
 * whatever it started. assertStarts checks the hand-off extras and then launches the game activity
 * with that same intent. Logs are compared per tag through the base class helper, which drains the
 * main looper before reading.
 */
package com.obterex.familyfarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.centurygame.sdk.utils.LocalStorageUtils;
import com.obterex.familyfarm.sdk.topon.ToponController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

public class AppStartTest extends AppTestBase {
    /**
     * The application object handed to LocalStorageUtils and embedded in expected log lines, so
     * its toString must match what the code under test logs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and fully sets up the privacy activity, drains the main looper so queued work runs,
     * and returns the next activity it started, or null when it showed the agreement dialog
     * instead.
     */
    private static Intent gate() {
        Activity gate = Robolectric.buildActivity(FamilyFarmPrivacyActivity.class).setup().get();
        idle();
        return shadowOf(gate).getNextStartedActivity();
    }

    private static void assertStarts(Intent next, boolean clicked) {
        assertEquals(FamilyFarmCN.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromPrivacyActivity", false));
        // The default passed for the missing-extra case is !clicked, so an intent without the
        // extra always fails this check whichever value is expected.
        assertEquals(clicked, next.getBooleanExtra("isClickAgreeFromPrivacyActivity", !clicked));
        // Launching the game activity with the gate's intent lets the static flag below be checked
        // against what the activity itself read.
        Robolectric.buildActivity(FamilyFarmCN.class, next).setup();
        assertEquals(clicked, FamilyFarmCN.isClickAgreeFromPrivacyActivity());
    }

    @Test
    public void appStart() {
        ShadowLog.clear();
        // Calling onCreate again on the same application re-runs start-up, so the two
        // stored-agreement states can be compared within one test.
        app.onCreate();
        // Without a stored agreement only the base parameters are set and no pre-init line
        // appears.
        assertEquals(List.of("setBaseParam"), log("CGSdk"));
        assertEquals(List.of("setApplication: " + app), log("ContextConstantUtils"));
        LocalStorageUtils.setPrivacyAgreementStatus(app, true);
        // Clearing the log after storing agreement isolates the extra pre-init call that the
        // second start makes.
        ShadowLog.clear();
        app.onCreate();
        assertEquals(List.of("setBaseParam", "preInit: " + app), log("CGSdk"));
    }

    @Test
    public void privacyGate() {
        // No agreement is stored yet, so the gate starts nothing and shows the dialog instead.
        assertNull(gate());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog body is a Spanned TextView, so the link targets can be read back as URLSpans
        // in text order.
        Spanned text = (Spanned) ((TextView) shadowOf(dialog).getView()).getText();
        assertTrue(text.toString().startsWith("用户协议与隐私政策"));
        assertTrue(text.toString().contains("点击“不同意”将退出游戏。"));
        // Exactly two links are expected: terms of service first, then privacy.
        assertEquals(List.of("https://legal.example/termsofservice.html", "https://legal.example/privacy.html"),
                Arrays.stream(text.getSpans(0, text.length(), URLSpan.class)).map(URLSpan::getURL).collect(Collectors.toList()));
        assertEquals("不同意", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Accepting must store the agreement and start the game with the click flag true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LocalStorageUtils.getPrivacyAgreementStatus(app));
        assertStarts(shadowOf(app).getNextStartedActivity(), true);
    }

    @Test
    @SuppressWarnings("removal")
    public void refusalStoresFalseAndExits() {
        assertNull(gate());
        // Storing true first means the false read at the end proves refusal overwrote the flag
        // rather than leaving it unset.
        LocalStorageUtils.setPrivacyAgreementStatus(app, true);
        SecurityManager old = System.getSecurityManager();
        // This SecurityManager permits everything but turns System.exit into a SecurityException,
        // so the test sees the exit status without the JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            // Reaching this line means the refusal did not exit.
            fail();
        } catch (SecurityException e) {
            // Refusal exits with status -1.
            assertEquals("exit -1", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(old);
        }
        assertFalse(LocalStorageUtils.getPrivacyAgreementStatus(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedAgreementGoesOn() {
        LocalStorageUtils.setPrivacyAgreementStatus(app, true);
        // Reset so the null check below proves this gate run showed no dialog, rather than finding
        // one left by an earlier run.
        ShadowAlertDialog.reset();
        // With agreement already stored, the gate forwards straight to the game with the click
        // flag false, because nothing was clicked this time.
        assertStarts(gate(), false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainActivity() {
        // The shared setup launched the game with the click extra true, and the activity exposes
        // that value through a static.
        assertTrue(FamilyFarmCN.isClickAgreeFromPrivacyActivity());
        // After onCreate the ad controller singleton must hold this activity; the private field is
        // read by reflection.
        assertSame(activity, ReflectionHelpers.getField(ToponController.getInstance(), "mActivity"));
        assertTrue(log("CGSdk").contains("onCreate: " + activity + " savedInstanceState=null"));
        assertEquals(List.of("FB java onCreate", "FB java onResume"), log("FB"));
        ShadowLog.clear();
        // resultCode=-1 in the expected log line is Activity.RESULT_OK.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // Pause through destroy must reach the FB hooks in this order; the expected list has no
        // entry for stop.
        controller.pause().saveInstanceState(new Bundle()).stop().destroy();
        assertEquals(List.of("onActivityResult: " + activity + " requestCode=7 resultCode=-1 data=null"), log("CGSdk"));
        assertEquals(List.of("FB java onActivityResult", "FB java onPause", "FB java onSaveInstanceState", "FB java onDestroy"), log("FB"));
        // Destroying the game activity also kills its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
