package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/**
 * AppLovin platform adapter; only base initialization is done here.
 */
public class AdAdapterApplovin extends AdPlatformAdapter {
    @Override
    public void init(Activity act_activity, int int_adPlatform, String str_idList) {
        super.init(act_activity, int_adPlatform, str_idList);
    }

}
