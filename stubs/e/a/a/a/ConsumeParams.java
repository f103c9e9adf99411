/*
 * Stand-in for Google Play Billing's ConsumeParams (the billing service is not here): the token of
 * the owned purchase the stand-in BillingClient is to consume.
 */
package e.a.a.a;

public class ConsumeParams {

    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * No check here; the library's build() throws when no token is set.
         */
        public ConsumeParams build() {
            return params;
        }
    }
}
