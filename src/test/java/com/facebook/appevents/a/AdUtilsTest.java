/*
 * Exercises AdUtils, which registers ad platforms by numeric id and ad adapters by key and type,
 * and checks the callbacks each adapter sends to native code for loading, showing, closing,
 * clicks, rewards and bidding. Before each test the SDK switches are set back to fill and full
 * viewing, the app is started, and the Unity and Facebook bidding platforms are initialised,
 * because adapters of those types depend on them. ads() idles the main looper, keeps only
 * AdJniHelper calls with the prefix removed, and clears the list, so each assertion sees just the
 * calls since the previous one.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belvalix.AppActivity;
import com.belvalix.TestSupport;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    private AppActivity activity;

    @Before
    public void start() {
        // These SDK classes keep their settings in statics, so every switch a test might flip is
        // set back to its default here.
        MobileAds.setNoFill(false);
        MobileAds.setWatchToEnd(true);
        UnityAds.reset();
        AdSettings.setNoFill(false);
        RewardedVideoAd.setViewerLeavesEarly(false);
        FacebookBidder.setPrice(0);
        activity = TestSupport.startApp();
        AdUtils.initAdPlatform(AdPlatformAdapter.AdPlatform_Unity, "unity-game");
        AdUtils.initAdPlatform(AdPlatformAdapter.AdPlatform_Facebook_Bid, "fb-app");
        // Platform initialisation finishes on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The ad callbacks native code got since the last look, without the class name. */
    private static List<String> ads() {
        ShadowLooper.idleMainLooper();
        List<String> calls = new ArrayList<String>();
        for (String call : NativeCalls.all()) {
            if (call.startsWith("AdJniHelper.")) {
                calls.add(call.substring("AdJniHelper.".length()));
            }
        }
        NativeCalls.clear();
        return calls;
    }

    private static AdAdapter adapter(String key, int adType, String adId) {
        // initAdAdapter registers the adapter under the key, and getAdAdapter returns it so the
        // test can drive it directly.
        AdUtils.initAdAdapter(key, adType, adId);
        return AdUtils.getAdAdapter(key);
    }

    @Test
    public void platformsStartAndUnknownOnesFallBack() {
        // Ids pair by position with the expected class names: 0 is AdMob, 3 AppLovin, 9 Facebook
        // bidding and 10 Criteo. Ids 1 and 6 and the unknown 42 fall back to the base
        // AdPlatformAdapter. Each adapter keeps the id list it was given.
        int[] ids = { 0, 3, 4, 5, 7, 2, 8, 9, 10, 1, 6, 42 };
        String[] names = { "AdAdapterAdmob", "AdAdapterApplovin", "AdAdapterVungle", "AdAdapterUnity", "AdAdapterIronSource",
                "AdAdapterChartboost", "AdAdapterTapjoy", "AdAdapterFacebookBid", "AdPlatformAdapterCriteo",
                "AdPlatformAdapter", "AdPlatformAdapter", "AdPlatformAdapter" };
        for (int i = 0; i < ids.length; i++) {
            AdUtils.initAdPlatform(ids[i], "ids-" + ids[i]);
            assertEquals(names[i], AdUtils.getAdPlatformAdapter(ids[i]).getClass().getSimpleName());
            assertEquals("ids-" + ids[i], AdUtils.getAdPlatformAdapter(ids[i]).getIdList());
        }
        ShadowLooper.idleMainLooper();
        assertTrue(UnityAds.isInitialized());
        // Id 11 is initialised neither here nor in setUp, so no platform is registered for it.
        assertNull(AdUtils.getAdPlatformAdapter(11));
        // Ad types map back to their platform ids, for example an AppLovin video to 3 and a
        // Facebook banner to 1.
        assertEquals(3, AdPlatformAdapter.getAdPlatformForAdType(AdAdapter.AdType_Video_Applovin));
        assertEquals(9, AdPlatformAdapter.getAdPlatformForAdType(AdAdapter.AdType_Video_Facebook_Bid));
        assertEquals(10, AdPlatformAdapter.getAdPlatformForAdType(AdAdapter.AdType_Interstitial_Criteo_Bid));
        assertEquals(1, AdPlatformAdapter.getAdPlatformForAdType(AdAdapter.AdType_Banner_Facebook));
    }

    @Test
    public void interstitialsLoadShowAndClose() {
        // Each interstitial type runs the same sequence. preload gives start-loading then loaded,
        // and show gives show, pause-game and closed, each with the key and unit id.
        int[] types = { AdAdapter.AdType_Interstitial_Admob, AdAdapter.AdType_Interstitial_Facebook, AdAdapter.AdType_Interstitial_Unity };
        for (int type : types) {
            String key = "inter" + type;
            AdAdapter ad = adapter(key, type, "unit" + type);
            ad.preload();
            assertEquals("[nativeOnAdStartLoading(" + key + "), nativeOnAdLoaded(" + key + ")]", ads().toString());
            ad.show();
            assertEquals("[nativeOnAdShow(" + key + ", unit" + type + "), nativeOnPauseGameByAd(" + key + ", unit" + type
                    + "), nativeOnAdClosed(" + key + ", unit" + type + ")]", ads().toString());
        }
        // AppLovin behaves differently: show reports onSdkAdContinue and then closed, and
        // afterwards the adapter is no longer ready.
        AdAdapter applovin = adapter("inter103", AdAdapter.AdType_Interstitial_Applovin, "unit103");
        applovin.preload();
        applovin.show();
        assertFalse(applovin.isReady());
        assertEquals("[onSdkAdContinue(inter103), nativeOnAdClosed(inter103, unit103)]", ads().toString());
    }

    @Test
    public void clicksPauseTheGame() {
        // Only the click on the adapter's own placement, video, is reported, as clicked followed
        // by pause-game; the click on other is ignored.
        AdAdapter unity = adapter("click", AdAdapter.AdType_Interstitial_Unity, "video");
        ((com.unity3d.ads.mediation.IUnityAdsExtendedListener) unity).onUnityAdsClick("other");
        ((com.unity3d.ads.mediation.IUnityAdsExtendedListener) unity).onUnityAdsClick("video");
        assertEquals("[nativeOnAdClicked(click, video), nativeOnPauseGameByAd(click, video)]", ads().toString());
    }

    @Test
    public void rewardedVideosWatchedToTheEndGiveTheReward() {
        // Viewers watch to the end, so each video finishes with the reward callback instead of a
        // close.
        rewardedVideos("nativeOnVideoAdRewardGot");
    }

    @Test
    public void rewardedVideosClosedEarlyGiveNoReward() {
        // Every SDK is set to stop early, so the last callback becomes plain closed instead of the
        // reward.
        MobileAds.setWatchToEnd(false);
        UnityAds.setWatchToEnd(false);
        RewardedVideoAd.setViewerLeavesEarly(true);
        rewardedVideos("nativeOnAdClosed");
    }

    private void rewardedVideos(String outcome) {
        int[] types = { AdAdapter.AdType_Video_Admob, AdAdapter.AdType_Video_Facebook, AdAdapter.AdType_Video_Unity };
        for (int type : types) {
            // Adding the outcome keeps the keys different between the two tests that share this
            // helper.
            String key = "video" + type + outcome;
            AdAdapter ad = adapter(key, type, "unit" + type);
            ad.preload();
            // Discards the load callbacks, so the assertion covers only the show sequence.
            ads();
            ad.show();
            assertEquals("[nativeOnAdShow(" + key + ", unit" + type + "), nativeOnPauseGameByAd(" + key + ", unit" + type
                    + "), " + outcome + "(" + key + ", unit" + type + ")]", ads().toString());
        }
    }

    @Test
    public void bannersOverlayTheGameAndFollowItsLifecycle() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] types = { AdAdapter.AdType_Banner_Admob, AdAdapter.AdType_Banner_Facebook };
        for (int type : types) {
            String key = "banner" + type;
            AdAdapter banner = adapter(key, type, "unit" + type);
            // The overlay is the newest child of the content view, taken right after the adapter
            // is created, and it stays hidden until showBanner.
            View overlay = content.getChildAt(content.getChildCount() - 1);
            assertEquals(View.GONE, overlay.getVisibility());
            banner.preload();
            assertEquals("[nativeOnAdStartLoading(" + key + "), nativeOnAdLoaded(" + key + ")]", ads().toString());
            banner.showBanner();
            assertEquals(View.VISIBLE, overlay.getVisibility());
            ads();
            banner.hideBanner();
            assertEquals(View.GONE, overlay.getVisibility());
        }
        // After both banner types, the AdMob overlay is second to last. Its first child is the
        // strip holding the one banner view.
        ViewGroup admobStrip = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 2)).getChildAt(0);
        assertEquals(1, admobStrip.getChildCount());
        // Only the state after all three calls is checked: onDestroy leaves the strip empty.
        AdUtils.onPause();
        AdUtils.onResume();
        AdUtils.onDestroy();
        assertEquals(0, admobStrip.getChildCount());
    }

    @Test
    public void facebookBannerReloadsLeaveOnlyTheLiveViewInTheStrip() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdAdapter banner = adapter("reload", AdAdapter.AdType_Banner_Facebook, "strip");
        // The Facebook overlay's first child is the strip that holds the banner view.
        ViewGroup strip = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        banner.preload();
        ads();
        // The sequence is a good load, then a no-fill load that reports error 1001 with true for
        // no fill, then a good load. Only one view remains in the strip afterwards.
        AdSettings.setNoFill(true);
        banner.preload();
        AdSettings.setNoFill(false);
        banner.preload();
        assertEquals("[nativeOnAdStartLoading(reload), nativeOnAdStartLoading(reload), nativeOnAdLoadError(reload, true,"
                + " banner(1001)No Fill), nativeOnAdLoaded(reload)]", ads().toString());
        assertEquals(1, strip.getChildCount());
        // A failed load followed by a good one again leaves one view, so failed views don't pile
        // up in the strip.
        AdSettings.setNoFill(true);
        banner.preload();
        AdSettings.setNoFill(false);
        ads();
        banner.preload();
        assertEquals("[nativeOnAdStartLoading(reload), nativeOnAdLoaded(reload)]", ads().toString());
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void facebookBidQueriesThePriceAndLoadsTheBid() throws Exception {
        // A bidder price of 250 reaches native code as 2.5, so the price is divided by 100.
        FacebookBidder.setPrice(250);
        AdAdapter ad = adapter("bid", AdAdapter.AdType_Interstitial_Facebook_Bid, "placement-bid");
        ((IAdBidding) ad).bidQueryPrice();
        assertEquals("[nativeCallbackOnPriceReady(bid, 2.5)]", ads().toString());
        ad.preload();
        assertEquals("[nativeOnAdStartLoading(bid), nativeOnAdLoaded(bid)]", ads().toString());
        ((IAdBidding) ad).notifyWin();
        ((IAdBidding) ad).notifyLoss();
        // Win and loss notifications arrive asynchronously, so the test polls for up to two
        // seconds.
        for (int i = 0; i < 200 && FacebookBidder.getNotifications().size() < 2; i++) {
            Thread.sleep(10);
        }
        assertTrue(FacebookBidder.getNotifications().contains("win placement-bid"));
        assertTrue(FacebookBidder.getNotifications().contains("loss placement-bid"));
    }

    @Test
    public void withoutABidThereIsNothingToLoad() {
        // No price was set, so preload fails with the no-price message and false for no fill, and
        // show then reports closed.
        AdAdapter ad = adapter("nobid", AdAdapter.AdType_Video_Facebook_Bid, "placement-nobid");
        ((IAdBidding) ad).bidQueryPrice();
        ad.preload();
        ad.show();
        assertEquals("[nativeOnAdLoadError(nobid, false, 没有请求好的价格数据), nativeOnAdClosed(nobid, placement-nobid)]",
                ads().toString());
    }

    @Test
    public void withoutTheBiddingPlatformNoPriceIsQueried() throws Exception {
        // The platform map is private. Removing the bidding platform from it shows that bid
        // adapters send no price callback without that platform.
        Field platforms = AdUtils.class.getDeclaredField("mapPlatformAdapter");
        platforms.setAccessible(true);
        ((Map<?, ?>) platforms.get(null)).remove(AdPlatformAdapter.AdPlatform_Facebook_Bid);
        FacebookBidder.setPrice(250);
        ((IAdBidding) adapter("noapp-i", AdAdapter.AdType_Interstitial_Facebook_Bid, "p")).bidQueryPrice();
        ((IAdBidding) adapter("noapp-v", AdAdapter.AdType_Video_Facebook_Bid, "p")).bidQueryPrice();
        assertEquals("[]", ads().toString());
    }

    @Test
    public void nativeAdsAreDiscardedAndUnknownTypesDoNothing() {
        // A native Facebook ad is rejected at preload with Discard ad type. The unknown type 999
        // gets the plain AdAdapter, which never becomes ready and sends nothing.
        adapter("native", AdAdapter.AdType_Native_Facebook, "n").preload();
        AdAdapter unknown = adapter("unknown", 999, "u");
        unknown.preload();
        unknown.show();
        assertEquals(AdAdapter.class, unknown.getClass());
        assertFalse(unknown.isReady());
        assertEquals("[nativeOnAdLoadError(native, false, Discard ad type)]", ads().toString());
    }

    @Test
    public void loadErrorsTellNoFillFromOtherErrors() {
        // An empty unit id fails with false for no fill. With the no-fill switches on, the errors
        // carry true instead.
        adapter("empty100", AdAdapter.AdType_Interstitial_Admob, "").preload();
        adapter("empty101", AdAdapter.AdType_Interstitial_Facebook, "").preload();
        MobileAds.setNoFill(true);
        AdSettings.setNoFill(true);
        adapter("nofill300", AdAdapter.AdType_Video_Admob, "v").preload();
        adapter("nofill101", AdAdapter.AdType_Interstitial_Facebook, "i").preload();
        List<String> errors = new ArrayList<String>();
        for (String call : ads()) {
            if (call.startsWith("nativeOnAdLoadError")) {
                // Cuts each error at its second comma, keeping the key and the no-fill flag but
                // dropping the message.
                errors.add(call.substring(0, call.indexOf(',', call.indexOf(',') + 1)));
            }
        }
        assertEquals("[nativeOnAdLoadError(empty100, false, nativeOnAdLoadError(empty101, false,"
                + " nativeOnAdLoadError(nofill300, true, nativeOnAdLoadError(nofill101, true]", errors.toString());
    }

    @Test
    public void showBeforeAnyLoadReportsClosed() {
        // Each type, shown with nothing loaded, reports only closed with its key and unit id.
        int[] types = { AdAdapter.AdType_Interstitial_Admob, AdAdapter.AdType_Interstitial_Facebook, AdAdapter.AdType_Video_Admob,
                AdAdapter.AdType_Video_Facebook, AdAdapter.AdType_Video_Unity };
        for (int type : types) {
            adapter("early" + type, type, "e").show();
            assertEquals("[nativeOnAdClosed(early" + type + ", e)]", ads().toString());
        }
    }

    @Test
    public void unityNotInitialisedFailsTheLoad() {
        // Resets Unity after setUp initialised it, so the load fails with unity sdk not
        // initialized.
        UnityAds.reset();
        adapter("uninit", AdAdapter.AdType_Video_Unity, "video").preload();
        assertEquals("[nativeOnAdLoadError(uninit, false, unity sdk not initialized)]", ads().toString());
    }
}
