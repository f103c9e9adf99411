/*
 * Interstitial adapter that initialises only through the base class, then reports continue on
 * preload and closed on show, and never reports ready, so it plays no ad itself.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialVungle  extends AdAdapter{

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);


    }

    @Override
    public void preload() {
        onSdkAdContinue();
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
