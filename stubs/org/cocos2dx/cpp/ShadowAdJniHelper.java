/*
 * Stand-in for the game's C++ side of AdJniHelper (see NativeCalls).
 */
package org.cocos2dx.cpp;

import com.facebook.appevents.a.AdJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdJniHelper.class)
public class ShadowAdJniHelper {

    @Implementation
    protected static void nativeOnAdStartLoading(String adapterKey) {
        NativeCalls.record("AdJniHelper", "nativeOnAdStartLoading", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdLoaded(String adapterKey) {
        NativeCalls.record("AdJniHelper", "nativeOnAdLoaded", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdLoadError(String adapterKey, boolean isNoFill, String info) {
        NativeCalls.record("AdJniHelper", "nativeOnAdLoadError", adapterKey, isNoFill, info);
    }

    @Implementation
    protected static void nativeOnChangeLoadedState2Failed(String adapterKey, String adId) {
        NativeCalls.record("AdJniHelper", "nativeOnChangeLoadedState2Failed", adapterKey, adId);
    }

    @Implementation
    protected static void onSdkAdContinue(String adapterKey) {
        NativeCalls.record("AdJniHelper", "onSdkAdContinue", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdShow(String adapterKey, String adId) {
        NativeCalls.record("AdJniHelper", "nativeOnAdShow", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnAdClosed(String adapterKey, String adId) {
        NativeCalls.record("AdJniHelper", "nativeOnAdClosed", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnAdClicked(String adapterKey, String adId) {
        NativeCalls.record("AdJniHelper", "nativeOnAdClicked", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnVideoAdRewardGot(String adapterKey, String adId) {
        NativeCalls.record("AdJniHelper", "nativeOnVideoAdRewardGot", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnPauseGameByAd(String adapterKey, String adId) {
        NativeCalls.record("AdJniHelper", "nativeOnPauseGameByAd", adapterKey, adId);
    }

    @Implementation
    protected static void nativeCallbackOnPriceReady(String adapterKey, float price) {
        NativeCalls.record("AdJniHelper", "nativeCallbackOnPriceReady", adapterKey, price);
    }
}
