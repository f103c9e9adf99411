/*
 * Stand-in for Google Play Billing's BillingClientStateListener (the billing service is not here):
 * the stand-in BillingClient posts the end of setup to the main looper.
 */
package e.a.a.a;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
