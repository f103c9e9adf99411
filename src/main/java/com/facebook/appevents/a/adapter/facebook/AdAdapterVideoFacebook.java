/*
 * Loads and shows an Audience Network rewarded video in the rewarded-interstitial experience and,
 * when the video closes, tells the base AdAdapter whether the reward was earned. Each preload that
 * isAdCanPreload permits destroys the earlier RewardedVideoAd and builds a new one whose single
 * listener handles both load and playback events. It then clears the reward flag and starts the
 * load. show plays the ad only when it exists and isAdCanShow agrees, and otherwise reports closed
 * at once. onDestroy releases the ad.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.redsdk.tool.Tool;

public class AdAdapterVideoFacebook extends AdAdapter {
    private RewardedVideoAd rewardedVideoAd = null;

    /**
     * Set when the video completes and read on close. Each allowed preload clears it before
     * loading.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void preload() {
        Tool.log_v("","bugAdVideo_preload:"+isAdCanPreload());
        if (isAdCanPreload()) {

            if (rewardedVideoAd != null) {
                // The earlier ad is destroyed before a new one replaces it, so only one ad object
                // is held.
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }

            rewardedVideoAd = new RewardedVideoAd(activity,adId);
            // The load is set to fail when caching fails, so onAdLoaded is expected only for an ad
            // whose media is cached.
            RewardedVideoAd.RewardedVideoLoadAdConfig params = rewardedVideoAd.buildLoadAdConfig()
                    .withAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoCompleted() {
                            // Completion only records the reward; it is reported when the video
                            // closes.
                            isAdRewardGot = true;
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // The impression, not the show call, pauses the game.
                            onPauseGameByAd();
                        }

                        @Override
                        public void onRewardedVideoClosed() {
                            // Exactly one report is sent. A video watched to completion and then
                            // closed sends onSdkVideoAdRewardGot. One closed before completion
                            // sends onSdkAdClosed.
                            if (isAdRewardGot)
                                onSdkVideoAdRewardGot();
                            else
                                onSdkAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // No-fill is flagged only for the SDK's no-fill code, and the text
                            // puts the code in brackets before the message.
                            onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,
                                    "【"+adError.getErrorCode()+"】"+adError.getErrorMessage());

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            onSdkAdLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            onSdkAdClicked();
                            onPauseGameByAd();
                        }
                    })
                    .withFailOnCacheFailureEnabled(true)
                    .withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL)
                    .build();
            // Cleared before loading starts, so the new ad begins without a reward.
            isAdRewardGot = false;
            onSdkAdStartLoading();

            rewardedVideoAd.loadAd(params);
            Tool.log_v("","bugAdVideo_preload:finished");
        }
    }

    @Override
    public void show() {
        // Without an ad, or when the base class refuses, closing is reported at once so the caller
        // does not wait.
        if (rewardedVideoAd != null && isAdCanShow()) {
            onSdkAdShowing();
            rewardedVideoAd.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad object before the base class runs its own teardown.
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy();
        super.onDestroy();
    }
}
