package app.payment2;

import android.app.Activity;

/**
 * Stand-in for the Paykun SDK's checkout entry (the SDK is not served): the request being paid
 * and the activity that opens the checkout screen, PaykunPaymentActivity.
 */
public final class PaykunCheckout {
    public static PaykunRequest request;

    public static final class Builder {
        public static Activity activity;

        public Builder(Activity activity) {
            Builder.activity = activity;
        }
    }
}
