/*
 * Stand-in for Facebook Audience Network's RewardedVideoAdListener (an ad service, not here): adds
 * the end of a watched video and the closing of a shown one.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
