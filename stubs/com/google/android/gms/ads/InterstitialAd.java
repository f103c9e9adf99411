/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not here), in the older
 * form driven by an AdListener: loads one full-screen ad for its ad unit id and shows it once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    /**
     * The real SDK keeps the context to open its ad screen; this stand-in opens none.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fills when the ad unit id is non-empty (onAdLoaded, and the ad can then be shown once); an
     * empty one fails with ERROR_CODE_INVALID_REQUEST, and MobileAds.setNoFill(true) makes it fail
     * with ERROR_CODE_NO_FILL.
     */
    public void loadAd(AdRequest request) {
        // An unset ad unit id only fails the load here; the Google Mobile Ads SDK throws
        // IllegalStateException instead.
        final LoadAdError error = MobileAds.loadError(adUnitId);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /**
     * Shows the loaded ad: onAdOpened, then onAdClosed when the viewer closes it. The ad is used
     * up; a new load is needed before the next show. Does nothing when no ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
