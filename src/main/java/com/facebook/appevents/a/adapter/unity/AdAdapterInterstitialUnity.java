/*
 * Interstitial adapter over the Unity Ads SDK that registers itself as an SDK listener at init,
 * loads its placement on preload and plays it on show. SDK callbacks become the base class's
 * lifecycle calls. Every callback carries a placement id and is compared with this adapter's adId,
 * so only events for that placement move its state. Any kind of finish is reported as closed, and
 * show reports closed at once when it cannot play.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;
import android.util.Log;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class AdAdapterInterstitialUnity extends AdAdapter implements IUnityAdsExtendedListener {

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        // Registration is what routes the start, click and finish callbacks below to this adapter;
        // load results come through the listener passed to each load instead.
        UnityAds.addListener(this);
    }

    @Override
    public void preload() {
        // Until the SDK has finished initializing, a load error is reported instead of loading.
        if(!UnityAds.isInitialized())
        {
            onSdkAdLoadError(false, "unity sdk not initialized");
            return;
        }

        // The base class decides whether a load may start; when it refuses, nothing is reported.
        if(isAdCanPreload()) {
            onSdkAdStartLoading();

            UnityAds.load(adId,new IUnityAdsLoadListener(){
                @Override
                public void onUnityAdsAdLoaded(String placementId){
                    Log.i("unity","ad loaded : [" + placementId + "] _ [" +adId+"]");
                    // Load results for another placement id, or a null one, are ignored.
                    if(placementId!=null && placementId.equals(adId)){
                        onSdkAdLoaded();
                    }
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId){
                    if(placementId!=null && placementId.equals(adId)){
                        onSdkAdLoadError(false, "unity load error");
                    }
                }
            });
        }
    }

    @Override
    public void show() {

        // Both the base class's show check and the SDK's readiness for this placement must pass;
        // otherwise closed is reported at once so the caller's flow moves on without an ad.
        if(isAdCanShow()&&UnityAds.isReady(adId)) {

            onSdkAdShowing();
            UnityAds.show(this.activity, adId);
        }
        else
        {
            onSdkAdClosed();
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId){
        // Starts of other placements do not pause the game for this adapter.
        if(placementId!=null && placementId.equals(adId)) {
            Log.i("unity", "onUnityAdsStart: " + placementId);
            onPauseGameByAd();
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        Log.i("unity", "onUnityAdsFinish: " + placementId + "  "+ result.toString());

        // Completed, skipped and errored finishes all end as closed here; the interstitial reports
        // no reward.
        if(placementId!=null && placementId.equals(adId)) {
            onSdkAdClosed();
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

    }

    @Override
    public void onUnityAdsClick(String placementId) {
        // A click both reports the click and pauses the game, in that order.
        if(placementId!=null && placementId.equals(adId)) {
            onSdkAdClicked();
            onPauseGameByAd();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

}
