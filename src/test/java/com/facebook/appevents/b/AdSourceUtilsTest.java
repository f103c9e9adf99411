/*
 * Robolectric tests of how AdSourceUtils hands the advertising id, the deferred app link and the
 * install referrer to native code, checked through the list that NativeCalls records. Each test
 * first resets the static state of AdSourceUtils and the stubbed deferred link, then starts the
 * app through TestSupport and reads the Cocos2dxPrefsFile preferences. Most checks wait on work
 * done off the test thread, either by polling the preferences or with TestSupport.awaitNative. The
 * last test swaps in a GL-thread shadow that only queues posted tasks, so the test decides when a
 * frame runs them.
 */
package com.facebook.appevents.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belvalix.AppActivity;
import com.belvalix.TestSupport;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.redsdk.tool.Tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.NativeCalls;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdSourceUtilsTest {

    private AppActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // The static fields of AdSourceUtils outlive a single test, so they are cleared before the
        // app starts; otherwise one test's flags would change what the next one sees.
        for (String flag : new String[] { "_isCocosEngineReady", "_isFacebookApiCalled_cocos", "_isFacebookApiCalled_java" }) {
            TestSupport.setStatic(AdSourceUtils.class, flag, false);
        }
        TestSupport.setStatic(AdSourceUtils.class, "_googleInstallReferrer", null);
        // The stub keeps this link in a static field, so a link set by one test would still be
        // returned in the next.
        AppLinkData.setDeferredAppLinkData(null);
        activity = TestSupport.startApp();
        prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
    }

    /**
     * Polls at most 500 times, 10 ms apart (about 5 seconds), because the id is written off the
     * test thread; returns null if it is never written.
     */
    private String storedIdWhenWritten() throws InterruptedException {
        for (int i = 0; i < 500 && !prefs.contains("adsource_idfa"); i++) {
            Thread.sleep(10);
        }
        return prefs.getString("adsource_idfa", null);
    }

    @Test
    public void advertisingIdIsStoredEncodedAndReportedOnceTheEngineIsReady() throws Exception {
        String expected = Tool.getRedEncode(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId());
        assertEquals(expected, storedIdWhenWritten());
        // At startup the id is stored, but no S2S call reaches native code yet.
        assertFalse(NativeCalls.all().contains("AdSourceUtils.nativeCallS2S()"));

        // Clearing the preferences lets the check below prove that these calls write the same
        // encoded id again.
        prefs.edit().clear().commit();
        AdSourceUtils.requestGoogleReferrerBroadcast();
        AdSourceUtils.init(activity);
        TestSupport.awaitNative("AdSourceUtils.nativeSendLog()");
        assertEquals(expected, prefs.getString("adsource_idfa", null));
        // Comparing the whole list pins the order, S2S before log, and shows that each call went
        // out once.
        assertEquals("[AdSourceUtils.nativeCallS2S(), AdSourceUtils.nativeSendLog()]", NativeCalls.all().toString());
    }

    @Test
    public void deferredLinkIsFetchedOnlyAfterBothSidesCallIn() throws Exception {
        Bundle args = new Bundle();
        // The quotes are in the link on purpose: the receive call below expects them stripped, so
        // 'promo' becomes promo and "x" becomes x.
        args.putString("target_url", "https://game/'promo'?c=\"x\"");
        AppLinkData.setDeferredAppLinkData(new AppLinkData(args));
        // Running the main looper delivers any answer the stub posted; the empty list shows that
        // nothing reached native code before the Cocos side called in.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), NativeCalls.all());

        AdSourceUtils.callFacebookApi_cocos();
        TestSupport.awaitNative("AdSourceUtils.receiveFacebookApi(https://game/promo?c=x)");
    }

    @Test
    public void installReferrerApiAnswerReachesNativeCode() throws Exception {
        // The quotes in 'ads' are dropped on the way, giving utm_source=ads below.
        TestSupport.installPlayStore(activity.getApplication(), "utm_source='ads'");
        AdSourceUtils.callGoogleReferrerApi();
        TestSupport.awaitNative("AdSourceUtils.receiveGoogleReferrerApi(utm_source=ads)");
    }

    /** The engine's GL thread runs posted tasks on a later frame. */
    @Implements(Cocos2dxHelper.class)
    public static class ShadowQueuedGLThread {
        /**
         * Tasks are only collected here, so nothing runs until a test calls runFrame.
         */
        static final List<Runnable> queued = new ArrayList<>();

        @Implementation
        public static void runOnGLThread(Runnable runnable) {
            queued.add(runnable);
        }

        static void runFrame() {
            // Copying before clearing means tasks that are posted while this frame runs wait for
            // the next frame.
            List<Runnable> frame = new ArrayList<>(queued);
            queued.clear();
            for (Runnable task : frame) {
                task.run();
            }
        }
    }

    @Test
    @Config(shadows = ShadowQueuedGLThread.class, instrumentedPackages = "org.cocos2dx.lib")
    public void beforeTheEngineIsReadyNothingIsSentAndTheBroadcastWaitsToBeAskedFor() throws Exception {
        storedIdWhenWritten();
        // Called before the engine is ready, so the empty list below shows that nothing is sent.
        AdSourceUtils.onServerDataRequestFinished(0);
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=\"fb\""));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), NativeCalls.all());

        // Drops the tasks queued during startup, so the frame runs only what the requests below
        // queue.
        ShadowQueuedGLThread.queued.clear();
        AdSourceUtils.requestGoogleReferrerBroadcast();
        // Asked twice, yet the list below holds one receive call, so a repeated request does not
        // deliver the broadcast again.
        AdSourceUtils.requestGoogleReferrerBroadcast();
        ShadowQueuedGLThread.runFrame();
        assertEquals("[AdSourceUtils.receiveGoogleReferrerBroadcast(utm_source=fb)]", NativeCalls.all().toString());

        AdSourceUtils.onServerDataRequestFinished(0);
        ShadowQueuedGLThread.runFrame();
        // The log call follows the referrer entry, at index 1.
        assertEquals("AdSourceUtils.nativeSendLog()", NativeCalls.all().get(1));
    }
}
