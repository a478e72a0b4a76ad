/*
 * Bridges the CGAdvertising reward-ad module to native game code. The static entry points switch
 * to the UI thread to register this delegate and to load or show ads with the shared sAdUnitId.
 * The CGAdDelegate callbacks switch to the GL thread before calling native methods, so native code
 * gets results there. sAdUnitId stays empty until initSdkDelegate or setAdUnitId sets it.
 */
package com.obterex.familyfarm.sdk.topon;

import android.util.Log;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.advertising.AdIncomeData;
import com.centurygame.sdk.advertising.CGAdDelegate;
import com.centurygame.sdk.advertising.CGAdvertising;
import com.obterex.familyfarm.FamilyFarm;
import com.obterex.familyfarm.sdk.SdkBase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ToponController extends SdkBase implements CGAdDelegate {
    private static final String TAG = "ToponController";
    private static String sAdUnitId = "";

    public static ToponController getInstance() {
        Log.d(TAG, "getInstance: ");
        return getInstance(ToponController.class);
    }

    public static void initSdkDelegate(String adUnitId) {
        Log.d(TAG, "initSdkDelegate: ");
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d(TAG, "initSdkDelegate: CGAdvertising.getInstance().setDelegate()");
            // The delegate is set before initSubMoudle is called, so this instance is registered
            // before module init starts.
            CGAdvertising.getInstance().setDelegate(getInstance());

            setAdUnitId(adUnitId);

            Log.d(TAG, "initSdkDelegate: CGAdvertising.getInstance().initSubMoudle()");
            CGAdvertising.getInstance().initSubMoudle();
        });
    }

    public static void setAdUnitId(String adUnitId) {
        Log.d(TAG, "setAdUnitId: adUnitId=" + adUnitId);
        sAdUnitId = adUnitId;
    }

    @Override
    public void onCreate(Cocos2dxActivity activity) {
        super.onCreate(activity);

        init();
    }

    private void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static void play() {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d(TAG, "play: ");
            // A missing ToponAd module drops the request with only a log, and native code gets no
            // failure event.
            if (!CGAdvertising.getInstance().isModuleInstalled(CGAdvertising.CGAdvertisingType.ToponAd)) {
                Log.e(TAG, "play: ad module not installed");
                return;
            }

            CGAdvertising.getInstance().showAd(CGAdvertising.CGAdvertisingDuty.RewardAd,
                    CGAdvertising.CGAdvertisingType.ToponAd, sAdUnitId);
        });
    }

    public static void requestVideo() {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d(TAG, "requestVideo: ");
            // The same module check as in play applies here, so a missing module also drops the
            // load request silently.
            if (!CGAdvertising.getInstance().isModuleInstalled(CGAdvertising.CGAdvertisingType.ToponAd)) {
                Log.e(TAG, "requestVideo: ad module not installed");
                return;
            }

            CGAdvertising.getInstance().loadAd(CGAdvertising.CGAdvertisingDuty.RewardAd,
                    CGAdvertising.CGAdvertisingType.ToponAd, sAdUnitId);
        });
    }

    public void onRewardedVideoAvailabilityChanged(boolean canShow) {
        // This is called from onAdLoaded and onAdFailedToLoad with true and false, so the native
        // availability flag follows each load result.
        FamilyFarm.sharedInstance().runOnGLThread(() -> {
            Log.d(TAG, "onRewardedVideoAvailabilityChanged " + canShow);
            updateVideoStatus(canShow);
        });
    }

    /**
     * These native hooks are invoked only from the delegate callbacks below, inside GL-thread
     * tasks.
     */
    private native void eventADLoadingSuccess();

    private native void eventADLoadingFail();

    private native void eventADViewSuccess();

    private native void eventADShowFail(String erroCode);

    public static native void updateVideoStatus(boolean canShow);

    public static native void rewardUserOnVideoFinished();

    @Override
    public void onAdInited(CGAdvertising.CGAdvertisingType cgAdvertisingType) {
        Log.d(TAG, "onAdInited: ");
    }

    @Override
    public void onAdInitedFail(CGError cgError) {
        Log.e(TAG, "onAdInitedFail: " + cgError.toJsonString());
    }

    @Override
    public void onAdLoaded(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId) {
        FamilyFarm.sharedInstance().runOnGLThread(() -> {
            Log.d(TAG, "onAdLoaded: ");
            // The video is marked available before the load-success event is raised.
            getInstance().onRewardedVideoAvailabilityChanged(true);
            eventADLoadingSuccess();
        });
    }

    @Override
    public void onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId, CGError cgError) {
        FamilyFarm.sharedInstance().runOnGLThread(() -> {
            Log.e(TAG, "onAdFailedToLoad: " + cgError.toJsonString());
            getInstance().onRewardedVideoAvailabilityChanged(false);
            eventADLoadingFail();
        });
    }

    @Override
    public void onAdOpened(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId) {
        FamilyFarm.sharedInstance().runOnGLThread(() -> {
            Log.d(TAG, "onAdOpened: ");
            eventADViewSuccess();
        });
    }

    @Override
    public void onAdFailedToShow(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId, CGError cgError) {
        FamilyFarm.sharedInstance().runOnGLThread(() -> {
            Log.e(TAG, "onAdFailedToShow: " + cgError.toJsonString());
            // The error reaches native code as its JSON string form.
            eventADShowFail(cgError.toJsonString());
        });
    }

    @Override
    public void onAdClosed(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId) {
        // Closing and clicking raise no native event, and the reward arrives separately through
        // onRewarded.
        Log.d(TAG, "onAdClosed: ");
    }

    @Override
    public void onAdClicked(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId) {
        Log.d(TAG, "onAdClicked: ");
    }

    @Override
    public void onRewarded(String rewardName, double rewardAmount, String advertId) {
        FamilyFarm.sharedInstance().runOnGLThread(() -> {
            Log.d(TAG, "onRewarded: ");
            rewardUserOnVideoFinished();
        });
    }

    @Override
    public AdIncomeData onAdIncomeNotice(AdIncomeData adIncomeData) {
        Log.d(TAG, "onAdIncomeNotice: ");
        // The incoming income data is neither used nor returned.
        return null;
    }
}
