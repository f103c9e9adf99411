/*
 * Wraps a Google Mobile Ads app-open ad in the adapter lifecycle. preload either reuses a cached
 * ad younger than four hours or starts a portrait load whose callback stores the ad and its load
 * time. show then displays that ad and reports closing through onSdkAdClosed in every case: when
 * it is dismissed, when it fails, or when it cannot be shown at all. isShowingAd is static, so one
 * showing ad blocks show on every instance.
 */
package com.facebook.appevents.a.adapter.admob;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import e.a.c.a.Utils;
import e.m.b.AppContext;

import java.util.Date;

public class AdAdapterAppOpenAdmob extends AdAdapter {
    public String AD_UNIT_ID = "";
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static AppContext myApplication;
    public long loadTime = 0;
    public static boolean isShowingAd = false;

    private AdRequest getAdRequest(){
        return new AdRequest.Builder().build();
    }


    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (Utils.now()) - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Ages are in milliseconds, so for 4 hours the limit is 14,400,000. An ad loaded at time t
        // stays usable until just before t plus that amount.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        // A loaded ad counts only while it is under four hours old; after that, preload fetches a
        // new one.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void preload() {
        AD_UNIT_ID = this.adId;
        if (isAdAvailable()){
            // A still-fresh cached ad is reported as loaded again without a new request.
            onSdkAdLoaded();
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (loadAdError == null ){
                    onSdkAdLoadError(false,"load app open ads error");
                } else {
                    // The error detail passed on is the text of the response info, with true as
                    // the first argument when the SDK supplied an error object.
                    onSdkAdLoadError(true,String.valueOf(loadAdError.getResponseInfo()));
                }
                }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(activity.getApplicationContext(), AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        // The start of loading is reported after the request has been handed to the SDK.
        onSdkAdStartLoading();
    }


    @Override
    public void show() {
            // When nothing can be shown, closing is reported at once so that callers waiting on
            // the ad do not stall.
            if (isShowingAd || !isAdAvailable()) {
                onSdkAdClosed();
                return;
            }
            onSdkAdShowing();
            FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                appOpenAd = null;
                                isShowingAd = false;
                                onSdkAdClosed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Drops the unusable ad so the next preload fetches a fresh one.
                                appOpenAd = null;
                                onSdkAdClosed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // isShowingAd turns on only once the ad is actually on screen, and
                                // it is cleared on dismissal.
                                onPauseGameByAd();
                                isShowingAd = true;
                            }
                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(activity);
    }
}
