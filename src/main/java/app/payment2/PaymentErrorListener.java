package app.payment2;

import com.paykun.sdk.PaykunPaymentActivity;

import n5.u_2;

public final class PaymentErrorListener implements n5.q_2.a_2 {
	public final PaykunPaymentActivity activity;

	/**
	 * orderId is accepted but not stored.
	 */
	public PaymentErrorListener(final PaykunPaymentActivity activity, final String orderId) {
		this.activity = activity;
	}

	@Override
	public final void a(final u_2 error) {
		// The message is the error's toString(), not text taken from a response body.
		final PaymentError paymentError = new PaymentError(error.toString());
		PaymentCallbacks.responseListener.onPaymentError(paymentError);
		activity.finish();
	}
}
