/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (an ad service, not here): the error a
 * failed load reports, with one of AdRequest's ERROR_CODE_ constants as its code.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
