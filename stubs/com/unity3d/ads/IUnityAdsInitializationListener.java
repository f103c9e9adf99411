/*
 * Stand-in for the Unity Ads SDK's IUnityAdsInitializationListener (an ad service, not here): the
 * outcome of UnityAds.initialize.
 */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {

    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
