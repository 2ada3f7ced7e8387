package app.payment2;

import java.util.HashMap;

/** Stand-in for the Paykun SDK's payment request (the SDK is not served): the merchant, customer, order and amount. */
public final class PaykunRequest {
    public final String merchantId;
    public final String accessToken;
    public String customerName;
    public String customerEmail;
    public String customerPhone;
    public String productName;
    public String orderId;
    public String amount;
    public boolean live;
    public HashMap<PaymentMode, PaymentModeConfig> paymentMethods;

    public PaykunRequest(String merchantId, String accessToken) {
        this.merchantId = merchantId;
        this.accessToken = accessToken;
    }
}
