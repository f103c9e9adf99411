/*
 * Shows an AdMob banner at the bottom of the activity, inside a full-screen overlay. init builds
 * the overlay once, puts the AdView in a black strip sized and spaced by AdBannerCfg, and leaves
 * it hidden. preload or autoPreload then send requests, and the AdListener passes each result to
 * the base AdAdapter's onSdk callbacks. showBanner and hideBanner only switch the overlay's
 * visibility, so loading and visibility are separate. init must run first, because preload,
 * autoPreload, showBanner and hideBanner use adView and adLayout without null checks.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.a.AdTestDeviceUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.redsdk.tool.Tool;

public class AdAdapterBannerAdmob extends AdAdapter {

    /**
     * Created once in init and reused by every request. onDestroy detaches it from its strip and
     * destroys it.
     */
    private AdView adView;
    /**
     * Outer overlay that fills the content area. Its visibility is the one thing showBanner and
     * hideBanner change, and its BOTTOM gravity keeps the strip at the screen's lower edge.
     */
    private LinearLayout adLayout;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        Tool.log_v("【Ad】","AdAdapterBannerAdmob：init:"+adId);
        {
            adLayout = new LinearLayout(activity);
            adLayout.setGravity(Gravity.BOTTOM);

            // 底部居中的黑底容器，承载广告
            LinearLayout adLayoutInner = new LinearLayout(activity);
            adLayoutInner.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The bottom margin lifts the strip off the edge. The height is then forced to the
            // configured pixel height instead of wrapping the ad, so the black strip keeps its
            // size even before an ad loads.
            lp.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
            lp.height= (int) AdBannerCfg.getBannerPixHeight(activity);
            adLayoutInner.setLayoutParams(lp);
            adLayoutInner.setBackgroundColor(Color.BLACK);//黑底
            adLayout.addView(adLayoutInner);

            // Added on top of the current content view rather than replacing it, so the game's own
            // layout stays underneath. Each call to init adds another overlay.
            activity.addContentView(adLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            adView = new AdView(activity);
            adView.setAdUnitId(adId);
            adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize());

            // Scaling only changes how the view is drawn, around its centre. Layout still uses the
            // unscaled ad size.
            adView.setScaleX(AdBannerCfg.getBannerScale());
            adView.setScaleY(AdBannerCfg.getBannerScale());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Tool.log_v("bannerTest","admob_onAdClosed");
                    super.onAdClosed();

                    onSdkAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Tool.log_v("bannerTest","admob_onAdFailedToLoad:"+i);
                    super.onAdFailedToLoad(i);

                    // Only the SDK's no-fill code is reported as no-fill. Any other code is a
                    // plain failure, with text such as "error 2" for code 2.
                    onSdkAdLoadError(i==AdRequest.ERROR_CODE_NO_FILL,"error "+i);
                }

                @Override
                public void onAdLeftApplication() {
                    Tool.log_v("bannerTest","admob_onAdLeftApplication");
                    super.onAdLeftApplication();

                    // Leaving the app through the ad counts as the click and also pauses the game.
                    // onAdOpened reports nothing to the base class.
                    onSdkAdClicked();
                    onPauseGameByAd();
                }

                @Override
                public void onAdLoaded() {
                    Tool.log_v("bannerTest","admob_onAdLoaded");
                    super.onAdLoaded();

                    onSdkAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    Tool.log_v("bannerTest","admob_onAdOpened");
                    super.onAdOpened();
                }
            });

            adLayoutInner.addView(adView);//承载广告

            // Starts hidden. showBanner can make it visible before any ad has loaded, which shows
            // only the empty black strip.
            hideBanner();
        }
    }

    /**
     * Builds the same request as preload: every configured test device is added, the base class is
     * told loading has started, and then the request goes out. The result arrives through the
     * listener set in init.
     */
    public void autoPreload() {

                AdRequest.Builder builder = new AdRequest.Builder();
                for (String testDevice : AdTestDeviceUtils.getAdmobTestDevices()) {
                    builder.addTestDevice(testDevice);
                }
                AdRequest adRequest = builder.build();
                // The base class enters its loading state before loadAd, so it is already loading
                // when any listener callback for this request arrives.
                onSdkAdStartLoading();
                adView.loadAd(adRequest);
    }

    @Override
    public void preload() {

        // Each call reuses the single AdView rather than creating a new one.
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String testDevice : AdTestDeviceUtils.getAdmobTestDevices()) {
            builder.addTestDevice(testDevice);
        }
        AdRequest adRequest = builder.build();
        onSdkAdStartLoading();
        adView.loadAd(adRequest);
    }

    @Override
    public void showBanner() {
        log("showBanner", "");
        super.showBanner();
        // Showing is reported whenever the overlay is made visible, whether or not an ad has
        // loaded.
        onSdkAdShowing();
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        log("hideBanner", "");
        super.hideBanner();
        // Only the overlay is hidden. The AdView is neither paused nor cleared, so it keeps its
        // current ad.
        adLayout.setVisibility(View.GONE);
    }

    private static void log(String str_method, String str_log) {
        Tool.log_v("zglog", "AdAdapterBannerAdmob " + str_method + " " + str_log);
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            // The view is paused before the base class handles the pause, and in onResume it is
            // resumed after the base class. The null checks cover lifecycle calls that arrive
            // before init.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.

        if (adView != null) {
            // The view is removed from its black strip before it is destroyed. The overlay and
            // strip themselves stay in the activity.
            ViewGroup v = (ViewGroup)adView.getParent();
            if(v!=null){
                v.removeView(adView);
            }

            adView.destroy();
        }

        super.onDestroy();
    }

}
