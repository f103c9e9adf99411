package com.facebook.appevents.a;

import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class AdTestDeviceUtils {

    /** The AdMob test devices that TestAdManager.setAdmob put in the request configuration. */
    public static List<String> getAdmobTestDevices() {
        // Reads the global MobileAds configuration, so the list stays empty until test devices are
        // set there.
        return MobileAds.getRequestConfiguration().getTestDeviceIds();
    }
}
