/*
 * Stand-in for Facebook Bidding Kit's BidWithNotification (an ad bidding service, not here): a bid
 * (price in cents, currency, placement, payload to load with) that is told whether it won.
 */
package com.facebook.biddingkit.gen;

public interface BidWithNotification {
    double getPrice();

    String getCurrency();

    String getPlacementId();

    String getPayload();

    void notifyWin();

    void notifyLoss();
}
