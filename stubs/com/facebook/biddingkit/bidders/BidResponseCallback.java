/*
 * Stand-in for Facebook Bidding Kit's BidResponseCallback (an ad bidding service, not here): the
 * answer to a bid request, posted to the main looper.
 */
package com.facebook.biddingkit.bidders;

import com.facebook.biddingkit.gen.BidWithNotification;

public interface BidResponseCallback {
    void handleBidResponse(BidWithNotification bidWithNotification);

    void handleBidResponseFailure(String reason);
}
