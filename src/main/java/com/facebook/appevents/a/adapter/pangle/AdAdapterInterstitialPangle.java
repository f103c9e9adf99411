/*
 * Loads a Pangle full-screen video ad and shows it as an interstitial. preload waits for the SDK,
 * builds the loader and slot once, then requests an ad. The load callback stores the ad and
 * attaches its interaction listener, and the cached callback reports it loaded. show plays the
 * stored ad on the activity saved by init. Show, click and close events go to the base class, and
 * show and click also pause the game.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialPangle extends AdAdapter {

    /**
     * Kept from init because both the loader and showFullScreenVideoAd need an activity.
     */
    public Activity mActivity = null;
    public TTAdNative mTTAdNative = null;
    public TTFullScreenVideoAd interstitialAd = null;
    public AdSlot adInterstitialSlot = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        mActivity = activity;
    }

    @Override
    public void preload() {
        // The base preload runs even when the SDK check below returns early.
        super.preload();

        // Nothing is loaded until the Pangle SDK has finished initializing
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }

        // The loader and slot are created on the first preload after the SDK is ready, and later
        // preloads reuse them.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
            adInterstitialSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .build();
        }

        onSdkAdStartLoading();
        preloadInterstitialAd();
    }

    public void preloadInterstitialAd() {
        mTTAdNative.loadFullScreenVideoAd(adInterstitialSlot,
                new TTAdNative.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        // Only the message is passed on; the error code is dropped.
                        onSdkAdLoadError(false, msg);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // A null ad leaves any earlier interstitialAd in place.
                        if (ad == null) {
                            return;
                        }
                        interstitialAd = ad;
                        bindAdListener(interstitialAd);
                        // the ad is reported as loaded from onFullScreenVideoCached
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // A cached callback with no stored ad is not reported as loaded.
                        if (interstitialAd == null) {
                            return;
                        }
                        onSdkAdLoaded();
                    }
                });
    }

    private void bindAdListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                onSdkAdClosed();
            }

            // Completion and skipping are ignored; only onAdClose reports the end of the ad.
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // interstitialAd is not cleared after it is shown, so it holds the last loaded ad until
        // the next load replaces it.
        showInterstitialAd(interstitialAd);
    }

    private void showInterstitialAd(TTFullScreenVideoAd ad) {
        if (null != ad) {
            ad.showFullScreenVideoAd(mActivity);
        }
    }
}
