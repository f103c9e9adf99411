/*
 * Fetches a Pangle full-screen video ad during bidding and shows it later. bidQueryPrice loads the
 * ad, keeps it in interstitialAd and reports its price. preload does no loading of its own and
 * reports the ad loaded at once, and show attaches the interaction listener and plays the ad.
 * isHangUp and queryIndex mute the callbacks of a query that destructCallback abandoned, and
 * notifyWin or notifyLoss report the auction result on the kept ad.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import e.m.c.DebugFlags;

public class AdAdapterInterstitialPangleBid extends AdAdapter implements IAdBidding {
    /**
     * Kept from init because show and the lazy creation of mTTAdNative both use it.
     */
    public Activity mActivity;
    public TTAdNative mTTAdNative = null;
    public TTFullScreenVideoAd interstitialAd = null;

    public boolean isQueryingPrice = false;
    public boolean isHangUp = false;
    public int queryIndex = 0;

    public AdSlot adInterstitialSlot;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        this.mActivity = activity;
    }

    /**
     * The ad was already fetched in bidQueryPrice, so loading is reported as started and finished
     * in one step.
     */
    @Override
    public void preload() {
        this.isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        super.show();

        // Reporting closed when there is nothing to show lets the caller carry on as if the ad had
        // ended.
        if(interstitialAd == null || !isAdCanShow()) {
            onSdkAdClosed();
            return;
        }

        // The listener is set before showFullScreenVideoAd so that show and click events reach it.
        // Both of those events also pause the game.
        interstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                onSdkAdShowing();
                onPauseGameByAd();
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if(DebugFlags.enabled){
                }
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClose() {
                if(DebugFlags.enabled){
                }
                onSdkAdClosed();
            }

            @Override
            public void onVideoComplete() {
                if(DebugFlags.enabled){
                }

            }

            @Override
            public void onSkippedVideo() {
                if(DebugFlags.enabled){
                }
            }
        });
        interstitialAd.showFullScreenVideoAd(this.mActivity);
    }

    @Override
    public void bidQueryPrice() {
        this.isHangUp = false;

        if(!TTAdSdk.isInitSuccess()){
            if(DebugFlags.enabled){
            }
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        if(isQueryingPrice){
            return;
        }
        isQueryingPrice = true;
        // Callbacks of an earlier query, abandoned by destructCallback, are ignored.
        final int query = ++queryIndex;
        if(DebugFlags.enabled){
        }

        // Unlike in the banner and video adapters, the loader is created here after the in-flight
        // check.
        if (mTTAdNative == null){
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.mActivity);
            adInterstitialSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .build();
            if(DebugFlags.enabled){
            }
        }

        // Cleared before loading so that win, loss and show never act on the ad of an earlier
        // query.
        interstitialAd = null;
        if(DebugFlags.enabled){
        }
        mTTAdNative.loadFullScreenVideoAd(adInterstitialSlot, new TTAdNative.FullScreenVideoAdListener() {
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
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if(isHangUp || query != queryIndex)
                    return;

                isQueryingPrice = false;
                if (ttFullScreenVideoAd == null) {
                    OnSdkPriceError("interstitial null when loaded");
                    if(DebugFlags.enabled) {
                    }
                    return;
                }
                // A missing or non-numeric price leaves -1; an Integer of 2 becomes 2.0f.
                Object obj = ttFullScreenVideoAd.getMediaExtraInfo().get("price");
                float price = -1;
                try {
                    if (obj instanceof Double) {
                        price = (float) (double) (Double) obj;
                    } else if (obj instanceof Float) {
                        price = (float) (obj);
                    } else if (obj instanceof Integer) {
                        price = (float) (int) (Integer) obj;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored even when the price is unusable, so that notifyLoss below reaches this
                // ad.
                interstitialAd = ttFullScreenVideoAd;
                if(DebugFlags.enabled){
                }
                if (price < 0) {
                    OnSdkPriceError( "price is 0.");
                    notifyLoss(0f);
                } else {
                    OnSdkPriceReady(price);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Also clears isQueryingPrice, which the load callback may already have done. With
                // no stored ad it does nothing more.
                if(isHangUp || query != queryIndex)
                    return;
                isQueryingPrice = false;
                if (interstitialAd == null) {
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
        // Sends the winning price as a double; the call is skipped when no ad is loaded.
        if(interstitialAd != null)
            interstitialAd.win((double) total_real_price);
    }

    @Override
    public void notifyLoss(float total_real_price) {
        if(DebugFlags.enabled){
        }
        if(interstitialAd != null)
            interstitialAd.loss((double) total_real_price, null, null);
    }

    @Override
    public void destructCallback() {
        if(DebugFlags.enabled){
        }
        // Mutes the running query's callbacks and allows a new bidQueryPrice to start.
        this.isHangUp = true;
        this.isQueryingPrice = false;
    }
}
