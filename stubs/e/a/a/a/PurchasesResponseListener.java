/*
 * Stand-in for Google Play Billing's PurchasesResponseListener (the billing service is not here):
 * the stand-in BillingClient posts the owned purchases to the main looper.
 */
package e.a.a.a;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
