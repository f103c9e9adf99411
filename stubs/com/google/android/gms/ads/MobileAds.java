/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (an ad service, not here): SDK start-up and
 * the process-wide request configuration, plus the test-only switches that steer every ad of this
 * stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static boolean initialized = false;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean noFill = false;
    private static boolean watchToEnd = true;

    private MobileAds() {
    }

    /**
     * Records that the SDK was started; there is no ad server here to contact.
     */
    public static void initialize(Context context, String applicationId) {
        initialized = true;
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
     * Whether loads answer no fill; read by this stand-in's ad classes.
     */
    public static boolean isNoFill() {
        return noFill;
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
