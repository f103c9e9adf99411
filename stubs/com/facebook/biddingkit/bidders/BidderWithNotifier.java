/*
 * Stand-in for Facebook Bidding Kit's BidderWithNotifier (an ad bidding service, not here): a
 * bidder whose bids can be told whether they won.
 */
package com.facebook.biddingkit.bidders;

public interface BidderWithNotifier {
    void retrieveBidWithNotificationCompleted(BidResponseCallback callback);
}
