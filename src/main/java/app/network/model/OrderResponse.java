/*
 * Maps a payment-order reply: the inherited status fields plus an Order under "data", which may
 * carry gateway tokens and a nested StripeInfo. Both toString methods produce readable text, with
 * OrderResponse wrapping the text of Order.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrderResponse extends BaseResponse {

    @SerializedName("data")
    public Order data;

    public final class Order implements Serializable {

        @SerializedName("_id")
        public String id;

        @SerializedName("package_id")
        public String packageId;

        @SerializedName("receipt")
        public String receipt;

        /**
         * Integer amounts; amount, amountPaid and amountDue default to 0 when missing.
         */
        @SerializedName("amount")
        public int amount;

        @SerializedName("currency")
        public String currency;

        @SerializedName("payment_capture")
        public int paymentCapture;

        @SerializedName("cashfree_token")
        public String cashfreeToken;

        @SerializedName("paytmToken")
        public String paytmToken;

        @SerializedName("instamojopayment_request_id")
        public String instamojoPaymentRequestId;

        @SerializedName("payment_gateway")
        public String paymentGateway;

        @SerializedName("amount_paid")
        public int amountPaid;

        @SerializedName("amount_due")
        public int amountDue;

        @SerializedName("status")
        public String status;

        @SerializedName("attempts")
        public int attempts;

        @SerializedName("order_id")
        public String orderId;

        /**
         * Built from a nested "stripe" object; null when the key is absent.
         */
        @SerializedName("stripe")
        public StripeInfo stripe;

        @SerializedName("account_id")
        public String accountId;

        @Override
        public String toString() {
            // Lists only the id, package, receipt, amounts, currency, capture value, status,
            // attempts and order id; the gateway tokens, payment request id, gateway name, stripe
            // and account id never appear in the text.
            final StringBuilder sb = new StringBuilder("Order{");
            sb.append("_id='").append(id).append('\'');
            sb.append(", package_id='").append(packageId).append('\'');
            sb.append(", receipt='").append(receipt).append('\'');
            sb.append(", amount=").append(amount);
            sb.append(", currency='").append(currency).append('\'');
            sb.append(", payment_capture=").append(paymentCapture);
            sb.append(", amount_paid=").append(amountPaid);
            sb.append(", amount_due=").append(amountDue);
            sb.append(", status='").append(status).append('\'');
            sb.append(", attempts=").append(attempts);
            sb.append(", order_id='").append(orderId).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public final String toString() {
        // Concatenation prints a null data as order=null; otherwise it embeds the Order text, e.g.
        // OrderResponse{order=Order{_id='a1', ...}}.
        return "OrderResponse{" +
                "order=" + data +
                '}';
    }

    /**
     * Holds the three Stripe values read from the keys of the nested object.
     */
    public final class StripeInfo  {

        @SerializedName("stripe_customer_id")
        public String customerId;

        @SerializedName("stripe_ephemeralKey")
        public String ephemeralKey;

        @SerializedName("stripe_paymentIntent")
        public String paymentIntent;

    }

}
