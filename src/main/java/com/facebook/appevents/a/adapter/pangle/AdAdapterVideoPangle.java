/*
 * Loads and shows a Pangle rewarded video, then reports the close either as a reward or as a plain
 * close. preload clears the reward flag, waits for the SDK, builds the loader and slot once, and
 * requests an ad. The load callback stores the ad and attaches its listener, and the cached
 * callback reports it loaded. While the ad plays, onRewardVerify sets isAdRewardGot, and onAdClose
 * reads that flag to choose which base-class event to send.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoPangle extends AdAdapter {

    public Activity mActivity = null;
    public TTAdNative mTTAdNative = null;
    public TTRewardVideoAd videoAd = null;
    public AdSlot adVideoSlot = null;

    /**
     * Set by onRewardVerify, read in onAdClose, and reset at the start of each preload.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        mActivity = activity;
    }

    public void initVideoAd() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        adVideoSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .build();
    }

    @Override
    public void preload() {
        // Reset first, so a reward from the previous ad cannot carry over, even when the SDK check
        // returns early.
        isAdRewardGot = false;
        super.preload();

        // Nothing is loaded until the Pangle SDK has finished initializing
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }

        // The loader and slot are built once, and later preloads reuse them.
        if (mTTAdNative == null) {
            initVideoAd();
        }
        onSdkAdStartLoading();
        preloadVideoAd();
    }

    private void preloadVideoAd() {
        mTTAdNative.loadRewardVideoAd(adVideoSlot,
                new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        // For example, code 20001 with message "no ad" is reported as "errorCode:
                        // 20001 errorMsg: no ad".
                        onSdkAdLoadError(false,
                                "errorCode: " + code + " errorMsg: " + msg);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // A null ad leaves any earlier videoAd in place.
                        if (ad == null) {
                            return;
                        }
                        videoAd = ad;
                        bindAdListener(videoAd);
                        // the ad is reported as loaded from onRewardVideoCached
                    }

                    @Override
                    public void onRewardVideoCached() {
                        if (videoAd == null) {
                            return;
                        }
                        onSdkAdLoaded();
                    }

                });
    }

    private void bindAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                onSdkAdShowing();
                onPauseGameByAd();
            }

            @Override
            public void onAdVideoBarClick() {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClose() {
                // Exactly one event is sent: if the reward was verified, onSdkVideoAdRewardGot is
                // sent and onSdkAdClosed is not.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            // Completion, playback errors and skips are ignored; the outcome is decided only when
            // the ad closes.
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }

            //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // The latest verification result wins, and the reward amount, reward name and
                // error values are not used.
                if (rewardVerify) {
                    isAdRewardGot = true;
                } else {
                    isAdRewardGot = false;
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        showVideoAd();
    }

    public void showVideoAd() {
        // videoAd is not cleared after it is shown, so it holds the last loaded ad until the next
        // load replaces it.
        if (videoAd != null) {
            videoAd.showRewardVideoAd(mActivity);
        }
    }
}
