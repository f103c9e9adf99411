/*
 * Stand-in for the Google Mobile Ads SDK's AdView (an ad service, not here): a banner view that
 * loads an ad for its ad unit id and reports the outcome to its AdListener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fills when the ad unit id is non-empty (onAdLoaded); an empty one fails with
     * ERROR_CODE_INVALID_REQUEST, and MobileAds.setNoFill(true) makes it fail with
     * ERROR_CODE_NO_FILL. Nothing is reported once the view is destroyed.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        // No ad size check: the Google Mobile Ads SDK throws IllegalStateException when the size
        // or ad unit id is unset, unlike this stub.
        final LoadAdError error = MobileAds.loadError(adUnitId);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (error == null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /**
     * The real view stops refreshing its ad here; this stand-in never refreshes, so there is
     * nothing to stop.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * After this no load is made and no pending callback is delivered.
     */
    public void destroy() {
        destroyed = true;
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
