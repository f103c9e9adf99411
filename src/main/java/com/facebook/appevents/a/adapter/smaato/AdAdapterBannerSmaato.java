/*
 * Shows Smaato banners using two views: one is displayed while the other is preloaded.
 * preloadCacheAd loads into bannerViewCache, swap exchanges the two references, and showCurrentAd
 * empties the chosen container and inserts bannerView. SDK listener events from either view are
 * forwarded to the base adapter's load, error, click and expiry callbacks.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public class AdAdapterBannerSmaato extends AdAdapterBanner {
	public BannerView bannerView = null;
    public BannerView bannerViewCache = null;

    /**
     * The background-image flag chooses the container, and removeView uses the same test, so it
     * always clears the container that addView filled.
     */
    private void addView() {
        if (!isBannerWithBackgroundImage())
            adViewLayout.addView(bannerView);
        else
            adViewBgLayout.addView(bannerView);
    }
    private void removeView() {
        if (!isBannerWithBackgroundImage())
            adViewLayout.removeAllViews();
        else
            adViewBgLayout.removeAllViews();
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
    }

	@Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

		bannerView = createAdView();
        bannerViewCache = createAdView();
        // Hiding runs after both views exist, so the ad layout starts out GONE until it is
        // explicitly shown.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (bannerViewCache != null) {
            bannerViewCache.destroy();
        }
        super.onDestroy();
    }

    private BannerView createAdView() {
        BannerView banner = new BannerView(activity);
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner.setScaleX(AdBannerCfg.getBannerScale());
        banner.setScaleY(AdBannerCfg.getBannerScale());
        // With auto reload off, a new ad loads only when preloadCacheAd asks for one.
        banner.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        // The listener ignores its view argument, so events from either view reach the same
        // adapter callbacks.
        banner.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(BannerView bannerView) {
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(BannerView bannerView, BannerError bannerError) {
                // The first argument is true only for NO_AD_AVAILABLE; every other error is passed
                // as false with its name in the message.
                onSdkAdLoadError(bannerError == BannerError.NO_AD_AVAILABLE, "error " + bannerError.toString());
            }

            @Override
            public void onAdImpression(BannerView bannerView) {
            }

            @Override
            public void onAdClicked(BannerView bannerView) {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdTTLExpired(BannerView bannerView) {
                // A loaded ad whose time to live has run out is reported as a failure, so it is
                // not shown as ready.
                onSdkChangeLoadedState2Failed();
            }
        });
        return banner;
    }

    @Override
    public void showCurrentAd() {
        // Clearing first removes the previously shown banner, which after a swap is the cache
        // view, so the container holds only the current one.
        removeView();
        addView();

        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        if (TestAdManager.getIsTestSmaato()) {
            // In test mode this fixed id replaces adId; the banner size is the same either way.
            bannerViewCache.loadAd("130626424", BannerAdSize.XX_LARGE_320x50);
        } else {
            bannerViewCache.loadAd(adId, BannerAdSize.XX_LARGE_320x50);
        }
    }

    // the preloaded cache view becomes the shown one
    @Override
    public void swap() {
        // Only the references change here. The container is updated later, when showCurrentAd
        // removes the old view and adds the new one.
        BannerView tmp = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = tmp;
    }

	@Override
    public void showBanner() {
        super.showBanner();
        adLayout.setVisibility(View.VISIBLE);
    }
}
