/*
 * Handles a successful reply shaped like {"data":{"transaction":{...}}}. When both keys are
 * present, the transaction object goes to a TransactionParser on a new thread, which later reports
 * the result and finishes the activity. Any other shape reports PaymentError("failed") and
 * finishes the activity here.
 */
package app.payment2;

import com.android.volley.Response;
import com.paykun.sdk.PaykunPaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionResponseListener implements Response.Listener {
	public final PaykunPaymentActivity activity;

	public final String token;

	public TransactionResponseListener(final PaykunPaymentActivity activity, final String token) {
		this.activity = activity;
		this.token = token;
	}

	/**
	 * Parses the transaction on a background thread when present, otherwise
	 * reports a failure and closes the activity.
	 *
	 * @see TransactionParser
	 */
	@Override
	public final void onResponse(final Object o) {
		PaymentError paymentError;
		final JSONObject result = (JSONObject) o;
		if (result != null) {
			try {
				if (result.has("data")) {
					// has() only checks that the key exists, so a "data" value that is not an
					// object still throws JSONException, which is handled below as "failed".
					final JSONObject data = result.getJSONObject("data");
					if (data.has("transaction")) {
						final JSONObject transaction = data.getJSONObject("transaction");
						// Returns early so the finish() below does not run, since the parser
						// finishes the activity itself.
						new Thread(new TransactionParser(this, transaction)).start();
						return;
					} else {
						paymentError = new PaymentError("failed");
					}
				} else {
					paymentError = new PaymentError("failed");
				}
				PaymentCallbacks.responseListener.onPaymentError(paymentError);
				activity.finish();
			} catch (final JSONException exception) {
				paymentError = new PaymentError("failed");
				PaymentCallbacks.responseListener.onPaymentError(paymentError);
				activity.finish();
			}
		} else {
			paymentError = new PaymentError("failed");
			PaymentCallbacks.responseListener.onPaymentError(paymentError);
			activity.finish();
		}
	}
}
