package com.facebook.appevents.a.adapter.chartboost;

import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Chartboost interstitial placeholder: no SDK of this network is here, so it neither loads nor shows ads.
 */
public class AdAdapterInterstitialChartboost extends AdAdapter {

    @Override
    public void preload() {
        // Reports "continue" so the caller does not wait for a load.
        onSdkAdContinue();
    }

    @Override
    public void show() {
        // Reports closed at once because nothing is displayed.
        onSdkAdClosed();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
