/*
 * Stand-in for Google Play Billing's SkuDetails (the billing service is not here): a product's
 * details read from its JSON ("productId", "type", "price").
 */
package e.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getType() {
        return json.optString("type");
    }
}
