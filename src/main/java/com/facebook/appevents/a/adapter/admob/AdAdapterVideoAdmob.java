/*
 * Loads and shows an AdMob rewarded video and, when the ad closes, tells the base AdAdapter
 * whether the user earned the reward. Each preload that isAdCanPreload allows builds a fresh
 * RewardedAd and clears the reward flag, and the load callback reports loaded or failed. show
 * attaches the display callback: onUserEarnedReward sets isAdRewardGot, and onRewardedAdClosed
 * then chooses between the reward report and a plain close. The reward is therefore delivered on
 * close, not at the moment it is earned.
 */
package com.facebook.appevents.a.adapter.admob;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdAdapterVideoAdmob extends AdAdapter {
    /**
     * Null until the first allowed preload, then replaced by a new object on each allowed preload.
     */
    RewardedAd rewardedVideoAd;
    /**
     * Written by the display callback and read when the ad closes. Only preload clears it.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {

            // Cleared before the new ad is requested, so a reward from the previous ad is not
            // reported for this one.
            isAdRewardGot=false;

            rewardedVideoAd = new RewardedAd(activity,
                    adId);

            onSdkAdStartLoading();

            RewardedAdLoadCallback loadCb = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    onSdkAdLoaded();
                }

                // The failure text joins code and message; for example, code 0 with message m
                // gives 【0】m.
                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                    // Ad failed to load.
                    onSdkAdLoadError(loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL,"【"+loadAdError.getCode()+"】"+loadAdError.getMessage());
                }
            };
            // No test devices are added to this request.
            rewardedVideoAd.loadAd(new AdRequest.Builder().build(), loadCb);
        }
    }

    @Override
    public void show() {
        super.show();

        // Also requires a preloaded ad that the SDK reports as loaded; otherwise closing is reported
        // immediately.
        if (rewardedVideoAd != null && isAdCanShow()&&rewardedVideoAd.isLoaded()) {
            onSdkAdShowing();
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    onPauseGameByAd();

                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Exactly one report is sent. If the user earns the reward and then closes,
                    // only onSdkVideoAdRewardGot is sent. If the user closes early, only
                    // onSdkAdClosed is sent.
                    if (isAdRewardGot)
                        onSdkVideoAdRewardGot();
                    else
                        onSdkAdClosed();
                    // Ad closed.
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Only records the reward; the report waits for the close.
                    isAdRewardGot=true;
                    // User earned reward.
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display: reported as closed so the game does not wait.
                    onSdkAdClosed();
                }
            };
            rewardedVideoAd.show(activity,adCallback);
        }else{
            onSdkAdClosed();
        }
    }
}
