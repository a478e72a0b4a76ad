// Stand-in for the CG SDK's CGAdDelegate: the callbacks of CGAdvertising.
package com.centurygame.sdk.advertising;

import com.centurygame.sdk.CGError;

public interface CGAdDelegate {
    void onAdInited(CGAdvertising.CGAdvertisingType cgAdvertisingType);

    void onAdInitedFail(CGError cgError);

    void onAdLoaded(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId);

    void onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId, CGError cgError);

    void onAdOpened(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId);

    void onAdFailedToShow(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId, CGError cgError);

    void onAdClosed(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId);

    void onAdClicked(CGAdvertising.CGAdvertisingDuty cgAdvertisingDuty, String advertId);

    void onRewarded(String rewardName, double rewardAmount, String advertId);

    AdIncomeData onAdIncomeNotice(AdIncomeData adIncomeData);
}
