// Stands in for the ad SDK's rewarded video playback callback.
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdError(int code, int extra);

    void onAdClosed();

    void onRewarded();
}
