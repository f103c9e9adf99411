/*
 * Stand-in for Facebook Audience Network's BidderTokenProvider (an ad service, not here): the token
 * names this app on this device; the bid payloads issued against it are kept so that a load with
 * withBid fills only for a payload issued for its placement.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BidderTokenProvider {

    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static final Map<String, String> placementByPayload =
            new ConcurrentHashMap<String, String>();

    public static String getBidderToken(Context context) {
        return context.getPackageName() + ":" + DEVICE_ID;
    }

    /**
     * Not SDK API: the auction's side of a won bid, for the bidder stand-in. Returns a new payload
     * that loads of this placement accept in withBid.
     */
    public static String issueBidPayload(String placementId) {
        String payload = UUID.randomUUID().toString();
        placementByPayload.put(payload, placementId);
        return payload;
    }

    static boolean isBidFor(String payload, String placementId) {
        return placementId.equals(placementByPayload.get(payload));
    }
}
