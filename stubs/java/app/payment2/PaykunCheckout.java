package app.payment2;

import android.app.Activity;

import com.dalretec.android.MoreOptionsActivity;

/**
 * Stand-in for the Paykun SDK's checkout entry (the SDK is not served): the request being paid
 * and the activity that opens the checkout screen, PaykunPaymentActivity. The builder goes through
 * the SDK's own ActivityHolder, which registers the activity for the payment's result.
 */
public final class PaykunCheckout {
    public static PaykunRequest request;

    public static final class Builder {
        public static Activity activity;

        public Builder(MoreOptionsActivity activity) throws Exception {
            new PaymentCallbacks.ActivityHolder(activity);
            Builder.activity = activity;
        }
    }
}
