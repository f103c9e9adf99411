/*
 * Process-wide banner settings held in static fields: a banner size for each of the two ad SDKs, a
 * scale factor and a bottom margin, each with a getter and setter, plus fixed answers for
 * background images and the banner's pixel height. Defaults are the standard 50-high banner sizes,
 * scale 1 and margin 0, and a setter's value is seen by every later read.
 */
package com.facebook.appevents.a.cfg;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class AdBannerCfg {

    /**
     * Defaults to the standard 320x50 dp banner.
     */
    private static com.google.android.gms.ads.AdSize admobBannerAdSize = com.google.android.gms.ads.AdSize.BANNER;
    private static com.facebook.ads.AdSize facebookBannerSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
    /**
     * A factor of 1 leaves the banner at its own size.
     */
    private static float bannerScale = 1;

    private static int bannerBottomMargin = 0;

    public static com.google.android.gms.ads.AdSize getAdmobBannerAdSize() {
        return admobBannerAdSize;
    }

    public static void setAdmobBannerAdSize(com.google.android.gms.ads.AdSize admobBannerAdSize_) {
        admobBannerAdSize = admobBannerAdSize_;
    }


    public static int getBannerBottomMargin() {
        return bannerBottomMargin;
    }

    public static void setBannerBottomMargin(int bannerBottomMargin_) {
        bannerBottomMargin = bannerBottomMargin_;
    }

    /**
     * Banner background images (the strip and the frame behind the ad); -1 means none, and none
     * is configured.
     */
    public static int getBackgroundImageResource() {
        return -1;
    }

    /**
     * Fixed at -1, the same no-image value as the first background.
     */
    public static int getBackgroundImageResource2() {
        return -1;
    }

    public static float getBannerScale() {
        return bannerScale;
    }

    public static void setBannerScale(float bannerScale_) {
        bannerScale = bannerScale_;
    }

    public static com.facebook.ads.AdSize getFacebookBannerSize() {
        return facebookBannerSize;
    }

    public static void setFacebookBannerSize(com.facebook.ads.AdSize facebookBannerSize_) {
        facebookBannerSize = facebookBannerSize_;
    }

    /**
     * Always measures the standard banner, not the configured admob size, in pixels for the
     * context's density; e.g. 50 dp on a density-2.0 screen gives 100.
     */
    public static float getBannerPixHeight(Context context){
        return AdSize.BANNER.getHeightInPixels(context);
    }
}
