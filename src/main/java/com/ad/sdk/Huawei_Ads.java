/*
 * Wraps the Huawei ad SDK for two formats: an interstitial loaded on demand and shown as soon as
 * it arrives, and a rewarded video kept preloaded in rewardAds. initAdsApp sets up SDK logging
 * from the Application. initAdsAct stores the Activity that every later load and show uses, then
 * starts the first rewarded load; act stays null until it runs. Each successful show reports
 * through GoReceiveGift to AdTakingdata. isFastClick throttles requests through static time state.
 */
package com.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.lz.quicksdk.QuickSDKH;

import java.util.List;
import java.util.Map;

public class Huawei_Ads{
    /**
     * Minimum gap in milliseconds between two accepted show requests.
     */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Time of the last accepted request. It starts at 0, so the first request always passes.
     */
    private static long mLastClickTime = 0;
    private static Huawei_Ads instance = null;
    private Activity act = null ;
    private LinearLayout nativeAdContainer;
    private InterstitialAd interstitialAd;
    private RewardAdLoader rewardAdLoader;
    private boolean log = false;
    private String interstitialAdId = "YOUR_HUAWEI_INTERSTITIAL_AD_ID";
    private String rewardAdId = "YOUR_HUAWEI_REWARD_AD_ID";
    /**
     * Rewarded ads from the latest successful load for rewardAdId. It stays null until a load
     * succeeds, and only index 0 is read.
     */
    List<IRewardAd> rewardAds = null;
    public static Huawei_Ads getinstance()
    {
        if(instance == null)
        {
            instance = new Huawei_Ads();
        }
        return instance;
    }


    public void initAdsApp(Application app ){
        HiAd.getInstance(app).initLog(true, Log.INFO);
    }

    public void initAdsAct(Activity activity ) {
        this.act = activity;
        loadRewAd();
    }

    /**
     * 加载插屏广告
     */
    public void loadAd() {
        HiAd.getInstance(act).enableUserInfo(true);
        // The interstitial object is created once and reused; only its listener is replaced on
        // each call.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(act);
            interstitialAd.setAdId(interstitialAdId);
        }
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // Because the show happens in onAdLoaded, each request triggers a fresh load and
                // the ad appears only when that load finishes. A failed load only logs.
                interstitialAd.show();

                // 统计发送
                GoReceiveGift(1);
            }

            @Override
            public void onAdFailed(int errorCode) {
                QuickSDKH.debugToastLog(log, "插屏广告加载失败 errorcode ： "+errorCode);
            }

        });
        QuickSDKH.debugToastLog(log, "开始加载插屏" + Build.VERSION.SDK_INT);
        interstitialAd.loadAd();
    }

    /**
     * 加载视频广告
     */
    public void loadRewAd() {
        HiAd.getInstance(act).enableUserInfo(true);
        if (rewardAdLoader == null) {
            // Built once with the single id rewardAdId. The result map is keyed by ad id, so
            // get(rewardAdId) picks this slot's list.
            rewardAdLoader = new RewardAdLoader(act, new String[]{rewardAdId});
        }
        // Replaces any earlier listener, so only the latest call's callbacks handle the result.
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> adMap) {
                QuickSDKH.debugToastLog(log, "视频广告加载成功");
                // Left null if the map has no entry for rewardAdId. In that case showRewAd starts
                // another load.
                rewardAds = adMap.get(rewardAdId);
            }

            @Override
            public void onAdFailed(int errorCode) {
                QuickSDKH.debugToastLog(log, "视频广告加载失败 errorcode ： "+errorCode);
            }
        });
        QuickSDKH.debugToastLog(log, "开始加载视频广告");
        rewardAdLoader.loadAds(4, false);
    }


    public void showHuaweiAds(int adtype) {
        // The throttle applies before the type split, so an interstitial and a rewarded request
        // less than 500 ms apart also block each other.
        if (isFastClick()) {
            QuickSDKH.debugToastLog(log, "展示加载频繁，稍后再试");
            return;
        }
        // Type 1 is the interstitial; every other value takes the rewarded path.
        if (adtype == 1) {
            loadAd();
        } else {
            showRewAd();
        }
    }

    /**
     * Applies the same readiness test as showRewAd: the first cached ad exists, is not expired and
     * is valid.
     */
    public boolean isreadyRewAd(){
        boolean ret = false;
        if (rewardAds != null) {
            final IRewardAd rewardAd = rewardAds.get(0);
            if (!rewardAd.isExpired() && rewardAd.isValid()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 播放视频广告
     */
    public void showRewAd() {
        if (rewardAds == null) {
            QuickSDKH.debugToastLog(log, "视频列表为空");
            // Nothing is shown on this call; a later request can succeed once onAdsLoaded fills
            // rewardAds.
            loadRewAd();
        } else {
            final IRewardAd rewardAd = rewardAds.get(0);
            if (!rewardAd.isExpired() && rewardAd.isValid()) {
                QuickSDKH.debugToastLog(log, "播放视频");
                rewardAd.setMute(true);
                rewardAd.show(act, new IRewardAdStatusListener() {

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdError(int arg0, int arg1) {
                        // An error during playback starts a reload, so the next request has a
                        // fresh ad.
                        loadRewAd();
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing, with or without the reward, loads a fresh ad for the next request.
                        loadRewAd();
                    }

                    // Reports the rewarded event as type 2, then starts a reload.
                    @Override
                    public void onRewarded() {
                        //发送广告数统计
                        GoReceiveGift(2);

                        loadRewAd();
                    }
                });
            } else {
                QuickSDKH.debugToastLog(log, "视频过期");
                loadRewAd();
            }
        }
    }




    /**
     * Type 1 reports an interstitial show with the position from AdManager. Any other value
     * reports a rewarded-video success with a fixed event label and supplier.
     */
    public void GoReceiveGift(int _type) {
        if(_type == 1) {
            AdTakingdata.getinstance().AdshowVideosuccess(AdManager.getinstanc().getAdPos(),"HUAWEI_Interstitial");

        } else{
            AdTakingdata.getinstance().AdshowRewVideosuccess("Lanmei_video_show_success","android_HUAWEI_Rewvideoads");
        }
        QuickSDKH.debugToastLog(log, "回调lua 统计成功 type： "+_type+" adpos: "+AdManager.getinstanc().getAdPos());
    }

    protected static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Example: with the last accepted request at 1000 and now at 1499, the gap is 499, below
        // 500. The request is refused and the recorded time stays 1000; at 1500 it passes.
        if ((currentClickTime - mLastClickTime) >= CLICK_INTERVAL) {
            flag = false;
            // 只在放行时记录时间
            mLastClickTime = currentClickTime;
        }
        return flag;
    }
}
