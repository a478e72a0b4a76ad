// Stand-in for the CG SDK's CGAdvertising: reward ads with no ad network. A load with an ad unit
// id succeeds; showing a loaded ad opens it, rewards and closes it at once.
package com.centurygame.sdk.advertising;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.centurygame.sdk.CGError;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Answers are posted on the main looper. A loaded ad is shown once.
 */
public class CGAdvertising {
    private static final String TAG = "CGAdvertising";

    /**
     * loadAd was given an empty ad unit id.
     */
    private static final int ERR_EMPTY_AD_UNIT_ID = 4001;
    /**
     * showAd was called for an ad unit with no loaded ad.
     */
    private static final int ERR_NO_LOADED_AD = 4002;

    public enum CGAdvertisingType {
        ToponAd
    }

    public enum CGAdvertisingDuty {
        RewardAd
    }

    private static CGAdvertising sInstance;

    private CGAdDelegate mDelegate;
    /**
     * Ad unit ids with a loaded ad not yet shown.
     */
    private final Set<String> mLoadedAdUnitIds = new HashSet<>();

    public static CGAdvertising getInstance() {
        if (sInstance == null) {
            sInstance = new CGAdvertising();
        }
        return sInstance;
    }

    public void setDelegate(CGAdDelegate delegate) {
        Log.d(TAG, "setDelegate: " + delegate);
        mDelegate = delegate;
    }

    public void initSubMoudle() {
        Log.d(TAG, "initSubMoudle");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onAdInited(CGAdvertisingType.ToponAd);
            }
        });
    }

    /**
     * This stand-in is the ToponAd module, so that module is installed.
     */
    private final Set<CGAdvertisingType> mInstalledModules = EnumSet.of(CGAdvertisingType.ToponAd);

    public boolean isModuleInstalled(CGAdvertisingType type) {
        return mInstalledModules.contains(type);
    }

    public void loadAd(CGAdvertisingDuty duty, CGAdvertisingType type, String adUnitId) {
        Log.d(TAG, "loadAd: duty=" + duty + " type=" + type + " adUnitId=" + adUnitId);
        boolean loaded = !TextUtils.isEmpty(adUnitId);
        if (loaded) {
            mLoadedAdUnitIds.add(adUnitId);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate == null) {
                return;
            }
            if (loaded) {
                mDelegate.onAdLoaded(duty, adUnitId);
            } else {
                mDelegate.onAdFailedToLoad(duty, adUnitId, new CGError(ERR_EMPTY_AD_UNIT_ID, "empty ad unit id"));
            }
        });
    }

    /**
     * A loaded ad opens, rewards one unit and closes; otherwise onAdFailedToShow.
     */
    public void showAd(CGAdvertisingDuty duty, CGAdvertisingType type, String adUnitId) {
        Log.d(TAG, "showAd: duty=" + duty + " type=" + type + " adUnitId=" + adUnitId);
        boolean shown = mLoadedAdUnitIds.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate == null) {
                return;
            }
            if (shown) {
                mDelegate.onAdOpened(duty, adUnitId);
                mDelegate.onRewarded("reward", 1, adUnitId);
                mDelegate.onAdClosed(duty, adUnitId);
            } else {
                mDelegate.onAdFailedToShow(duty, adUnitId, new CGError(ERR_NO_LOADED_AD, "no loaded ad for ad unit " + adUnitId));
            }
        });
    }
}
