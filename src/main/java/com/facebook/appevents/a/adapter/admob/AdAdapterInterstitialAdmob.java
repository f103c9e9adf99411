/*
 * Loads and shows an AdMob interstitial and reports each SDK event to the base AdAdapter. The
 * InterstitialAd and its listener are created on the first preload and then reused, so later
 * preloads only send new requests, and only when isAdCanPreload allows it. show and showWithAlpha
 * display the ad only if it exists and isAdCanShow agrees. Otherwise they report closed at once,
 * so the caller is not left waiting.
 */
package com.facebook.appevents.a.adapter.admob;

import com.facebook.appevents.a.AdTestDeviceUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdAdapterInterstitialAdmob extends AdAdapter {

    private InterstitialAd interstitialAd = null;

    @Override
    public void preload() {
        super.preload();

        // Created once. activity and adId come from the base class, so init must have run before
        // the first preload.
        if(interstitialAd==null){
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    onSdkAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // The no-fill flag follows the SDK code, and the message is only the number,
                    // for example "0" for code 0.
                    onSdkAdLoadError(i==AdRequest.ERROR_CODE_NO_FILL,""+i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                    onSdkAdClicked();
                    onPauseGameByAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    onSdkAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    // Opening pauses the game. Leaving the app through the ad pauses it again and
                    // is counted as the click.
                    onPauseGameByAd();
                    super.onAdOpened();
                }
            });
        }

        if (isAdCanPreload()) {

            AdRequest.Builder builder = new AdRequest.Builder();
            for (String testDevice : AdTestDeviceUtils.getAdmobTestDevices()) {
                builder.addTestDevice(testDevice);
            }
            AdRequest adRequest = builder.build();
            onSdkAdStartLoading();
            // Without permission from isAdCanPreload, no request goes out and the base class is
            // not told that loading started.
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void show() {
        super.show();

        if (interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        }else{
            onSdkAdClosed();
        }
    }

    @Override
    public void showWithAlpha(float alpha) {
        if (interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        }else{
            onSdkAdClosed();
        }
    }
}
