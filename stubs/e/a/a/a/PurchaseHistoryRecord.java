/*
 * Stand-in for Google Play Billing's PurchaseHistoryRecord (the billing service is not here): a
 * purchase of the stand-in BillingClient's history, as its JSON.
 */
package e.a.a.a;

public class PurchaseHistoryRecord {

    private final String originalJson;

    /**
     * The signature is dropped here; the library's record keeps it for getSignature.
     */
    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
