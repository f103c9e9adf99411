/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (an ad service, not here): the
 * outcome of one RewardedAd load, each method empty unless overridden.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
