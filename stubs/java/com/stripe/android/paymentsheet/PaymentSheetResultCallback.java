package com.stripe.android.paymentsheet;

/** Stand-in for stripe-android's PaymentSheetResultCallback (stripe-android does not resolve). */
public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}
