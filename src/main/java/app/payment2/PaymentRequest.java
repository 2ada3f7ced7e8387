/*
 * A Volley JSON request sent with method 0 (GET) and no body. Its reply goes to a
 * TransactionResponseListener and any failure goes to a PaymentErrorListener.
 */
package app.payment2;

import com.paykun.sdk.PaykunPaymentActivity;

import java.util.HashMap;
import java.util.Map;

public final class PaymentRequest extends com.android.volley.toolbox.JsonObjectRequest {
	public final PaykunPaymentActivity activity;

	public PaymentRequest(final PaykunPaymentActivity activity, final String url,
				   final TransactionResponseListener responseListener, final PaymentErrorListener errorListener) {
		super(0, url, null, responseListener, errorListener);
		this.activity = activity;
	}

	// Merchant credentials sent along with the request.
	@Override
	public final Map<String, String> getHeaders() {
		// Built anew on each call from the activity's current fields.
		final Map<String, String> params = new HashMap<>();
		params.put("MerchantId", activity.merchantId);
		params.put("AccessToken", activity.accessToken);
		params.put("PackageName", activity.packageName);
		return params;
	}
}
