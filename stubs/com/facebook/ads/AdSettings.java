/*
 * Stand-in for Facebook Audience Network's AdSettings (an ad service, not here): keeps the test
 * devices a caller adds, and decides how a load is answered, as the ad server would.
 */
package com.facebook.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices =
            Collections.synchronizedSet(new HashSet<String>());
    private static volatile boolean noFill = false;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static boolean isTestDevice(String deviceIdHash) {
        return testDevices.contains(deviceIdHash);
    }

    /**
     * For tests: true makes every load answer no fill (onError with NO_FILL_ERROR_CODE); false,
     * the default, lets a well-formed load fill.
     */
    public static void setNoFill(boolean noFill_) {
        noFill = noFill_;
    }

    /**
     * The error a load of this placement is answered with, or null when it fills. A bid payload,
     * when given, must be one issued for this placement.
     */
    static AdError loadError(String placementId, String bidPayload) {
        if (placementId == null || placementId.isEmpty()) {
            return new AdError(AdError.SERVER_ERROR_CODE,
                    "Server Error: the request has no placement id");
        }
        if (bidPayload != null && !BidderTokenProvider.isBidFor(bidPayload, placementId)) {
            return new AdError(AdError.SERVER_ERROR_CODE,
                    "Server Error: the bid payload was not issued for placement " + placementId);
        }
        if (noFill) {
            return new AdError(AdError.NO_FILL_ERROR_CODE, "No Fill");
        }
        return null;
    }
}
