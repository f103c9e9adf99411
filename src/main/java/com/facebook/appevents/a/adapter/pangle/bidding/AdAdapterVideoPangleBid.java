/*
 * Fetches a Pangle rewarded video during bidding, shows it, and reports whether the reward was
 * earned. bidQueryPrice loads the ad into videoAd and reports its price, preload reports it loaded
 * at once, and show binds the interaction listener just before playing. The listener sets
 * isAdRewardGot from reward verification and, on close, reports either the reward or a plain
 * close. isHangUp and queryIndex mute the callbacks of a query that destructCallback abandoned.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import e.m.c.DebugFlags;

public class AdAdapterVideoPangleBid extends AdAdapter implements IAdBidding {

    public TTAdNative mTTAdNative = null;
    public AdSlot adVideoSlot = null;
    public TTRewardVideoAd videoAd = null;

    public boolean isQueryingPrice = false;
    public boolean isHangUp = false;
    public int queryIndex = 0;
    /**
     * Reset at each bid, set by onRewardVerify, and read when the ad closes.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    /**
     * bidQueryPrice calls this only after confirming that the SDK is initialised.
     */
    private void initVideoAd(){
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        adVideoSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .build();
        if(DebugFlags.enabled){
        }
    }

    @Override
    public void preload() {
        this.isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    private void bindAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                onSdkAdShowing();
                onPauseGameByAd();
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onAdVideoBarClick() {
                onSdkAdClicked();
                onPauseGameByAd();
                if(DebugFlags.enabled) {
                }
            }

            // Exactly one of the two results goes out for each close. If onRewardVerify has not
            // set the flag since the last bid, it is still false and a plain close is reported.
            @Override
            public void onAdClose() {
                if(isAdRewardGot) {
                    if (DebugFlags.enabled) {
                    }
                    onSdkVideoAdRewardGot();
                } else {
                    if (DebugFlags.enabled) {
                    }
                    onSdkAdClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onVideoError() {
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                // A later call with rewardVerify false clears an earlier true.
                if (rewardVerify) {
                    if(DebugFlags.enabled) {
                    }
                    isAdRewardGot = true;
                } else {
                    if(DebugFlags.enabled) {
                    }
                    isAdRewardGot = false;
                }
            }

            @Override
            public void onSkippedVideo() {
                if(DebugFlags.enabled) {
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // With nothing to show, closed is reported so the caller does not wait for the ad.
        if(videoAd == null || !isAdCanShow()) {
            onSdkAdClosed();
            return;
        }
        // The listener is bound at show time, to the ad that is about to play.
        bindAdListener(videoAd);
        videoAd.showRewardVideoAd(this.activity);
    }

    @Override
    public void bidQueryPrice() {
        this.isHangUp = false;
        // Cleared here so a reward from a previous ad cannot carry over to the next close.
        this.isAdRewardGot = false;

        if(!TTAdSdk.isInitSuccess()){
            if(DebugFlags.enabled){
            }
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        if(mTTAdNative == null){
            initVideoAd();
        }

        if(isQueryingPrice){
            if(DebugFlags.enabled){
            }
            return;
        }
        isQueryingPrice = true;
        // Callbacks of an earlier query, abandoned by destructCallback, are ignored.
        final int query = ++queryIndex;

        if(DebugFlags.enabled){
        }

        mTTAdNative.loadRewardVideoAd(adVideoSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                if(isHangUp || query != queryIndex)
                    return;

                isQueryingPrice = false;
                OnSdkPriceError(message);
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if(isHangUp || query != queryIndex)
                    return;

                isQueryingPrice = false;
                if (ad == null) {
                    OnSdkPriceError( "video null when loaded");
                    if(DebugFlags.enabled) {
                    }
                    return;
                }
                // A missing or non-numeric price leaves -1 and takes the error path; a Float of
                // 0.8f is used as is.
                Object obj = ad.getMediaExtraInfo().get("price");
                float price = -1;
                try {
                    if (obj instanceof Double) {
                        price = (float) (double) (Double) obj;
                    } else if (obj instanceof Float) {
                        price = (float) (obj);
                    } else if (obj instanceof Integer) {
                        price = (float) (int) (Integer) obj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept even when the price is unusable, so that notifyLoss below reaches this ad.
                // An ad with a usable price is later played by show.
                videoAd = ad;
                if(DebugFlags.enabled){
                }
                if (price < 0) {
                    OnSdkPriceError("price is 0.");
                    notifyLoss(0f);
                } else {
                    OnSdkPriceReady(price);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Also clears isQueryingPrice, which the load callback may already have done.
                if(isHangUp || query != queryIndex)
                    return;
                isQueryingPrice = false;
                if (videoAd == null) {
                    if(DebugFlags.enabled) {
                    }
                    return;
                }
                if(DebugFlags.enabled) {
                }
            }
        });

    }

    @Override
    public void notifyWin(float total_real_price) {
        if(DebugFlags.enabled){
        }
        if(videoAd != null)
            videoAd.win((double) total_real_price);
    }

    @Override
    public void notifyLoss(float total_real_price) {
        if(DebugFlags.enabled){
        }
        // Reports the loss with the price only, passing null for both extra arguments.
        if(videoAd != null)
            videoAd.loss((double) total_real_price, null, null);
    }

    @Override
    public void destructCallback() {
        if(DebugFlags.enabled){
        }
        // Mutes the running query's callbacks and frees the adapter for a new bid.
        this.isHangUp = true;
        this.isQueryingPrice = false;
    }
}
