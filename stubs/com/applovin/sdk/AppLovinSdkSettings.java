/*
 * Stand-in for the AppLovin SDK's AppLovinSdkSettings (an ad service, not here): verbose logging
 * and the advertising ids of the devices that get test ads.
 */
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {

    private boolean verboseLogging = false;
    private List<String> testDeviceAdvertisingIds = new ArrayList<String>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    /**
     * Replaces the test devices; null clears them.
     */
    public void setTestDeviceAdvertisingIds(List<String> advertisingIds) {
        testDeviceAdvertisingIds = advertisingIds == null
                ? new ArrayList<String>() : new ArrayList<String>(advertisingIds);
    }

    /**
     * The test devices set last; an empty list when none were set.
     */
    public List<String> getTestDeviceAdvertisingIds() {
        return new ArrayList<String>(testDeviceAdvertisingIds);
    }
}
