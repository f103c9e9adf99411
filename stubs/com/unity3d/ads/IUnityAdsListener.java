/*
 * Stand-in for the Unity Ads SDK's IUnityAdsListener (an ad service, not here): the SDK-wide
 * events, for every placement, delivered to each listener added with UnityAds.addListener.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
