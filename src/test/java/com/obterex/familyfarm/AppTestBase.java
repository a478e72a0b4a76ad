package com.obterex.familyfarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.Session;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game's activity as the privacy gate does after 同意, with a clean log. All test
 * classes share this one Robolectric configuration: the native stand-in loads once per process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<FamilyFarmCN> controller;
    protected FamilyFarmCN activity;

    @Before
    public void startGame() {
        ReflectionHelpers.setStaticField(Session.class, "staticContext", null);
        Session.setActiveSession(null);
        ShadowLog.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyFarmCN.class)
                .putExtra("isFromPrivacyActivity", true)
                .putExtra("isClickAgreeFromPrivacyActivity", true);
        controller = Robolectric.buildActivity(FamilyFarmCN.class, intent).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Android log lines under this tag, after the looper ran. */
    protected static List<String> log(String tag) {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** What reached the game: the native stand-in's GameNative log lines. */
    protected static List<String> game() {
        return log("GameNative");
    }
}
