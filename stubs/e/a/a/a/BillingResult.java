/*
 * Stand-in for Google Play Billing's BillingResult (the billing service is not here): the response
 * code and debug message of an answer from the stand-in BillingClient.
 */
package e.a.a.a;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
