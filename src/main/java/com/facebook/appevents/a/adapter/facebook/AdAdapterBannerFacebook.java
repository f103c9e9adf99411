package com.facebook.appevents.a.adapter.facebook;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.redsdk.tool.Tool;

/**
 * Facebook banner; each preload creates a fresh view and keeps the old one until the new one
 * loads.
 */
public class AdAdapterBannerFacebook extends AdAdapter {
    private AdView curAdView =null;//当前广告来源,加载失败时为null
    private AdView oldAdView =null;//旧广告来源,新广告加载成功后销毁

    private LinearLayout adLayout;
    private LinearLayout adViewLayout;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        {//广告适配
            {//广告显示层
                adLayout = new LinearLayout(activity);
                adLayout.setGravity(Gravity.BOTTOM);
            }

            {
                adViewLayout = new LinearLayout(activity);
                adViewLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());

                // No explicit height here, unlike the AdMob banner, so the strip wraps the ad
                // view's size.
                adViewLayout.setLayoutParams(lp);
                adViewLayout.setBackgroundColor(Color.BLACK);//黑底
                adLayout.addView(adViewLayout);

                activity.addContentView(adLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            {
                // Starts hidden until showBanner is called.
                hideBanner();

            }

        }
    }

    @Override
    public void preload() {
        Tool.log_v( "bannerTest2","facebook_preload");
        super.preload();

        onSdkAdStartLoading();

        // The current view becomes the old one; it stays on screen as a fallback while the new one
        // loads. After a failed reload there is no current view and the fallback stays; a
        // fallback that is replaced leaves the layout and is destroyed.
        if (curAdView != null) {
            if (oldAdView != null) {
                adViewLayout.removeView(oldAdView);
                oldAdView.destroy();
            }
            oldAdView = curAdView;
        }
        curAdView = new AdView(activity, adId, AdBannerCfg.getFacebookBannerSize());
        curAdView.setScaleX(AdBannerCfg.getBannerScale());
        curAdView.setScaleY(AdBannerCfg.getBannerScale());
        // The new view is added before it loads, so both can sit in the layout at the same time.
        adViewLayout.addView(curAdView);
        curAdView.loadAd(curAdView.buildLoadAdConfig().withAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Tool.log_v( "bannerTest2","facebook_onError"+"("+adError.getErrorCode()+")"+adError.getErrorMessage()+"--ADID:"+ad.getPlacementId());

                // Error code 1001 is treated as the no-fill case.
                onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,"banner("+adError.getErrorCode()+")"+adError.getErrorMessage());

                if (curAdView == ad) {//没显示过，加载失败，丢弃
                    // Only the failed view, while it is still the newest, is dropped; an older
                    // view kept in oldAdView stays as the fallback.
                    adViewLayout.removeView(curAdView);
                    curAdView.destroy();
                    curAdView = null;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Tool.log_v( "bannerTest2","facebook_onAdLoaded: "+ad.getPlacementId());

                onSdkAdLoaded();

                if (oldAdView != null && oldAdView != ad) {//真的加载上了,再删除老的，免得又没有广告能看了。。
                    // The old view leaves the layout and is destroyed only after a newer one
                    // loads, so the banner never goes empty on a failed reload.
                    adViewLayout.removeView(oldAdView);
                    oldAdView.destroy();
                    oldAdView = null;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Tool.log_v( "bannerTest","facebook_onAdClicked： "+ad.getPlacementId());

                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Tool.log_v( "bannerTest2","facebook_onLoggingImpression： "+ad.getPlacementId());
            }
        }).build());


    }

    @Override
    public void showBanner() {
        super.showBanner();

        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        super.hideBanner();

        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {

        // Both views are destroyed because a reload may still be pending when the adapter is torn
        // down.
        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }
        if (oldAdView != null) {
            oldAdView.destroy();

            oldAdView = null;
        }

        super.onDestroy();
    }
}
