/*
 * Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (the billing service is
 * not here): the stand-in BillingClient posts an acknowledge's answer to the main looper.
 */
package e.a.a.a;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
