/*
 * Loads Pangle express banner ads into a cached slot and passes them to the shared banner base
 * class for display. preloadCacheAd waits for the SDK, builds the loader and a 320 by 50 slot
 * once, then requests a banner. The first ad returned is rendered, and the rendered view is stored
 * in bannerViewCache before the load is reported. swap exchanges the cached ad and view with the
 * shown pair, and showCurrentAd attaches the shown view to one of two layouts.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.appevents.a.adapter.AdAdapterBanner;

import java.util.List;

public class AdAdapterBannerPangle extends AdAdapterBanner {

    /**
     * Ad whose view is currently displayed; only swap assigns it.
     */
    public TTNativeExpressAd bannerAd = null;
    /**
     * Most recently loaded ad; the load callback destroys it and replaces it with the next one.
     */
    public TTNativeExpressAd bannerAdCache = null;

    /**
     * Created by initialPangleBanner on the first preload after the SDK has initialized and null
     * until then; preloadBannerAd needs it, so it is called only after that step.
     */
    public TTAdNative mTTAdNative = null;
    public AdSlot adBannerSlot = null;

    public View bannerView = null;
    public View bannerViewCache = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preloadCacheAd() {
        // Nothing is loaded until the Pangle SDK has finished initializing
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }

        // The loader and slot are built once, and later preloads reuse them.
        if (mTTAdNative == null) {
            initialPangleBanner();
        }
        onSdkAdStartLoading();
        preloadBannerAd();
    }

    /**
     * Forwards the ad's interaction events to the base class; a click also pauses the game.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdShow(View view, int i) {
                onSdkAdShowing();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // bannerViewCache keeps its previous value when rendering fails.
                onSdkAdLoadError(false, s);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view waits in the cache until swap() moves it to bannerView
                bannerViewCache = view;
                // The ad is reported loaded only after rendering succeeds; a failed render reports
                // a load error.
                onSdkAdLoaded();
            }
        });
    }

    public void preloadBannerAd() {
        mTTAdNative.loadBannerExpressAd(adBannerSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        onSdkAdLoadError(false, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list is ignored, so neither a load nor an error is
                        // reported for it.
                        if (!(ads == null || ads.size() == 0)) {
                            // Only the first ad is used even if several are returned. The ad it
                            // replaces (after a swap, the one shown before) is destroyed.
                            if (bannerAdCache != null) {
                                bannerAdCache.destroy();
                            }
                            bannerAdCache = ads.get(0);
                            bindAdListener(bannerAdCache);
                            bannerAdCache.render();
                        }
                    }
                });
    }

    @Override
    public void swap() {
        // Exchanges the shown pair with the cached pair, so the ad shown before becomes the cache;
        // two swaps in a row restore the starting state.
        TTNativeExpressAd tmpAd = this.bannerAd;
        this.bannerAd = this.bannerAdCache;
        this.bannerAdCache = tmpAd;

        View tmpBannerView = this.bannerView;
        this.bannerView = this.bannerViewCache;
        this.bannerViewCache = tmpBannerView;
    }

    @Override
    public void showCurrentAd() {
        // Nothing appears until a swap has moved a rendered view into bannerView.
        if (bannerView != null) {
            addView();
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBanner() {
        super.showBanner();
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
    }

    public void addView() {
        // The banner goes into either the plain layout or the background-image layout;
        // removeAllViews leaves exactly one banner in the chosen layout.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerView);
        }
    }

    public void initialPangleBanner() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        adBannerSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(320f, 50f)
                .build();

        // The container stays hidden until showCurrentAd has a view to show.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ads are destroyed, but the view fields are left as they are.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
    }
}
