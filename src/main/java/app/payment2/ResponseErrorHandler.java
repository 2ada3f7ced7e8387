package app.payment2;

import android.text.TextUtils;
import android.view.View;

import app.graphics.color.SharedState;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.paykun.sdk.PaykunPaymentActivity;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseErrorHandler implements Response.ErrorListener {
	public final PaykunPaymentActivity activity;

	public ResponseErrorHandler(final PaykunPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(final VolleyError volleyError) {
		activity.loadingSpinner.setVisibility(View.INVISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		// An error without response bytes (a timeout, no connection), like a body that is not JSON
		// or has no "message", is reported with the error itself and finishes the activity.
		if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
			try {
				final String json = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);
				if (!TextUtils.isEmpty(json)) {
					final JSONObject object = new JSONObject(json);
					// Stored in SharedState, so an error that arrives later with an empty body
					// repeats this text.
					SharedState.errorMessage = object.getString("message");
					final PaymentError paymentError = new PaymentError(SharedState.errorMessage);
					PaymentCallbacks.responseListener.onPaymentError(paymentError);
				} else {
					// An empty body falls back to the last message saved in SharedState, which may
					// be from an earlier error, or the error itself when none was saved yet.
					final PaymentError paymentError = new PaymentError(SharedState.errorMessage != null
							? SharedState.errorMessage : volleyError.toString());
					PaymentCallbacks.responseListener.onPaymentError(paymentError);
				}
				activity.finish();
			} catch (final JSONException e) {
				// Malformed JSON or a missing "message" key is reported with the error itself, and
				// finish() runs as well.
				e.printStackTrace();
				PaymentCallbacks.responseListener.onPaymentError(new PaymentError(volleyError.toString()));
				activity.finish();
			}
		} else {
			PaymentCallbacks.responseListener.onPaymentError(new PaymentError(volleyError.toString()));
			activity.finish();
		}
	}
}
