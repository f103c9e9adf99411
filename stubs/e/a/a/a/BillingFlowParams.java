/*
 * Stand-in for Google Play Billing's BillingFlowParams (the billing service is not here): the
 * product a flow of the stand-in BillingClient is launched for.
 */
package e.a.a.a;

public class BillingFlowParams {

    SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /**
         * No check here; the library's build() throws when no SkuDetails is set.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
