/*
 * Loads and shows an Audience Network interstitial and passes SDK events to the base AdAdapter.
 * Each preload that isAdCanPreload permits destroys any earlier InterstitialAd and builds a new
 * one with video caching, so at most one ad object is held. When preload is not permitted, nothing
 * loads and only a log line is written. show and showWithAlpha display the ad only if it exists
 * and isAdCanShow agrees, and otherwise report closed at once. onDestroy releases the ad.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.redsdk.tool.Tool;

import java.util.EnumSet;

public class AdAdapterInterstitialFacebook extends AdAdapter {
    private InterstitialAd interstitialAd = null;

    @Override
    public void preload() {

        Tool.log_v("【ad】","facebookBug_preload_lastState");
        if (isAdCanPreload()) {
            Tool.log_v("【ad】","facebookBug_preload_开始加载");

            if (interstitialAd != null)
            {
                // The earlier object is destroyed before it is replaced, so a loaded ad that was
                // never shown is dropped when a new load is allowed.
                interstitialAd.destroy();
                interstitialAd = null;
            }


            interstitialAd = new InterstitialAd(activity, adId);
            InterstitialAd.InterstitialLoadAdConfig params = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Display pauses the game. A click only reports onSdkAdClicked.
                    onPauseGameByAd();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After a successful show, dismissal is the only way closing is reported.
                    onSdkAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Flagged as no-fill only for the SDK's no-fill code. The text puts the code
                    // in brackets before the SDK message.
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
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();
            // The base class enters its loading state before loadAd, after the listener is fully
            // built.
            onSdkAdStartLoading();

            interstitialAd.loadAd(params);
        } else {
            Tool.log_v("【ad】","facebookBug_preload_没有加载等待超时");
        }


    }

    @Override
    public void show() {
        super.show();

        if (interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void showWithAlpha(float alpha) {
        if (interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad object before the base class runs its own teardown.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }
}
