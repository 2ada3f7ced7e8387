package app.paytm.request;

import java.util.HashMap;

/**
 * Stand-in for the Paytm All-in-One SDK's order (PaytmOrder; the SDK is not served): the order's
 * request parameters.
 */
public final class PaytmRequest {
    public final HashMap<String, String> params = new HashMap<>();

    public PaytmRequest(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        params.put("ORDER_ID", orderId);
        params.put("MID", mid);
        params.put("TXN_TOKEN", txnToken);
        params.put("TXN_AMOUNT", amount);
        params.put("CALLBACK_URL", callbackUrl);
    }
}
