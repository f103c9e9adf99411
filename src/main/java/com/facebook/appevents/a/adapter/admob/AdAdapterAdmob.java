/*
 * Initializes the Mobile Ads SDK for one platform. The base adapter records the activity, platform
 * and id list first, and then the whole id list string goes to MobileAds.initialize.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.google.android.gms.ads.MobileAds;
import com.redsdk.tool.Tool;

public class AdAdapterAdmob extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);

        MobileAds.initialize(activity, idList);

        Tool.log_v("【ad】AdAdapterAdmob", "int_adPlatform:"+adPlatform + ",idList:"+idList);
    }
}
