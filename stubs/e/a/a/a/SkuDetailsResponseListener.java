/*
 * Stand-in for Google Play Billing's SkuDetailsResponseListener (the billing service is not here):
 * the stand-in BillingClient posts the details it knows to the main looper.
 */
package e.a.a.a;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
