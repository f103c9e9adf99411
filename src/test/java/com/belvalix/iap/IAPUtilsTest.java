/*
 * Drives the in-app purchase bridge IAPUtils against a billing client whose answers the test sets,
 * and checks the order of the native callbacks it produces. Product types come from ReqItemInfo's
 * space-separated "pid,type" pairs. Prices and availability come from the product details set
 * before startupEx, and owned purchases or the next flow result come from the billing client's
 * setters. IAPUtils keeps its lists, id map and progress dialog in statics, so setUp clears them
 * and the billing client, starts an activity, then clears native calls so each test starts empty.
 * Results arrive through posted work, so tests idle the main looper before asserting.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.belvalix.AppActivity;

import e.a.a.a.BillingClient;
import e.a.a.a.Purchase;
import e.a.a.a.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IAPUtilsTest {

    private Purchase gem;
    private Purchase noads;
    private Purchase vip;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test; without clearing them, products, ids and a dialog
        // from earlier tests would carry over.
        IAPUtils.mInappList.clear();
        IAPUtils.mSubsList.clear();
        IAPUtils.mPidMap.clear();
        IAPUtils.progressDialog = null;
        BillingClient.reset();
        // The activity is built before NativeCalls is cleared, so native calls made during startup
        // don't leak into the assertions.
        Robolectric.buildActivity(AppActivity.class).setup();
        NativeCalls.clear();
        gem = purchase("gem");
        noads = purchase("noads");
        vip = purchase("vip");
    }

    /**
     * Builds a purchase from its JSON and signature. For gem the JSON is
     * {"productId":"gem","purchaseToken":"token-gem"} and the signature is sig-gem, and the
     * expected callbacks echo both back.
     */
    private static Purchase purchase(String pid) throws Exception {
        return new Purchase("{\"productId\":\"" + pid + "\",\"purchaseToken\":\"token-" + pid + "\"}", "sig-" + pid);
    }

    private static SkuDetails details(String pid, String type, String price) throws Exception {
        return new SkuDetails("{\"productId\":\"" + pid + "\",\"type\":\"" + type + "\",\"price\":\"" + price + "\"}");
    }

    /** The game's start: its products, the store's details, then the first connection. */
    private static void connect() throws Exception {
        // The details must be set before startupEx, because the query sent on connecting is what
        // loads the prices.
        IAPUtils.ReqItemInfo("gem,0 noads,1 vip,2");
        BillingClient.setProductDetails(details("gem", "inapp", "$0.99"), details("noads", "inapp", "$2.99"),
                details("vip", "subs", "$4.99"));
        // Connecting and the details query finish on the main looper, hence the idle.
        IAPUtils.startupEx();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks IAPUtils' native calls since the last check (other helpers call native code too). */
    private static void assertCalls(String... calls) {
        // Keeps only calls prefixed IAPUtils., so platform messages sent during startup can't
        // break the comparison. Clearing afterwards makes the next check cover only newer calls.
        List<String> made = new ArrayList<String>();
        for (String c : NativeCalls.all()) {
            if (c.startsWith("IAPUtils.")) {
                made.add(c);
            }
        }
        assertEquals(Arrays.asList(calls), made);
        NativeCalls.clear();
    }

    /**
     * Formats an expected record the way NativeCalls lists it, for example call("nativeOnFailed",
     * "gem", 1, "USER_CANCELED") gives IAPUtils.nativeOnFailed(gem, 1, USER_CANCELED).
     */
    private static String call(String method, Object... args) {
        StringBuilder s = new StringBuilder("IAPUtils.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            s.append(i == 0 ? "" : ", ").append(args[i]);
        }
        return s.append(')').toString();
    }

    @Test
    public void reqItemInfoListsProductsByType() {
        // Type codes 0 and 1 go to the in-app list and 2 and 3 to the subscription list, in input
        // order. Type 1 reads back as Non_Consumables and type 3 as SubscribeAutoRenew.
        IAPUtils.ReqItemInfo("gem,0 noads,1 vip,2 club,3");
        assertEquals(Arrays.asList("gem", "noads"), IAPUtils.mInappList);
        assertEquals(Arrays.asList("vip", "club"), IAPUtils.mSubsList);
        assertEquals(IAPUtils.ProductType.Non_Consumables, IAPUtils.getProductType("noads"));
        assertEquals(IAPUtils.ProductType.SubscribeAutoRenew, IAPUtils.getProductType("club"));
    }

    @Test
    public void startupExQueriesDetailsAndPrices() throws Exception {
        connect();
        assertCalls(call("nativeOnQuerySkuDetails"));
        assertEquals("$0.99", IAPUtils.getPrice("gem"));
        assertEquals("$4.99", IAPUtils.getPrice("vip"));
        // A product with no details gets an empty price, not null.
        assertEquals("", IAPUtils.getPrice("other"));
    }

    @Test
    public void payStartReportsTheNewTransAndThePurchase() throws Exception {
        connect();
        // The next purchase flow completes with gem. PayStart first reports the new transaction,
        // then, once the flow answers, reports the purchase JSON and signature.
        BillingClient.setNextPurchase(gem);
        NativeCalls.clear();
        IAPUtils.PayStart("gem");
        idle();
        assertCalls(call("nativeOnNewTrans", "gem"), call("nativeOnPurchased", gem.getOriginalJson(), "sig-gem"));
    }

    @Test
    public void payEndConsumesAConsumableAndAcknowledgesTheRest() throws Exception {
        // The owned purchases are set before connecting, so both are known when PayEnd runs.
        BillingClient.setOwnedPurchases(gem, noads);
        connect();
        NativeCalls.clear();
        // PayEnd consumes gem (type 0) and acknowledges noads (type 1). Each reports
        // nativeOnAlterTrans with its JSON.
        IAPUtils.PayEnd("gem");
        IAPUtils.PayEnd("noads");
        idle();
        assertCalls(call("nativeOnAlterTrans", gem.getOriginalJson()), call("nativeOnAlterTrans", noads.getOriginalJson()));
        // The new query reports only noads as restored, because consuming gem removed it from the
        // owned purchases.
        IAPUtils.queryPurchasesAsync();
        idle();
        assertCalls(call("nativeOnRestore", noads.getOriginalJson(), "sig-noads"));
    }

    @Test
    public void ownedPurchasesAreRestored() throws Exception {
        connect();
        BillingClient.setOwnedPurchases(gem, noads, vip);
        NativeCalls.clear();
        IAPUtils.queryPurchasesAsync();
        idle();
        // Each owned purchase is reported by its type: a consumable through
        // nativeOnRestoreProduct, a non-consumable through nativeOnRestore, and a subscription
        // only through nativeOnSetIsSubscribe with its id and true.
        assertCalls(call("nativeOnRestoreProduct", gem.getOriginalJson(), "sig-gem"),
                call("nativeOnRestore", noads.getOriginalJson(), "sig-noads"), call("nativeOnSetIsSubscribe", "vip", true));
    }

    @Test
    public void purchaseHistoryIsOneJsonArray() throws Exception {
        connect();
        BillingClient.setOwnedPurchases(gem, vip);
        NativeCalls.clear();
        IAPUtils.queryPurchasesHistory();
        idle();
        // History arrives as one call whose argument is the purchase JSON strings joined by commas
        // inside brackets, in owned order.
        assertCalls(call("nativeOnGetPurchasesHistory", "[" + gem.getOriginalJson() + "," + vip.getOriginalJson() + "]"));
    }

    @Test
    public void unpaidFlowFailsAsCanceled() throws Exception {
        connect();
        NativeCalls.clear();
        // No next purchase is set, so after the new-transaction call the flow answers with code 1,
        // USER_CANCELED.
        IAPUtils.PayStart("gem");
        idle();
        assertCalls(call("nativeOnNewTrans", "gem"), call("nativeOnFailed", "gem", 1, "USER_CANCELED"));
    }

    @Test
    public void unknownProductFailsAsUnavailable() throws Exception {
        connect();
        NativeCalls.clear();
        // The product other was never listed, so PayStart fails at once with code 4 and sends no
        // nativeOnNewTrans.
        IAPUtils.PayStart("other");
        idle();
        assertCalls(call("nativeOnFailed", "other", 4, "ITEM_UNAVAILABLE"));
    }

    @Test
    public void errorCodesHaveNames() {
        // Codes map to names such as 7 to ITEM_ALREADY_OWNED and -3 to SERVICE_TIMEOUT. Code 0
        // gives lower-case ok, and an unmapped code such as 42 gives not define.
        assertEquals("ok", IAPUtils.errorCode2String(0));
        assertEquals("ITEM_ALREADY_OWNED", IAPUtils.errorCode2String(7));
        assertEquals("SERVICE_TIMEOUT", IAPUtils.errorCode2String(-3));
        assertEquals("not define", IAPUtils.errorCode2String(42));
    }

    @Test
    public void progressDialogShowsWhileTheFlowRuns() throws Exception {
        connect();
        IAPUtils.PayStart("gem");
        // The dialog is checked before idling, because it shows as soon as PayStart runs and is
        // dismissed only once the flow's result is handled on the looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void complainShowsAnAlert() {
        // complain shows the message in an alert dialog, prefixed with Error: .
        IAPUtils.sInstance.complain("no billing");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Error: no billing", shadowOf(alert).getMessage().toString());
    }
}
