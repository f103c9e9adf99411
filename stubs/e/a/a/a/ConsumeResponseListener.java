/*
 * Stand-in for Google Play Billing's ConsumeResponseListener (the billing service is not here):
 * the stand-in BillingClient posts a consume's answer to the main looper.
 */
package e.a.a.a;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
