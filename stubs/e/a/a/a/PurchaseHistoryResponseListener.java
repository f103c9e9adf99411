/*
 * Stand-in for Google Play Billing's PurchaseHistoryResponseListener (the billing service is not
 * here): the stand-in BillingClient posts the purchases made to the main looper.
 */
package e.a.a.a;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
