// Stands in for the ad SDK's rewarded video loader: one fresh ad for each ad id it was built with.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private final Context context;
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.context = context;
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores both arguments and builds ads locally, where the ad SDK requests them over the
     * network.
     */
    public void loadAds(int deviceType, boolean muted) {
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String id : adIds) {
            List<IRewardAd> list = new ArrayList<>();
            list.add(new Ad());
            ads.put(id, list);
        }
        if (listener != null) {
            listener.onAdsLoaded(ads);
        }
    }

    // Valid and unexpired until shown; showing plays it through to the reward.
    private static class Ad implements IRewardAd {
        private boolean shown, mute;

        public boolean isExpired() { return shown; }
        public boolean isValid() { return !shown; }
        public void setMute(boolean mute) { this.mute = mute; }

        /**
         * Plays no video: calls shown, completed, rewarded and closed at once.
         */
        public void show(Context context, IRewardAdStatusListener l) {
            if (shown) {
                l.onAdError(-1, 0);
                return;
            }
            shown = true;
            l.onAdShown();
            l.onAdCompleted();
            l.onRewarded();
            l.onAdClosed();
        }
    }
}
