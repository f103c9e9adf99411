/*
 * Checks that TestAdManager turns on the ad SDKs' test settings only in a debuggable build, while
 * AppLovin's settings apply in both cases. setUp resets the statics these SDKs keep and gives the
 * device a fixed ANDROID_ID, from which the AdMob test device id is derived. The last test checks
 * that AdBannerCfg's bottom margin and a 50 dp height shape the AdMob banner strip.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.belvalix.AppActivity;
import com.belvalix.TestSupport;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestAdManagerTest {

    private AppActivity activity;

    @Before
    public void start() {
        // These SDK settings persist between tests as statics, so each is reset before the app
        // starts.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        BiddingKit.setDebugBuild(false);
        UnityAds.reset();
        TestAdManager.isTestSmaato = false;
        activity = TestSupport.startApp();
        // A fixed ANDROID_ID makes the derived test device id predictable.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    private void setAll() {
        // Turns on every SDK's test setting through the same calls in the same order; both build
        // cases use this.
        TestAdManager.setAdmob(true, activity);
        TestAdManager.setFacebook(true, "fb-device");
        TestAdManager.setSmaato(true);
        TestAdManager.setUnity(true);
        TestAdManager.setApplovin(activity, true, Arrays.asList("gaid-1"));
    }

    @Test
    public void debuggableBuildTurnsTheTestModesOn() {
        // The flag must be set before initApplicationDebug, which reads it to decide whether debug
        // mode is on.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TestAdManager.initApplicationDebug(activity);
        setAll();

        // The AdMob test device id is the upper-case MD5 of the ANDROID_ID, and AdRequest then
        // treats this device as a test device.
        String device = TestAdManager.md5("a1b2c3d4e5f60708").toUpperCase();
        assertEquals(Collections.singletonList(device), AdTestDeviceUtils.getAdmobTestDevices());
        assertTrue(new AdRequest.Builder().build().isTestDevice(activity));
        assertTrue(TestAdManager.isFacebookTestModeOn() && BiddingKit.isDebugBuild() && AdSettings.isTestDevice("fb-device"));
        assertTrue(TestAdManager.getIsTestSmaato() && UnityAds.getDebugMode());
        AppLovinSdkSettings applovin = AppLovinSdk.getInstance(activity).getSettings();
        assertTrue(applovin.isVerboseLoggingEnabled());
        assertEquals(Arrays.asList("gaid-1"), applovin.getTestDeviceAdvertisingIds());
    }

    @Test
    public void releaseBuildIgnoresTheSettersButAppLovins() {
        // Without the debuggable flag, debug mode stays off and the setters have no effect, except
        // AppLovin's.
        assertFalse(TestAdManager.isDebugMode);
        // Verbose logging is switched off first, so finding it on afterwards proves setApplovin
        // applied it.
        AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(false);
        setAll();

        assertEquals(Collections.emptyList(), AdTestDeviceUtils.getAdmobTestDevices());
        assertFalse(BiddingKit.isDebugBuild() || AdSettings.isTestDevice("fb-device"));
        assertFalse(TestAdManager.getIsTestSmaato() || UnityAds.getDebugMode());
        assertTrue(AppLovinSdk.getInstance(activity).getSettings().isVerboseLoggingEnabled());
    }

    @Test
    public void bannerSettingsShapeTheBanner() {
        // The margin is read when the adapter is created, so it is set back to 0 straight away to
        // keep later tests unaffected.
        AdBannerCfg.setBannerBottomMargin(12);
        AdUtils.initAdAdapter("cfg-banner", AdAdapter.AdType_Banner_Admob, "unit");
        AdBannerCfg.setBannerBottomMargin(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        LinearLayout.LayoutParams strip = (LinearLayout.LayoutParams) overlay.getChildAt(0).getLayoutParams();
        assertEquals(12, strip.bottomMargin);
        // The height is 50 dp times the display density, cast to int, for example 50 at density
        // 1.0 or 100 at density 2.0.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), strip.height);
    }
}
