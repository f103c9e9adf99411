/*
 * Platform adapter that forwards init to the base class and then sets the shared isInited flag to
 * false; the flag starts true before any init runs.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterVungle  extends AdPlatformAdapter{
    public static boolean isInited = true;

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        isInited= false;

    }
}
