/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not here), in the older form
 * whose onAdFailedToLoad takes an int error code: banner and interstitial events, each empty
 * unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    /**
     * @param errorCode one of AdRequest's ERROR_CODE_ constants
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
