/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener (the billing service is not here):
 * the stand-in BillingClient posts a flow's end to the main looper (purchases null when unpaid).
 */
package e.a.a.a;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
