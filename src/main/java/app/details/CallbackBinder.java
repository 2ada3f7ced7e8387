/*
 * Lets a SubscribeFragment be passed wherever a PaymentSheetFragment.PaymentCallback is expected;
 * it declares no callback methods of its own.
 */
package app.details;

import payment.sheet.PaymentSheetFragment;

public final class CallbackBinder implements PaymentSheetFragment.PaymentCallback {
    public final SubscribeFragment target;

    public CallbackBinder(SubscribeFragment fragment) {
        target = fragment;
    }
}
