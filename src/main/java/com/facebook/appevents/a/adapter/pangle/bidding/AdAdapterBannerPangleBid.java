/*
 * Runs a Pangle express banner in a bidding flow that keeps two slots: one ad is shown and one is
 * cached. bidQueryPrice loads one ad into the cache slot, reads its price and reports it through
 * OnSdkPriceReady or OnSdkPriceError. preloadCacheAd then renders that cached ad, and a successful
 * render stores its view in bannerViewCache and reports it loaded. swap exchanges the shown and
 * cached ads and views, and showCurrentAd puts the shown view into the layout. isHangUp and
 * queryIndex let destructCallback cut off the callbacks of a running query.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import e.m.c.DebugFlags;

import java.util.List;
import java.util.Timer;

public class AdAdapterBannerPangleBid extends AdAdapterBanner implements IAdBidding {

    /**
     * Created lazily, together with adBannerSlot, by the first bidQueryPrice that finds the SDK
     * initialised.
     */
    public TTAdNative mTTAdNative = null;
    public TTNativeExpressAd bannerAd = null;
    /**
     * Holds the ad from the latest successful load until swap moves it to bannerAd. notifyWin,
     * notifyLoss and preloadCacheAd all act on this slot.
     */
    public TTNativeExpressAd bannerAdCache = null;
    public View bannerView = null;
    public View bannerViewCache = null;

    /**
     * Set while a load is in flight, so a second bidQueryPrice returns at once. It is cleared by
     * the first accepted callback or by destructCallback.
     */
    public boolean isQueryingPrice = false;
    public boolean isHangUp = false;
    /**
     * Raised once for each started query and captured by that query's callbacks, so a callback
     * whose captured value differs belongs to an abandoned query. For example, query 1 is cut off
     * by destructCallback and query 2 starts; when query 1's onError then arrives, 1 != 2 and it
     * is dropped.
     */
    public int queryIndex = 0;

    public AdSlot adBannerSlot;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    private void initialPangleBanner() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        adBannerSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(320, 50) //Banner宽高比为6.4:1
                .build();

        // The container stays hidden until showCurrentAd or showBanner makes it visible.
        adLayout.setVisibility(View.GONE);

        if(DebugFlags.enabled){
        }
    }

    /**
     * Places bannerView into the plain layout or, for banners with a background image, into the
     * background layout. Clearing the target first keeps a single banner in it.
     */
    public void addView(){
        if (!isBannerWithBackgroundImage()){
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerView);
        }
    }

    @Override
    public void bidQueryPrice() {
        // A new query re-enables the callbacks that destructCallback muted.
        this.isHangUp = false;

        if(!TTAdSdk.isInitSuccess()){
            if(DebugFlags.enabled){
            }
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }
        if(mTTAdNative == null){
            // Reached only when the SDK reports itself initialised.
            initialPangleBanner();
        }

        if(isQueryingPrice ){
            if(DebugFlags.enabled){

            }
            return;
        }
        isQueryingPrice = true;
        final int query = ++queryIndex;
        if(DebugFlags.enabled){

        }

        final Timer timer = new Timer();

        // Every terminal callback below stops the timer, then checks isHangUp and that no later
        // query started, so results arriving after destructCallback are dropped and
        // isQueryingPrice is left as destructCallback or the later query set it.
        mTTAdNative.loadBannerExpressAd(adBannerSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                timer.cancel();
                if(isHangUp || query != queryIndex)
                    return;

                isQueryingPrice = false;
                OnSdkPriceError(message);
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                timer.cancel();
                if(isHangUp || query != queryIndex)
                    return;

                isQueryingPrice = false;
                if (ads == null || ads.size() == 0) {
                    OnSdkPriceError( "banner null when loaded");
                    if(DebugFlags.enabled) {
                    }
                    return;
                }
                // Only the first ad of the list is used; it goes to the cache slot, not the shown
                // one, so the current banner keeps running until swap(). The ad it replaces (after
                // a swap, the one shown before) is destroyed.
                if (bannerAdCache != null) {
                    bannerAdCache.destroy();
                }
                bannerAdCache = ads.get(0);
                // A missing or non-numeric price leaves price at -1, which takes the error path
                // below; a Double of 1.5 becomes 1.5f.
                Object obj = bannerAdCache.getMediaExtraInfo().get("price");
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
                if (price < 0) {
                    OnSdkPriceError("price is 0.");
                    // The loaded ad is still told it lost, at price 0, because it takes no part in
                    // the auction.
                    notifyLoss(0f);
                    return;
                }
                OnSdkPriceReady(price);
                // The listener is bound only to ads with a usable price. Render results come back
                // through it after preloadCacheAd.
                bindAdListener(bannerAdCache);
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onSdkAdClicked();
                onPauseGameByAd();
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                onSdkAdShowing();
                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Only isHangUp is checked here, not the query number, so a render of an earlier
                // ad is still reported unless the adapter is hung up.
                if(isHangUp)
                    return;

                onSdkAdLoadError(false, msg);

                if(DebugFlags.enabled) {
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if(isHangUp)
                    return;

                // The rendered view goes to the cache slot, matching bannerAdCache, and becomes
                // visible only after swap and showCurrentAd.
                bannerViewCache = view;

                onSdkAdLoaded();
                if(DebugFlags.enabled) {
                }
            }
        });
    }

    @Override
    public void preloadCacheAd() {
        this.isHangUp = false;
        onSdkAdStartLoading();
        bannerAdCache.render();
        if(DebugFlags.enabled) {
        }
    }

    @Override
    public void showCurrentAd() {
        // Nothing is shown until a swap has moved a rendered view into bannerView.
        if (bannerView == null) {
            if(DebugFlags.enabled){
            }
            return;
        }
        addView();
        adLayout.setVisibility(View.VISIBLE);
        if(DebugFlags.enabled){
        }
    }

    @Override
    public void swap() {
        if(DebugFlags.enabled){
        }

        TTNativeExpressAd tmpAd = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = tmpAd;
        View tmpView = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = tmpView;
    }

    @Override
    public void showBanner() {
        super.showBanner();
        adLayout.setVisibility(View.VISIBLE);
        if(DebugFlags.enabled){
        }
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
        if(DebugFlags.enabled){
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }


    @Override
    public void notifyWin(float total_real_price) {
        if (DebugFlags.enabled){
        }
        if (bannerAdCache != null) {
            bannerAdCache.win((double) total_real_price);
        }
    }

    @Override
    public void notifyLoss(float total_real_price) {
        if (DebugFlags.enabled){
        }
        if (bannerAdCache != null) {
            bannerAdCache.loss((double) total_real_price, null, null);
        }
    }

    @Override
    public void destructCallback() {
        if(DebugFlags.enabled){
        }

        // Mutes the running query's callbacks and frees the adapter for a new bidQueryPrice.
        this.isHangUp = true;
        this.isQueryingPrice = false;
    }
}
