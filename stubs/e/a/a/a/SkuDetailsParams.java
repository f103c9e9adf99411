/*
 * Stand-in for Google Play Billing's SkuDetailsParams (the billing service is not here): the
 * products and type the stand-in BillingClient looks up.
 */
package e.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    List<String> skusList = new ArrayList<String>();
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<String>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        /**
         * No checks here; the library's build() throws when the type is unset.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
