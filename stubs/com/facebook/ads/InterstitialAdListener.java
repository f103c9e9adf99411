/*
 * Stand-in for Facebook Audience Network's InterstitialAdListener (an ad service, not here): adds
 * the opening and closing of a shown interstitial.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
