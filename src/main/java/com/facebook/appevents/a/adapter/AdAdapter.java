/*
 * Defines the base ad adapter: it turns an integer ad-type code into a network-specific adapter
 * and forwards ad events to native game code. The static factory create picks a subclass by code.
 * The caller then runs init to store the activity, key, id and type, and later calls the show,
 * hide, lifecycle and native-ad hooks, which do nothing here so subclasses override what they
 * support. The onSdk callbacks log, then post a Runnable to the Cocos2d-x GL thread that passes
 * adapterKey, and for most events adId, to an AdJniHelper method. Codes use a hundreds scheme: 1xx
 * interstitial, 2xx native, 3xx video, 4xx banner.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterInterstitialApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterVideoApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterInterstitialChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdAdapterInterstitialCriteoBid;
import com.facebook.appevents.a.adapter.facebook.AdAdapterBannerFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterNativeFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterVideoFacebook;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.a.adapter.ironSource.AdAdapterInterstitialIronSource;
import com.facebook.appevents.a.adapter.ironSource.AdAdapterVideoIronSource;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterVideoTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterInterstitialVungle;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVideoVungle;
import com.redsdk.tool.Tool;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Ad广告适配器基类
 */
public class AdAdapter {

    /**
     * The last two digits of each type code equal the matching AdPlatformAdapter platform code, so
     * 105 is a Unity interstitial on platform 5; AdPlatformAdapter.getAdPlatformForAdType depends
     * on this, and 306 is the one code that does not follow it.
     */
    public static final int AdType_Interstitial_Admob = 100;
    public static final int AdType_Interstitial_Facebook = 101;
    public static final int AdType_Interstitial_Chartboost = 102;
    public static final int AdType_Interstitial_Applovin = 103;
    public static final int AdType_Interstitial_Vungle = 104;
    public static final int AdType_Interstitial_Unity = 105;
    public static final int AdType_Interstitial_IronSource = 107;
    public static final int AdType_Interstitial_Facebook_Bid = 109;
    public static final int AdType_Interstitial_Criteo_Bid = 110;


    public static final int AdType_Native_Facebook = 201;
    public static final int AdType_Native_Bulldog = 206;


    public static final int AdType_Video_Admob = 300;
    public static final int AdType_Video_Facebook = 301;
    public static final int AdType_Video_Vungle = 304;
    public static final int AdType_Video_Unity = 305;
    public static final int AdType_Video_Applovin = 306;
    public static final int AdType_Video_IronSource = 307;
    public static final int AdType_Video_Tapjoy = 308;
    public static final int AdType_Video_Facebook_Bid = 309;



    public static final int AdType_Banner_Admob = 400;
    public static final int AdType_Banner_Facebook = 401;

    /**
     * These four fields are set only by init; before that they are null or 0, and an onSdk
     * callback would pass a null adapterKey to native code.
     */
    protected Activity activity;
    protected String adapterKey;
    protected String adId;
    protected int adType;

    /**
     * Every call builds a new instance and never returns null. Any code without a case, for
     * example 206, falls to the default branch and gets a base AdAdapter, whose isReady always
     * returns false.
     */
    public static AdAdapter create(int adType) {
        AdAdapter adapter;
        switch (adType) {
            case AdType_Interstitial_Admob:
                adapter = new AdAdapterInterstitialAdmob();
                break;
            case AdType_Interstitial_Facebook:
                adapter = new AdAdapterInterstitialFacebook();
                break;
            case AdType_Interstitial_Chartboost:
                adapter = new AdAdapterInterstitialChartboost();
                break;
            case AdType_Interstitial_Applovin:
                adapter = new AdAdapterInterstitialApplovin();
                break;
            case AdType_Interstitial_Vungle:
                adapter = new AdAdapterInterstitialVungle();
                break;
            case AdType_Interstitial_Unity: {
                // The Unity adapter is built only on Android KitKat (API 19) or later; older
                // devices get the no-op base AdAdapter instead, and the same check applies to
                // Unity video below.
                adapter = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? new AdAdapterInterstitialUnity() : new AdAdapter();
            }
            break;
            case AdType_Interstitial_IronSource:
                adapter = new AdAdapterInterstitialIronSource();
                break;
            case AdType_Interstitial_Facebook_Bid:
                adapter = new AdAdapterInterstitialFacebookBid();
                break;
            case AdType_Interstitial_Criteo_Bid:
                adapter = new AdAdapterInterstitialCriteoBid();
                break;
            case AdType_Native_Facebook:
                adapter = new AdAdapterNativeFacebook();
                break;
            case AdType_Video_Admob:
                adapter = new AdAdapterVideoAdmob();
                break;
            case AdType_Video_Facebook:
                adapter = new AdAdapterVideoFacebook();
                break;
            case AdType_Video_Vungle:
                adapter = new AdAdapterVideoVungle();
                break;
            case AdType_Video_Unity:
                adapter = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? new AdAdapterVideoUnity() : new AdAdapter();
                break;
            case AdType_Video_Applovin:
                adapter = new AdAdapterVideoApplovin();
                break;
            case AdType_Video_IronSource:
                adapter = new AdAdapterVideoIronSource();
                break;
            case AdType_Video_Tapjoy:
                adapter = new AdAdapterVideoTapjoy();
                break;
            case AdType_Video_Facebook_Bid:
                adapter = new AdAdapterVideoFacebookBid();
                break;
            case AdType_Banner_Admob:
                adapter = new AdAdapterBannerAdmob();
                break;
            case AdType_Banner_Facebook:
                adapter = new AdAdapterBannerFacebook();
                break;
            default:
                adapter = new AdAdapter();
                break;
        }
        return adapter;
    }

