/*
 * Runs the whole app on a Robolectric device in one test. A local HTTP server answers the country
 * lookup, and a Play Store install referrer is registered. AppActivity is then built and taken
 * through its lifecycle, and the game-facing static helpers are called area by area. Most replies
 * are posted to the main looper, so each call that depends on an earlier one comes after idle().
 * Steps that end in a native callback give the expected call text to TestSupport.awaitNative.
 */
package com.belvalix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belvalix.AppActivity;
import com.belvalix.TestSupport;
import com.belvalix.iap.IAPUtils;
import com.belvalix.returned.Return;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.b.AdSourceUtils;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.sun.net.httpserver.HttpServer;

import e.a.a.a.BillingClient;
import e.a.a.a.Purchase;
import e.a.a.a.SkuDetails;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app on a Robolectric device and plays the game's part: a few calls per area. Lines
 * "game ->" are the game's calls, lines "native <-" what its native side receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Prints the call before it is made, so any native reaction printed afterwards follows the
     * call that caused it.
     */
    private static void game(String call) {
        System.out.println("game -> " + call);
    }

    /**
     * Runs the tasks already queued on the main looper, so work posted by the previous call
     * happens before the next call depends on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replaces the running-task list with one task topped by className, so a look at the front
     * task during stop or restart sees either the launcher or the game.
     */
    private static void topActivity(Context context, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("any", className);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void run() throws Exception {
        // The country lookup server, on this machine.
        HttpServer lookup = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lookup.createContext("/json", exchange -> {
            byte[] body = "{\"countryCode\":\"NL\"}".getBytes(StandardCharsets.UTF_8);
            // The length given here becomes the Content-Length, and the headers must go out before
            // the body; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lookup.start();
        // The server was bound to port 0, so the system picked a free port, which is read back
        // here for the URL; it is paired with the field name the handler returns.
        Return.setUrlCfg(new String[][] { { "http://127.0.0.1:" + lookup.getAddress().getPort() + "/json", "countryCode" } });
        // Done before the activity is built, because its onCreate initialises Return and
        // AdSourceUtils; this referrer text is the one expected back at the referrer step.
        TestSupport.installPlayStore(RuntimeEnvironment.getApplication(), "utm_source=google-play&utm_medium=organic");

        System.out.println("== start AppActivity");
        // setup() takes the activity through create, start and resume, so the helper setup in
        // onCreate has run when get() returns.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = app.get();

        System.out.println("== attribution");
        game("AdSourceUtils.callFacebookApi_cocos()");
        AdSourceUtils.callFacebookApi_cocos();
        TestSupport.awaitNative("AdSourceUtils.receiveFacebookApi(null)");
        game("AdSourceUtils.callGoogleReferrerApi()");
        AdSourceUtils.callGoogleReferrerApi();
        TestSupport.awaitNative("AdSourceUtils.receiveGoogleReferrerApi(utm_source=google-play&utm_medium=organic)");
        // A second referrer, sent as a broadcast; idle() lets the main looper deliver it.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=broadcast"));
        idle();

        System.out.println("== returned");
        game("Return.getCountryCodeForServer() = " + Return.getCountryCodeForServer());
        game("Return.setChannel(googleplay)");
        Return.setChannel("googleplay");
        game("Return.handSendRequest()");
        Return.handSendRequest();
        // With no active network, NetworkUtils.isNetworkUsable returns false, and that is why the
        // expected native message carries 0.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.awaitNative("platform.nativeSendMessage2Cpp(NetworkOnChange, 0)");

        System.out.println("== ads (the Facebook bidder stand-in holds a bid of 180 cents)");
        FacebookBidder.setPrice(180);
        game("AdUtils.initAdPlatform(0 AdMob, 9 Facebook bidding, 5 Unity)");
        // Platforms come first, because AdUtils.initAdAdapter registers an ad adapter with its
        // platform only when that platform is already initialised.
        AdUtils.initAdPlatform(0, "ca-app-pub-0000000000000000~0000000000");
        AdUtils.initAdPlatform(9, "fb-app-id");
        AdUtils.initAdPlatform(5, "unity-game-id");
        idle();
        game("AdUtils.initAdAdapter(inter, 100 AdMob interstitial) + preload + show");
        AdUtils.initAdAdapter("inter", AdAdapter.AdType_Interstitial_Admob, "ca-app-pub-0000000000000000/1");
        // Each adapter is preloaded and the looper idled before show, so the load result arrives
        // before the ad is shown.
        AdUtils.getAdAdapter("inter").preload();
        idle();
        AdUtils.getAdAdapter("inter").show();
        idle();
        game("AdUtils.initAdAdapter(video, 305 Unity rewarded video) + preload + show");
        AdUtils.initAdAdapter("video", AdAdapter.AdType_Video_Unity, "rewardedVideo");
        AdUtils.getAdAdapter("video").preload();
        idle();
        AdUtils.getAdAdapter("video").show();
        idle();
        game("AdUtils.initAdAdapter(banner, 400 AdMob banner) + preload + showBanner");
        AdUtils.initAdAdapter("banner", AdAdapter.AdType_Banner_Admob, "ca-app-pub-0000000000000000/2");
        AdUtils.getAdAdapter("banner").preload();
        idle();
        AdUtils.getAdAdapter("banner").showBanner();
        game("AdUtils.initAdAdapter(bid, 109 Facebook bidding interstitial) + bidQueryPrice + preload + notifyWin");
        AdUtils.initAdAdapter("bid", AdAdapter.AdType_Interstitial_Facebook_Bid, "fb-placement");
        ((IAdBidding) AdUtils.getAdAdapter("bid")).bidQueryPrice();
        idle();
        AdUtils.getAdAdapter("bid").preload();
        idle();
        ((IAdBidding) AdUtils.getAdAdapter("bid")).notifyWin();

        System.out.println("== in-app purchases (the store stand-in knows two products, and one paid purchase)");
        BillingClient.setProductDetails(new SkuDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"price\":\"$0.99\"}"),
                new SkuDetails("{\"productId\":\"vip\",\"type\":\"subs\",\"price\":\"$4.99\"}"));
        BillingClient.setNextPurchase(new Purchase("{\"productId\":\"gem\",\"purchaseToken\":\"t-gem\"}", "sig-gem"));
        game("IAPUtils.ReqItemInfo(gem,0 vip,2)");
        // The product list is handed over before startupEx, in the game's own text form.
        IAPUtils.ReqItemInfo("gem,0 vip,2");
        game("IAPUtils.startupEx()");
        IAPUtils.startupEx();
        idle();
        game("IAPUtils.getPrice(gem) = " + IAPUtils.getPrice("gem"));
        game("IAPUtils.PayStart(gem)");
        IAPUtils.PayStart("gem");
        idle();
        game("IAPUtils.PayEnd(gem)");
        IAPUtils.PayEnd("gem");
        idle();
        game("IAPUtils.PayStart(vip)");
        IAPUtils.PayStart("vip");
        idle();
        game("IAPUtils.queryPurchasesHistory()");
        IAPUtils.queryPurchasesHistory();
        idle();

        System.out.println("== background, foreground, full screen");
        // The launcher is on top before stopping and the game is on top before restarting, so each
        // step sees the expected front task.
        topActivity(activity, "com.android.launcher3.Launcher");
        app.pause().stop();
        topActivity(activity, AppActivity.class.getName());
        app.restart().start().resume();
        activity.onWindowFocusChanged(true);
        System.out.println("full screen flags: 0x" + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));

        // Destroying runs AppActivity.onDestroy, which releases the ad, returned and billing
        // helpers; the lookup server is stopped last, with no grace delay.
        app.pause().stop().destroy();
        lookup.stop(0);
    }
}
