/*
 * Stand-in for Facebook Bidding Kit's BiddingKit (an ad bidding service, not here): keeps the
 * debug-build flag; bids are made in-process, so there is nothing to set up.
 */
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {

    private static volatile boolean debugBuild = false;

    public static void init(Context context) {
    }

    public static void setDebugBuild(boolean debugBuild_) {
        debugBuild = debugBuild_;
    }

    public static boolean isDebugBuild() {
        return debugBuild;
    }
}
