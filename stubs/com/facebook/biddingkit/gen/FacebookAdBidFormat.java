/*
 * Stand-in for Facebook Bidding Kit's FacebookAdBidFormat (an ad bidding service, not here): the
 * ad format a bid is asked for.
 */
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
