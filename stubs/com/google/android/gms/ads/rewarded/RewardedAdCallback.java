/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAdCallback (an ad service, not here): the
 * events of one rewarded ad show; onUserEarnedReward must be implemented, the rest are empty
 * unless overridden.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(AdError error) {
    }
}
