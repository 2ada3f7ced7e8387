package com.stripe.android.paymentsheet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.stripe.android.PaymentConfiguration;

/**
 * Stand-in for stripe-android's PaymentSheet (stripe-android does not resolve, and Stripe's API
 * can't be reached here). presentWithPaymentIntent checks the client secret and the configuration,
 * then starts Stripe's payment sheet screen; its activity result is the outcome: RESULT_OK is
 * Completed, RESULT_CANCELED Canceled, anything else (or an "error" extra) Failed. So no payment
 * completes unless a test's own result says so; whether the order is paid is the server's call.
 */
public final class PaymentSheet {
    static final String SHEET_ACTIVITY = "com.stripe.android.paymentsheet.PaymentSheetActivity";

    private final Fragment fragment;
    private final PaymentSheetResultCallback callback;
    private final ActivityResultLauncher<Intent> launcher;

    /** Must be made before the fragment starts: it registers for the sheet's result. */
    public PaymentSheet(Fragment fragment, final PaymentSheetResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
        this.launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        callback.onPaymentSheetResult(toResult(result));
                    }
                });
    }

    /**
     * This stub reads the outcome from the result code and an "error" extra; the real sheet
     * returns a PaymentSheetResult from its own activity.
     */
    static PaymentSheetResult toResult(ActivityResult result) {
        Intent data = result.getData();
        String error = data == null ? null : data.getStringExtra("error");
        if (error == null && result.getResultCode() == Activity.RESULT_OK) {
            return new PaymentSheetResult.Completed();
        }
        if (error == null && result.getResultCode() == Activity.RESULT_CANCELED) {
            return new PaymentSheetResult.Canceled();
        }
        return new PaymentSheetResult.Failed(new IllegalStateException(error != null ? error : "Payment failed"));
    }

    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        String publishableKey;
        try {
            publishableKey = PaymentConfiguration.getInstance(fragment.requireContext()).getPublishableKey();
        } catch (IllegalStateException e) {
            callback.onPaymentSheetResult(new PaymentSheetResult.Failed(e));
            return;
        }
        if (paymentIntentClientSecret == null || !paymentIntentClientSecret.matches("pi_[^_]+_secret_.+")) {
            callback.onPaymentSheetResult(new PaymentSheetResult.Failed(new IllegalArgumentException(
                    "The PaymentIntent client_secret does not match the expected format pi_*_secret_*")));
            return;
        }
        // This stub starts the sheet by class name and passes its arguments as plain extras; the
        // real PaymentSheet starts its own bundled activity through its own contract, so it never
        // reaches the ActivityNotFoundException branch below.
        Intent intent = new Intent();
        intent.setClassName(fragment.requireContext(), SHEET_ACTIVITY);
        intent.putExtra("publishable_key", publishableKey);
        intent.putExtra("client_secret", paymentIntentClientSecret);
        if (configuration != null) {
            intent.putExtra("merchant_display_name", configuration.merchantDisplayName);
            if (configuration.customer != null) {
                intent.putExtra("customer_id", configuration.customer.id);
                intent.putExtra("ephemeral_key_secret", configuration.customer.ephemeralKeySecret);
            }
        }
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            callback.onPaymentSheetResult(new PaymentSheetResult.Failed(e));
        }
    }

    public static final class Configuration {
        public final String merchantDisplayName;
        public final CustomerConfiguration customer;

        public Configuration(String merchantDisplayName, CustomerConfiguration customer) {
            this.merchantDisplayName = merchantDisplayName;
            this.customer = customer;
        }
    }

    public static final class CustomerConfiguration {
        public final String id;
        public final String ephemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            this.id = id;
            this.ephemeralKeySecret = ephemeralKeySecret;
        }
    }
}
