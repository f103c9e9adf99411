package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Vungle interstitial placeholder that neither loads nor shows ads.
 */
public class AdAdapterInterstitialVungle  extends AdAdapter{

    @Override
    public void init(Activity context, String txt_mix_ids, String homePlacementId, int int_adNum) {
        super.init(context, txt_mix_ids, homePlacementId, int_adNum);


    }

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
        // Never ready.
        return false;
    }
}
