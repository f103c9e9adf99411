/*
 * Rewarded video adapter over the Unity Ads SDK with the same load and show flow as the
 * interstitial adapter: the base class's checks gate preload and show, and every callback is
 * matched against adId. Finishes are reported differently: a COMPLETED finish reports the reward
 * through onSdkVideoAdRewardGot, and any other finish reports closed.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;
import android.util.Log;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class AdAdapterVideoUnity  extends AdAdapter implements IUnityAdsExtendedListener{

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // Without this registration the start, click and finish callbacks would not reach this
        // adapter, so no reward or close would be reported after a show.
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
                    // Results for another placement id, or a null one, are ignored.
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
        // otherwise closed is reported at once, so no reward can follow.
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

    @Override public void onUnityAdsClick(String placementId) {
        if(placementId!=null && placementId.equals(adId)) {
            onSdkAdClicked();
            onPauseGameByAd();
        }
    }
    @Override
    public void onUnityAdsStart(String placementId){
        if(placementId!=null && placementId.equals(adId)) {
            Log.i("unity", "onUnityAdsStart: " + placementId);
            onPauseGameByAd();
        }
    }
    @Override public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        Log.i("unity", "onUnityAdsFinish: " + placementId + "  "+ result.toString());

        if(placementId!=null && placementId.equals(adId)) {
            // A completed view reports only the reward here and not closed; skipped or errored
            // views report closed and grant no reward.
            if (result == UnityAds.FinishState.COMPLETED){
                onSdkVideoAdRewardGot();
            }   else {
                onSdkAdClosed();
            }
        }
    }
    @Override public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }

    @Override   public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }


}
