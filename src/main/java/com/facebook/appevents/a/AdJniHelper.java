/*
 * Declares the native entry points that ad adapters call for loading, showing, clicks, rewards,
 * game pauses and bid prices. Each one takes the adapter key given to AdUtils.initAdAdapter, so
 * native code can tell which ad slot an event belongs to.
 */
package com.facebook.appevents.a;

/**
 * The native side of the ad mediation: ad adapters report their SDK events here, on the GL thread.
 */
public class AdJniHelper {

    public static native void nativeOnAdStartLoading(String adapterKey);

    public static native void nativeOnAdLoaded(String adapterKey);

    public static native void nativeOnAdLoadError(String adapterKey, boolean isNoFill, String info);

    public static native void nativeOnChangeLoadedState2Failed(String adapterKey, String adId);

    public static native void onSdkAdContinue(String adapterKey);

    public static native void nativeOnAdShow(String adapterKey, String adId);

    public static native void nativeOnAdClosed(String adapterKey, String adId);

    public static native void nativeOnAdClicked(String adapterKey, String adId);

    public static native void nativeOnVideoAdRewardGot(String adapterKey, String adId);

    public static native void nativeOnPauseGameByAd(String adapterKey, String adId);

    public static native void nativeCallbackOnPriceReady(String adapterKey, float price);
}
