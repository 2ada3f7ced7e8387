package com.paykun.sdk.helper;

import app.payment2.PaymentError;
import model.PaymentResult;

/** Stand-in for the Paykun SDK's PaykunResponseListener (not served): how a checkout ends. */
public interface PaykunResponseListener {
    void onPaymentSuccess(PaymentResult paymentResult);

    void onPaymentError(PaymentError paymentError);
}
