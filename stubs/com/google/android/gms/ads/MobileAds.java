/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (an ad service, not here): SDK start-up and
 * the process-wide request configuration, plus the test-only switches that steer every ad of this
 * stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean noFill = false;
    private static boolean watchToEnd = true;

    private MobileAds() {
    }

    /**
     * There is no ad server here to contact, so starting the SDK has nothing to do.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /**
     * For tests: while true, every load with an ad unit id answers no fill
     * (onAdFailedToLoad(ERROR_CODE_NO_FILL), or a LoadAdError with code 3) instead of filling.
     * Default false.
     */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /**
     * How a load of this ad unit is answered, or null when it fills: an empty ad unit id fails
     * with ERROR_CODE_INVALID_REQUEST, and setNoFill(true) makes the rest fail with
     * ERROR_CODE_NO_FILL. Read by this stand-in's ad classes.
     */
    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.length() == 0) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty.");
        }
        return noFill ? new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.") : null;
    }

    /**
     * For tests: while false, the viewer leaves a rewarded ad early, so it closes without
     * onUserEarnedReward. Default true.
     */
    public static void setWatchToEnd(boolean value) {
        watchToEnd = value;
    }

    /**
     * Whether the viewer watches ads to the end; read by this stand-in's ad classes.
     */
    public static boolean isWatchToEnd() {
        return watchToEnd;
    }
}