    /**
     * Nothing else assigns these fields, so init must run before any onSdk callback, which reads
     * adapterKey and adId. create does not store the type, so adType is whatever the caller passes
     * here, and getAdType returns it unchanged.
     */
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = adId;
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void preload() {
    }

    /**
     * The base answer is always false, so an unknown-type adapter or a pre-KitKat Unity fallback
     * never reports a ready ad.
     */
    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    /**
     * The alpha value is dropped here and the call becomes a plain show unless a subclass
     * overrides this method.
     */
    public void showWithAlpha(float alpha) {
        show();
    }

    public void hide() {
    }


    public void showBanner() {

    }

    public void hideBanner() {

    }

    public void nativeAdShow() {
    }

    public void nativeAdClosed() {

    }

    public void nativeAdChoiceClicked() {

    }

    public void nativeAdClicked() {

    }

    /**
     * The lifecycle hooks are empty in the base class; only subclasses that override them react to
     * activity state.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The base adapter returns false, leaving the back press unhandled by the ad.
     */
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Both checks pass unconditionally here; a subclass has to override them to refuse a preload
     * or a show.
     */
    protected boolean isAdCanPreload() {
        return true;
    }


    protected boolean isAdCanShow() {
        return true;
    }

    /**
     * Each onSdk method logs on the calling thread and posts the native call through
     * runOnGLThread. The Runnable reads the adapterKey field when it runs, not when it is posted,
     * so an init call in between would change the key that is sent.
     */
    public void onSdkAdStartLoading() {
        Tool.log_v("【ad", "onSdkAdStartLoading_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdStartLoading(adapterKey);
            }
        });
    }

    public void onSdkAdLoaded() {
        Tool.log_v("【ad", "onSdkAdLoaded_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoaded(adapterKey);
            }
        });
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them; isNoFill and info reach
     * native code unchanged, together with the key.
     */
    public void onSdkAdLoadError(final boolean isNoFill, final String info) {
        Tool.log_v("【ad", "onSdkAdLoadError_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoadError(adapterKey, isNoFill, info);
            }
        });
    }


    /**
     * Unlike the load callbacks, this one writes no log and sends adId as well as the key.
     */
    public void onSdkChangeLoadedState2Failed() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
            }
        });
    }


    /**
     * Calls AdJniHelper.onSdkAdContinue rather than a native-prefixed method, sends only the key,
     * and logs nothing.
     */
    public void onSdkAdContinue() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.onSdkAdContinue(adapterKey);
            }
        });
    }


    public void onSdkAdShowing() {
        Tool.log_v("【ad", "onSdkAdShowing_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdShow(adapterKey, adId);
            }
        });
    }

    /**
     * The log line here includes adId next to the key, unlike the other callbacks.
     */
    public void onSdkAdClosed() {
        Tool.log_v("【ad", "error_onSdkAdClosed_adapterKey:" + adapterKey + ",adId:" + adId);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClosed(adapterKey, adId);
            }
        });
    }

    public void onSdkAdClicked() {
        Tool.log_v("【ad", "onSdkAdClicked_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClicked(adapterKey, adId);
            }
        });
    }

    /**
     * Like the show, close and click callbacks, this passes adId together with the key.
     */
    public void onSdkVideoAdRewardGot() {
        Tool.log_v("【ad", "onSdkVideoAdRewardGot_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
            }
        });
    }

    public void onPauseGameByAd() {
        Tool.log_v("【ad", "onPauseGameByAd_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
            }
        });
    }

    /**
     * Prefixes each message with the class name and writes it under its own tag instead of the ad
     * tag used above.
     */
    private static void log(String tag, String info) {
        Tool.log_v("zglog", "AdAdapter " + tag + " " + info);
    }

    /**
     * The base adapter returns an empty string, so a caller gets no native ad content unless a
     * subclass supplies it.
     */
    public String getNatvieAdContentJson() {
        return "";
    }
}
