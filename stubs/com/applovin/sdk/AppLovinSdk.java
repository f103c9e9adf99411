/*
 * Stand-in for the AppLovin SDK's AppLovinSdk (an ad service, not here): the process-wide SDK
 * instance, of which only its settings are used.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings;

    private AppLovinSdk(Context context) {
        settings = new AppLovinSdkSettings(context);
    }

    /**
     * The same instance, and so the same settings, for every caller in the process.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
