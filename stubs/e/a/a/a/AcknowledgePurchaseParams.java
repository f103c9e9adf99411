/*
 * Stand-in for Google Play Billing's AcknowledgePurchaseParams (the billing service is not here):
 * the token of the owned purchase the stand-in BillingClient is to acknowledge.
 */
package e.a.a.a;

public class AcknowledgePurchaseParams {

    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            // No token check here; Play Billing throws IllegalArgumentException when unset.
            return params;
        }
    }
}
