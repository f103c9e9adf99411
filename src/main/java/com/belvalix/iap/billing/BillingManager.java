/*
 * Wraps the billing client for IAPUtils. The first connection asks for in-app and subscription
 * details, and only after both answers arrive does it notify native code and look up owned
 * purchases; later connections just reconnect. Details and owned purchases are cached by product
 * id, and buying, pricing and finishing a purchase all read those maps. onSignatureVerified then
 * acts by product type: it consumes a consumable, acknowledges anything else that is not yet
 * acknowledged, or reports the purchase as altered at once. Each result, good or failed, goes back
 * through an IAPUtils runNative method.
 */
package com.belvalix.iap.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.belvalix.iap.IAPUtils;
import com.redsdk.tool.Tool;

import e.a.a.a.AcknowledgePurchaseParams;
import e.a.a.a.AcknowledgePurchaseResponseListener;
import e.a.a.a.BillingClient;
import e.a.a.a.BillingClient.BillingResponseCode;
import e.a.a.a.BillingClient.SkuType;
import e.a.a.a.BillingClientStateListener;
import e.a.a.a.BillingFlowParams;
import e.a.a.a.BillingResult;
import e.a.a.a.ConsumeParams;
import e.a.a.a.ConsumeResponseListener;
import e.a.a.a.Purchase;
import e.a.a.a.PurchaseHistoryRecord;
import e.a.a.a.PurchaseHistoryResponseListener;
import e.a.a.a.PurchasesResponseListener;
import e.a.a.a.PurchasesUpdatedListener;
import e.a.a.a.SkuDetails;
import e.a.a.a.SkuDetailsParams;
import e.a.a.a.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to Play billing for IAPUtils: keeps each product's details and each owned purchase by
 * product id, and reports answers to native code through IAPUtils.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Built with this object as the purchases listener, so onPurchasesUpdated receives the result
     * of every purchase flow.
     */
    private final BillingClient mBillingClient;
    /**
     * Filled only from OK detail answers. A product that is missing here has price "" and cannot
     * be bought.
     */
    private final Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * A purchase is stored under each of its product ids; a consumable's entry is removed only
     * after a successful consume.
     */
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();
    // the product of the purchase flow in progress
    private String mPurchasingPid;

    /**
     * Pending purchases are enabled, but both purchase handlers act only on the PURCHASED state,
     * so pending ones are skipped.
     */
    public BillingManager(Activity activity) {
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Runs the detail query on a successful connection, using IAPUtils' static lists, so those
     * lists must be filled before this call.
     */
    public void firstConnectToPlayBillingService() {
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                querySkuDetailsAndPurchases(IAPUtils.mInappList, IAPUtils.mSubsList);
            }
        });
    }

    /**
     * Reconnects only when the client is not ready, and queries nothing afterwards.
     */
    public void connectToPlayBillingService() {
        if (!mBillingClient.isReady()) {
            startServiceConnection(null);
        }
    }

    private void startServiceConnection(final Runnable onConnected) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup is only logged through isOk; nothing retries it.
                if (isOk(billingResult) && onConnected != null) {
                    onConnected.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Disconnection is only logged; connectToPlayBillingService is the way back.
                Tool.log_v(IAPUtils.TAG, "billing service disconnected");
            }
        });
    }

    public void querySkuDetailsAndPurchases(List<String> inappList, List<String> subsList) {
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            // One listener serves both queries, and it counts every answer, failed or not.
            // Example: in-app OK and subs failed gives 1 and then 2, so native code is notified
            // with only the in-app details cached.
            private int answers = 0;

            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (isOk(billingResult)) {
                    for (SkuDetails details : skuDetailsList) {
                        mSkuDetailsMap.put(details.getSku(), details);
                    }
                }
                if (++answers == 2) {
                    IAPUtils.runNativeQuerySkuDetails();
                    // Owned purchases are looked up only after both detail answers are in.
                    queryPurchasesAsync();
                }
            }
        };
        mBillingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(inappList).setType(SkuType.INAPP).build(), listener);
        mBillingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(subsList).setType(SkuType.SUBS).build(), listener);
    }

    public String getPrice(String pid) {
        SkuDetails details = mSkuDetailsMap.get(pid);
        // Returns "" for an unknown product or one whose details have not arrived yet.
        return details == null ? "" : details.getPrice();
    }

    public void queryPurchasesAsync() {
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // A failed answer is dropped; the other type's answer is still handled.
                if (!isOk(billingResult)) {
                    return;
                }
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        continue;
                    }
                    // Each product id is stored and reported by its type; a type outside these
                    // four branches is stored but not reported.
                    for (String pid : purchase.getSkus()) {
                        mPurchaseMap.put(pid, purchase);
                        IAPUtils.ProductType type = IAPUtils.getProductType(pid);
                        if (type == IAPUtils.ProductType.Consumables) {
                            IAPUtils.runNativeOnRestoreProduct(purchase.getOriginalJson(), purchase.getSignature());
                        } else if (type == IAPUtils.ProductType.Non_Consumables) {
                            IAPUtils.runNativeOnRestore(purchase.getOriginalJson(), purchase.getSignature());
                        } else if (type == IAPUtils.ProductType.Subscribe
                                || type == IAPUtils.ProductType.SubscribeAutoRenew) {
                            IAPUtils.runNativeOnSetSubscribe(pid, true);
                        }
                    }
                }
            }
        };
        mBillingClient.queryPurchasesAsync(SkuType.INAPP, listener);
        mBillingClient.queryPurchasesAsync(SkuType.SUBS, listener);
    }

    public void initiatePurchaseFlow(Activity activity, String pid) {
        SkuDetails details = mSkuDetailsMap.get(pid);
        // Without cached details nothing is launched, and native code hears ITEM_UNAVAILABLE for
        // the product.
        if (details == null) {
            IAPUtils.runNativeOnFailed(pid, BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        // Set before launching, so onPurchasesUpdated can name the product when the flow fails.
        mPurchasingPid = pid;
        BillingResult billingResult = mBillingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build());
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            IAPUtils.runNativeOnFailed(pid, billingResult.getResponseCode());
            return;
        }
        // The dialog and the new-transaction notice come only after the launch returned OK.
        IAPUtils.buildProgressDialog();
        IAPUtils.runNativeOnNewTrans(pid);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The dialog is cancelled on every outcome, including failure.
        IAPUtils.cancelProgressDialog();
        if (billingResult.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            IAPUtils.runNativeOnFailed(mPurchasingPid, billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Entries that are not PURCHASED, such as pending ones, are neither stored nor
            // reported.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (String pid : purchase.getSkus()) {
                    mPurchaseMap.put(pid, purchase);
                }
                IAPUtils.runNativeOnPurchased(purchase.getOriginalJson(), purchase.getSignature());
            }
        }
    }

    /**
     * Needs a purchase already stored by onPurchasesUpdated or queryPurchasesAsync; if there is
     * none, the call is only logged and native code hears nothing.
     */
    public void onSignatureVerified(final String pid) {
        final Purchase purchase = mPurchaseMap.get(pid);
        if (purchase == null) {
            Tool.log_v(IAPUtils.TAG, "no owned purchase of " + pid);
            return;
        }
        if (IAPUtils.getProductType(pid) == IAPUtils.ProductType.Consumables) {
            mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                // The entry is kept when the consume fails, so a later call can
                                // try again.
                                mPurchaseMap.remove(pid);
                            }
                            onTransAltered(purchase, billingResult);
                        }
                    });
        } else if (!purchase.isAcknowledged()) {
            mBillingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            onTransAltered(purchase, billingResult);
                        }
                    });
        } else {
            // Already acknowledged, so it is reported at once, with no call to the client.
            IAPUtils.runNativeOnAlterTrans(purchase.getOriginalJson());
        }
    }

    /**
     * Each consume or acknowledge ends in exactly one native report, altered or failed.
     */
    private void onTransAltered(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            IAPUtils.runNativeOnAlterTrans(purchase.getOriginalJson());
        } else {
            IAPUtils.runNativeOnFailed(purchase.getOriginalJson(), billingResult.getResponseCode());
        }
    }

    public void queryPurchasesHistoryEx() {
        // Shared by both answers and joined into a JSON array. Example: records {a} and {b} give
        // "[{a},{b}]", and two failed answers give "[]".
        final List<String> history = new ArrayList<>();
        PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
            private int answers = 0;

            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                if (isOk(billingResult)) {
                    for (PurchaseHistoryRecord record : records) {
                        history.add(record.getOriginalJson());
                    }
                }
                // Reported after the second answer even if one or both failed.
                if (++answers == 2) {
                    IAPUtils.runNativeOnGetPurchasesHistory("[" + TextUtils.join(",", history) + "]");
                }
            }
        };
        mBillingClient.queryPurchaseHistoryAsync(SkuType.INAPP, listener);
        mBillingClient.queryPurchaseHistoryAsync(SkuType.SUBS, listener);
    }

    /**
     * Logs the debug message and the named error code on failure.
     */
    private boolean isOk(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            return true;
        }
        Tool.log_v(IAPUtils.TAG, billingResult.getDebugMessage());
        logErrorMsg(billingResult.getResponseCode());
        return false;
    }

    /**
     * Also returns the message, for callers that want it.
     */
    public String logErrorMsg(int code) {
        String msg = IAPUtils.errorCode2String(code);
        Log.e(IAPUtils.TAG, "billing error " + code + ": " + msg);
        return msg;
    }

    public void onDestroy() {
        mBillingClient.endConnection();
    }
}
