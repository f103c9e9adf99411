/*
 * Sets up the bidding platform adapter: after the base setup it starts BiddingKit with the
 * activity, turns debug builds off, and logs the platform number and id list.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.redsdk.tool.Tool;

public class AdAdapterFacebookBid extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        BiddingKit.init(activity);
        BiddingKit.setDebugBuild(false);
        Tool.log_v("【ad】AdAdapterFacebook", "bid-int_adPlatform:" + adPlatform + ",idList:" + idList);
    }
}
