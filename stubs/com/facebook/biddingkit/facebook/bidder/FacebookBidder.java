/*
 * Stand-in for Facebook Bidding Kit's FacebookBidder (an ad bidding service, not here): bids the
 * price a test holds for a well-formed request, with a payload the ad stand-ins accept for that
 * placement; answers are posted to the main looper, and win/loss notices are recorded.
 */
package com.facebook.biddingkit.facebook.bidder;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import java.util.ArrayList;
import java.util.List;

public class FacebookBidder implements BidderWithNotifier {

    private static volatile double price = 0;
    private static final List<String> notifications = new ArrayList<String>();

    private final String appId;
    private final String placementId;
    private final FacebookAdBidFormat format;
    private final String bidderToken;

    private FacebookBidder(Builder builder) {
        appId = builder.appId;
        placementId = builder.placementId;
        format = builder.format;
        bidderToken = builder.bidderToken;
    }

    /**
     * For tests: the price in cents every bid is made at; 0 or less, the default, means no price
     * is held, so requests are answered with handleBidResponseFailure.
     */
    public static void setPrice(double cents) {
        price = cents;
    }

    /**
     * For tests: the notices bids have been given, oldest first, as "win PLACEMENT" or
     * "loss PLACEMENT"; they build up for the whole process.
     */
    public static List<String> getNotifications() {
        synchronized (notifications) {
            return new ArrayList<String>(notifications);
        }
    }

    private static void record(String notice) {
        synchronized (notifications) {
            notifications.add(notice);
        }
    }

    @Override
    public void retrieveBidWithNotificationCompleted(final BidResponseCallback callback) {
        final double cents = price;
        final String failure;
        if (isEmpty(appId)) {
            failure = "no app id";
        } else if (isEmpty(placementId)) {
            failure = "no placement id";
        } else if (format == null) {
            failure = "no ad format";
        } else if (isEmpty(bidderToken)) {
            failure = "no bidder token";
        } else if (cents <= 0) {
            failure = "no bid for placement " + placementId;
        } else {
            failure = null;
        }
        final BidWithNotification bid = failure == null
                ? new Bid(placementId, cents, BidderTokenProvider.issueBidPayload(placementId))
                : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bid != null) {
                    callback.handleBidResponse(bid);
                } else {
                    callback.handleBidResponseFailure(failure);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static final class Bid implements BidWithNotification {
        private final String placementId;
        private final double price;
        private final String payload;

        Bid(String placementId, double price, String payload) {
            this.placementId = placementId;
            this.price = price;
            this.payload = payload;
        }

        @Override
        public double getPrice() {
            return price;
        }

        @Override
        public String getCurrency() {
            return "USD";
        }

        @Override
        public String getPlacementId() {
            return placementId;
        }

        @Override
        public String getPayload() {
            return payload;
        }

        @Override
        public void notifyWin() {
            record("win " + placementId);
        }

        @Override
        public void notifyLoss() {
            record("loss " + placementId);
        }
    }

    public static class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat format;
        private final String bidderToken;

        public Builder(String appId, String placementId, FacebookAdBidFormat format,
                String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidderToken = bidderToken;
        }

        /** Test bids are not told apart from real ones here, so this has no effect. */
        public Builder setTestMode(boolean testMode) {
            return this;
        }

        public BidderWithNotifier buildWithNotifier() {
            return new FacebookBidder(this);
        }
    }
}
