/*
 * Gives the AppLovin SDK a platform adapter whose init only does the base class's bookkeeping. Two
 * static helpers set verbose logging and the test-device advertising ids on the SDK instance for a
 * given context, without needing an adapter instance.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import java.util.List;

public class AdAdapterApplovin extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
    }

    public static void turnOnVerboseLog(Context context, boolean turnOn) {
        AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(turnOn);
    }

    public static void setTestDeviceAdvertisingIds(Context context, List<String> testDeviceIds) {
        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(testDeviceIds);
    }

}
