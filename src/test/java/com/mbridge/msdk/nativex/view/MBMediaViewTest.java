/*
 * Robolectric tests of MBMediaView click handling. The tests separate the clicks that start an
 * ACTION_VIEW activity for the ad URL and record exactly one CLICK interaction from the clicks
 * that change on-screen state and open nothing. Each test gets a new view on the shared test
 * activity and a new MediaEvents, so the recorded interactions start empty. The two assert helpers
 * check the started activity and the interaction list together.
 */
package com.mbridge.msdk.nativex.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.iab.omid.library.mmadbridge.adsession.media.MediaEvents;
import com.obterex.familyfarm.AppTestBase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class MBMediaViewTest extends AppTestBase {
    private static final String URL = "https://ad.example/app";
    private MBMediaView view;

    @Before
    public void ad() {
        view = new MBMediaView(activity, URL);
        // Replaced before each test so the interaction list assertions compare against exact
        // lists.
        view.u = new MediaEvents();
    }

    private void assertLinkOpened() {
        // getNextStartedActivity takes the intent off Robolectric's queue and returns null when no
        // activity was started.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(URL, i.getDataString());
        // A list of exactly one CLICK, so a click recorded twice fails.
        assertEquals(Arrays.asList(InteractionType.CLICK), view.u.getInteractions());
    }

    private void assertNothingOpened() {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.emptyList(), view.u.getInteractions());
    }

    @Test
    public void playerOpensLinkWithoutFullScreen() {
        // d_3 is left at its initial value here, and in that case a click on w opens the link.
        view.w.performClick();
        assertLinkOpened();
        assertTrue(view.w.soundIndicatorShown && view.w.progressViewShown);
    }

    @Test
    public void playingPlayerGoesFullScreenThenShowsControls() {
        // The two clicks on w must reach different outcomes: the first sets h_3 and adds E to the
        // view hidden, the second only shows E.
        view.d_3 = true;
        view.w.playing = true;
        view.w.performClick();
        assertTrue(view.h_3);
        assertSame(view, view.E.getParent());
        assertEquals(View.GONE, view.E.getVisibility());
        view.w.performClick();
        assertEquals(View.VISIBLE, view.E.getVisibility());
        assertNothingOpened();
    }

    @Test
    public void playerReturnsWhileLoadingOrNotPlaying() {
        view.d_3 = true;
        view.w.halfLoadingViewVisible = true;
        view.w.playing = true;
        view.w.performClick();
        view.w.halfLoadingViewVisible = false;
        view.w.playing = false;
        view.w.performClick();
        assertFalse(view.h_3);
        assertNull(view.E.getParent());
        assertNothingOpened();
    }

    @Test
    public void callToActionOpensLink() {
        // Unlike w, the call-to-action view opens the link even with d_3 set.
        view.d_3 = true;
        view.callToActionView.performClick();
        assertLinkOpened();
    }

    @Test
    public void fullScreenViewShowsControls() {
        // A click on E shows it and opens nothing.
        view.E.performClick();
        assertEquals(View.VISIBLE, view.E.getVisibility());
        assertNothingOpened();
    }
}
