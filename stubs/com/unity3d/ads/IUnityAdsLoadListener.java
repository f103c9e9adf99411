/*
 * Stand-in for the Unity Ads SDK's IUnityAdsLoadListener (an ad service, not here): the outcome of
 * one UnityAds.load call.
 */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId);
}
