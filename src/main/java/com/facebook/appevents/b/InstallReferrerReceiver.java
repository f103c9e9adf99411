package com.facebook.appevents.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Play Store's INSTALL_REFERRER broadcast and hands its referrer to AdSourceUtils.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The referrer is null when the broadcast has no such extra, and it is passed on as it is.
        AdSourceUtils.onGoogleReferrerBroadcastGot(intent.getStringExtra("referrer"));
    }
}
