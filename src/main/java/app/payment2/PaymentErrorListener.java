/*
 * Volley error callback that wraps the error's toString() in a PaymentError, hands it to
 * PaymentCallbacks.responseListener, then finishes the activity.
 */
package app.payment2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.paykun.sdk.PaykunPaymentActivity;

public final class PaymentErrorListener implements Response.ErrorListener {
	public final PaykunPaymentActivity activity;

	/**
	 * orderId is accepted but not stored.
	 */
	public PaymentErrorListener(final PaykunPaymentActivity activity, final String orderId) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
		final PaymentError paymentError = new PaymentError(error.toString());
		// responseListener must already be set, or this call throws NullPointerException.
		PaymentCallbacks.responseListener.onPaymentError(paymentError);
		activity.finish();
	}
}
