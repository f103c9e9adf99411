/*
 * Holds test-mode switches for several ad SDKs, gated on whether the app is built debuggable.
 * initApplicationDebug must run first, because it sets the shared isDebugMode flag. setAdmob,
 * setFacebook, setSmaato and setUnity each return at once while that flag is false, so calling
 * them earlier does nothing. setApplovin alone skips the check. isTestSmaato is only stored here,
 * for other code to read through getIsTestSmaato.
 */
package com.facebook.appevents.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.a.adapter.applovin.AdAdapterApplovin;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.unity3d.ads.UnityAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class TestAdManager {

    public static boolean isTestSmaato = false;
    public static boolean isDebugMode = false;

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }

    public static void initApplicationDebug(Context context) {
        if (context.getApplicationInfo() != null) {
            // FLAG_DEBUGGABLE is set when the manifest marks the app debuggable, and any nonzero
            // masked result turns debug mode on.
            isDebugMode = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } else {
            isDebugMode = false;
        }
    }

    public static boolean isFacebookTestModeOn() {
        return TestAdManager.isDebugMode;
    }

    /**
     * Returns the MD5 digest as lowercase hex, two characters per byte, or an empty string if the
     * platform has no MD5; a null argument throws. The bytes come from getBytes, which uses the
     * platform default charset.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (final NoSuchAlgorithmException e) {
            return "";
        }
        final StringBuilder hex = new StringBuilder();
        for (final byte aHash : hash) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and padding keeps every byte
            // two digits wide. For example, 0x0A gives "a", which is padded to "0a", so a digest
            // is always 32 characters.
            final StringBuilder hex1 = new StringBuilder(Integer.toHexString(aHash & 0xFF));
            while (hex1.length() < 2) {
                hex1.insert(0, "0");
            }
            hex.append(hex1);
        }
        return hex.toString();
    }

    public static void printTestModeState(Activity activity) {
        final AdRequest request = new AdRequest.Builder().build();
        if (request.isTestDevice(activity)) {
        }

        if (BiddingKit.isDebugBuild()) {
        }

        if (UnityAds.getDebugMode()) {
        }
    }

    public static void setAdmob(boolean bTestMode, Activity activity) {
        if (!TestAdManager.isDebugMode) return;
        // AdMob identifies a test device by the uppercase MD5 hex of ANDROID_ID. That hash is
        // registered as the only test device id in the global request configuration.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String idmd5 = md5(deviceId).toUpperCase();
        List<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add(idmd5);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        final AdRequest request = new AdRequest.Builder().build();
        if (request.isTestDevice(activity)) {
        }
    }

    public static void setApplovin(Context ctx, boolean turnOn, List<String> testDeviceIds) {
        // Runs without the debug check, passing the verbose-logging flag and the given advertising
        // ids straight to the AppLovin adapter.
        AdAdapterApplovin.turnOnVerboseLog(ctx, turnOn);
        AdAdapterApplovin.setTestDeviceAdvertisingIds(ctx, testDeviceIds);
    }

    public static void setFacebook(boolean bTestMode, String testdevice) {
        if (!TestAdManager.isDebugMode) return;
        // Turns bidding-kit debug builds on or off, then adds the given id to the Audience Network
        // test devices.
        BiddingKit.setDebugBuild(bTestMode);
        AdSettings.addTestDevice(testdevice);
        if (BiddingKit.isDebugBuild()) {
        } else {
        }
    }

    public static void setSmaato(boolean bTestMode) {
        if (!TestAdManager.isDebugMode) return;
        isTestSmaato = bTestMode;
    }

    public static void setUnity(boolean bTestMode) {
        if (!TestAdManager.isDebugMode) return;
        UnityAds.setDebugMode(bTestMode);
        if (UnityAds.getDebugMode()) {
        } else {
        }
    }
}
