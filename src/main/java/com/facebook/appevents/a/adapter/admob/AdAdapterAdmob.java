package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.google.android.gms.ads.MobileAds;
import com.redsdk.tool.Tool;

/**
 * Platform-level adapter for AdMob; the id list passed in is handed straight to the SDK
 * initializer.
 */
public class AdAdapterAdmob extends AdPlatformAdapter {

    @Override
    public void init(Activity act_activity, int int_adPlatform, String str_idList) {
        super.init(act_activity, int_adPlatform, str_idList);

        // Runs after super.init so the base adapter state is set before the SDK starts.
        MobileAds.initialize(act_activity, str_idList);

        Tool.log_v("【ad】AdAdapterAdmob", "int_adPlatform:"+int_adPlatform + ",idList:"+str_idList);
    }
}
