/*
 * Stand-in for the Google Mobile Ads SDK's RequestConfiguration (an ad service, not here): the
 * process-wide settings for ad requests, of which only the test device ids are used.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {

    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    /**
     * The hashed device ids that get test ads; an empty list when none were set.
     */
    public List<String> getTestDeviceIds() {
        return new ArrayList<String>(testDeviceIds);
    }

    public static class Builder {

        private final List<String> testDeviceIds = new ArrayList<String>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null) {
                testDeviceIds.addAll(ids);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(new ArrayList<String>(testDeviceIds));
        }
    }
}
