/*
 * Platform-level adapter whose init passes the activity, platform number and id list straight to
 * the base class and does nothing more.
 */
package com.facebook.appevents.a.adapter.ironSource;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterIronSource extends AdPlatformAdapter{


    private boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);


    }

}
