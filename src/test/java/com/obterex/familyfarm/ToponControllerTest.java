package com.obterex.familyfarm;

import static java.util.Arrays.asList;

import com.centurygame.sdk.advertising.CGAdvertising;
import com.obterex.familyfarm.sdk.topon.ToponController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class ToponControllerTest extends ServiceTestBase {
    private static final String T = "ToponController.";

    @Before
    public void freshAds() {
        // The singleton keeps the delegate and the set of loaded ad units, so without this reset
        // an ad loaded in one test could be shown in the next.
        ReflectionHelpers.setStaticField(CGAdvertising.class, "sInstance", null);
        ToponController.initSdkDelegate("ad1");
        idle();
        ShadowLog.clear();
    }

    @Test
    public void loadThenPlayRewards() {
        ToponController.play();
        expect(asList(T + "eventADShowFail({\"code\":4002,\"msg\":\"no loaded ad for ad unit ad1\"})"));
        ToponController.requestVideo();
        expect(asList(T + "eventADLoadingSuccess()", T + "updateVideoStatus(true)"));
        // The load put "ad1" in the loaded set; showing removes it again, so a second play would
        // fail like the first.
        ToponController.play();
        expect(asList(T + "eventADViewSuccess()", T + "rewardUserOnVideoFinished()"));
    }

    @Test
    public void failedLoad() {
        ToponController.setAdUnitId("");
        ToponController.requestVideo();
        expect(asList(T + "eventADLoadingFail()", T + "updateVideoStatus(false)"));
    }

    @Test
    public void noAdModule() {
        // With no installed modules, isModuleInstalled(ToponAd) is false; neither call may reach
        // the game.
        ReflectionHelpers.<java.util.Set<?>>getField(CGAdvertising.getInstance(), "mInstalledModules").clear();
        ToponController.requestVideo();
        ToponController.play();
        expect(asList());
    }
}
