/*
 * Starts the Unity Ads SDK during platform init, passing the id list as the game id, with debug
 * mode off. The placement adapters in this package check UnityAds.isInitialized before loading, so
 * their preloads only proceed once this initialization has completed; the listener here only logs
 * success or failure.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;
import android.util.Log;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.redsdk.tool.Tool;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class AdAdapterUnity extends AdPlatformAdapter {


    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);

        Tool.log_v("【ad】AdAdapterUnity","int_adPlatform:"+adPlatform+",idList:"+idList);

        UnityAds.setDebugMode(false);
        // Arguments are the application context, the game id, test mode off, and per-placement
        // loading on, which the adapters' UnityAds.load calls rely on.
        UnityAds.initialize(
                activity.getApplicationContext(),
                idList,
                false,
                true,
                new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        Log.i("unity", "onInitializationComplete");
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        Log.i("unity", "onInitializationFailed: " + error.toString());
                    }
                }
        );
    }
}
