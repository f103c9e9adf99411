/*
 * Stand-in for Google Play Billing's BillingClient (the billing service is not here). It answers
 * unpaid: the store knows only the products a test sets, a launched flow is cancelled unless a
 * test set the next purchase for its product, and only purchases set by a test are owned. Consume
 * removes an owned purchase, acknowledge marks it; the history lists every purchase owned. A
 * purchase's type is its product's (inapp when unknown). Every answer is posted to the main
 * looper; calls before the connection is set up, or after it ends, answer SERVICE_DISCONNECTED.
 */
package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Map<String, SkuDetails> products = new HashMap<String, SkuDetails>();
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static final List<Purchase> history = new ArrayList<Purchase>();
    private static Purchase nextPurchase;

    /** For tests: the products the store knows, in place of any set before. */
    public static void setProductDetails(SkuDetails... details) {
        products.clear();
        for (SkuDetails d : details) {
            products.put(d.getSku(), d);
        }
    }

    /** For tests: the next flow launched for this purchase's product is paid with it. */
    public static void setNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    /** For tests: purchases the account already owns. */
    public static void setOwnedPurchases(Purchase... purchases) {
        for (Purchase p : purchases) {
            own(p);
        }
    }

    /** For tests: forgets products, the next purchase, owned purchases and the history. */
    public static void reset() {
        products.clear();
        owned.clear();
        history.clear();
        nextPurchase = null;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                // Setup always finishes OK here and onBillingServiceDisconnected is never called,
                // whereas the library can report a failed setup or a lost connection.
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final BillingResult result = result();
        final List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (String sku : params.skusList) {
            SkuDetails d = products.get(sku);
            if (d != null && d.getType().equals(params.skuType)) {
                found.add(d);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(result, found);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener responseListener) {
        final BillingResult result = result();
        final List<Purchase> found = ofType(owned, skuType);
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result, found);
            }
        });
    }

    /**
     * Lists every purchase ever owned, so a product bought twice shows twice and a consumed one
     * stays, unlike the library, which gives only the most recent purchase for each product.
     */
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener responseListener) {
        final BillingResult result = result();
        final List<PurchaseHistoryRecord> records = new ArrayList<PurchaseHistoryRecord>();
        for (Purchase p : ofType(history, skuType)) {
            records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onPurchaseHistoryResponse(result, records);
            }
        });
    }

    /**
     * No purchase screen is shown: the flow ends by a posted listener call, paid only when
     * setNextPurchase named this product, else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result();
        }
        final Purchase paid = nextPurchase != null && nextPurchase.getSkus().contains(params.skuDetails.getSku())
                ? nextPurchase : null;
        if (paid != null) {
            nextPurchase = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (paid == null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Not paid"), null);
                } else {
                    own(paid);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                            Collections.singletonList(paid));
                }
            }
        });
        return result();
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        Purchase p = find(params.purchaseToken);
        final BillingResult result = ownedResult(p);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            owned.remove(p);
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener responseListener) {
        Purchase p = find(params.purchaseToken);
        final BillingResult result = ownedResult(p);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            p.acknowledged = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    private BillingResult ownedResult(Purchase p) {
        return !ready || p != null ? result()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token");
    }

    private static void own(Purchase p) {
        owned.add(p);
        history.add(p);
    }

    private static Purchase find(String purchaseToken) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(purchaseToken)) {
                return p;
            }
        }
        return null;
    }

    private static List<Purchase> ofType(List<Purchase> purchases, String skuType) {
        List<Purchase> found = new ArrayList<Purchase>();
        for (Purchase p : purchases) {
            SkuDetails d = products.get(p.getSkus().get(0));
            if ((d == null ? SkuType.INAPP : d.getType()).equals(skuType)) {
                found.add(p);
            }
        }
        return found;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even when no listener was set and whether or not enablePendingPurchases was
         * called, unlike the library, whose build throws when no purchases-updated listener is
         * given.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
