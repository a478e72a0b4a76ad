/*
 * Tests the native bridge's dialog, link and clipboard helpers from Java. Each helper is called
 * directly, the main looper is drained, and then the resulting dialog, started intent or
 * GameNative log line is inspected. box opens either message-box variant with the fixed ids 7, 11
 * and 22. click presses a button on the latest dialog, and last reads the newest line reported
 * back to the game, so each click can be matched to the callback it produced.
 */
package com.obterex.familyfarm;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;

import com.obterex.familyfarm.Native.NFFUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class DialogsAndLinksTest extends AppTestBase {
    /**
     * two selects showMessageBox2, which takes ints for the ids, over showMessageBox, which takes
     * longs for the last two; both get 7, 11 and 22 so their callbacks can be compared.
     */
    private static AlertDialog box(boolean two, String cancel, String ok, String other) {
        if (two) {
            NFFUtils.showMessageBox2("T", "M", cancel, ok, other, 7, 11, 22);
        } else {
            NFFUtils.showMessageBox("T", "M", cancel, ok, other, 7, 11L, 22L);
        }
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Drains the looper first so any queued start has happened; returns null when nothing was
     * started.
     */
    private Intent next() {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private static String last() {
        return game().get(game().size() - 1);
    }

    /**
     * Visibility of the negative, positive and neutral buttons, in that order, which is how the
     * cancel, ok and other labels map in the tests below.
     */
    private static List<Integer> shown(AlertDialog d) {
        return List.of(BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL).stream()
                .map(w -> d.getButton(w).getVisibility()).collect(Collectors.toList());
    }

    @Test
    public void messageBoxReportsButtonIndex() {
        // The index reported to the game follows label order: negative (cancel) is 0, positive
        // (ok) is 1 and neutral (other) is 2, so clicking which[i] must report i.
        int[] which = {BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            box(false, "No", "Yes", "Later");
            click(which[i]);
            // The ids come back reordered: the third id (22) first, then 7, then the button index,
            // then 11.
            assertEquals("NFFUtils.onMessageButtonClick(22, 7, " + i + ", 11)", last());
            box(true, "No", "Yes", "Later");
            click(which[i]);
            assertEquals("NFFUtils.onMessageButtonClick2(22, 7, " + i + ", 11)", last());
        }
    }

    @Test
    public void onlyLabelledButtonsShown() {
        for (boolean two : new boolean[] {false, true}) {
            // Empty and null labels both hide their button; for example, cancel "" and other null
            // leave only the positive button visible.
            assertEquals(List.of(View.GONE, View.VISIBLE, View.GONE), shown(box(two, "", "Yes", null)));
            assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), shown(box(two, null, "", "Later")));
        }
    }

    @Test
    public void errorDialogsAndLikeUs() {
        // The offline dialog's neutral button kills the process.
        NFFUtils.internetOff();
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Internet Connectivity Error", d.getTitle());
        assertEquals("No Internet Connectivity. Come back after reconnecting", d.getMessage());
        click(BUTTON_NEUTRAL);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Cleared so the second kill check proves the install-error dialog killed the process too.
        ShadowProcess.clearKilledProcesses();
        NFFUtils.linkError();
        assertEquals("Your Family Farm installation is crashed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(BUTTON_NEUTRAL);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        NFFUtils.likeUsAlert("Like", "Rate us", "https://example.com/farm", "OK", "Later");
        idle();
        // Declining the rate prompt starts nothing; accepting opens the given URL with
        // ACTION_VIEW.
        click(BUTTON_NEGATIVE);
        assertNull(next());
        NFFUtils.likeUsAlert("Like", "Rate us", "https://example.com/farm", "OK", "Later");
        idle();
        click(BUTTON_POSITIVE);
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/farm", i.getDataString());
    }

    @Test
    public void linksOut() {
        assertTrue(NFFUtils.openURL("https://example.com/a?b=1"));
        assertEquals("https://example.com/a?b=1", next().getDataString());
        // A non-web scheme is opened exactly as given, while text that is not a URL starts
        // nothing.
        NFFUtils.openURL("amzn://apps/android?p=x");
        assertEquals("amzn://apps/android?p=x", next().getDataString());
        NFFUtils.openURL("no url");
        assertNull(next());

        assertTrue(NFFUtils.sendEmail("S", "B", "a@b.c"));
        Intent i = next();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        // The recipient arrives as a one-element array, the form ACTION_SEND uses for EXTRA_EMAIL.
        assertArrayEquals(new String[] {"a@b.c"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("S", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("B", i.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", i.getType());

        // Without the telephony feature, sendSMS returns false and starts nothing; with it, an
        // ACTION_SENDTO to sms: carries the text in sms_body.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertFalse(NFFUtils.sendSMS("hi"));
        assertNull(next());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(NFFUtils.sendSMS("hi"));
        i = next();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("sms:", i.getDataString());
        assertEquals("hi", i.getStringExtra("sms_body"));

        NFFUtils.gotoAppMarket();
        i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.obterex.familyfarmchina", i.getDataString());
        // The market link targets this app's own package id and must set NEW_TASK; the mask allows
        // other flags to be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void clipboardRoundTrip() {
        // An empty clipboard reads back as an empty string rather than null; the looper is drained
        // after copying, before reading back.
        assertEquals("", NFFUtils.getClipBoardText());
        assertTrue(NFFUtils.copyToClipBoard("农场 farm"));
        idle();
        assertEquals("农场 farm", NFFUtils.getClipBoardText());
    }
}
