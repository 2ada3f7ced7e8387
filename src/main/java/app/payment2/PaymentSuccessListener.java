package app.payment2;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.android.volley.Response;
import com.paykun.sdk.PaykunPaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentSuccessListener implements Response.Listener {
	public final PaykunPaymentActivity activity;

	public PaymentSuccessListener(final PaykunPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final Object result) {
		final JSONObject response = (JSONObject) result;
		Log.e("Response", "status: " + response.optString("status"));
		// Logs the time elapsed since activity.a, then resets a so the next measurement starts
		// from here.
		activity.b = System.currentTimeMillis();
		Log.e(" final time ", " calculate time consuming : " + (activity.b - activity.a));
		activity.a = System.currentTimeMillis();
		// A reply that is not "true", or lacks a field, is reported as an error and closes the
		// checkout; only a complete reply goes on to load the order page.
		String oToken = "";
		try {
			// status is compared as text, ignoring case, so "TRUE" also counts as success.
			if (response.getString("status").equalsIgnoreCase("true")) {
				oToken = response.getString("_token");
				activity.g = response.getString("order_url");
			} else {
				final PaymentError paymentError = new PaymentError(response.getString("message"));
				PaymentCallbacks.responseListener.onPaymentError(paymentError);
				// finish() only schedules closing, so the order page is not loaded after it.
				activity.finish();
				return;
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			PaymentCallbacks.responseListener.onPaymentError(new PaymentError("failed"));
			activity.finish();
			return;
		}
		activity.e.setVisibility(View.GONE);
		if (Uri.parse(activity.g) != null) {
			final PaykunPaymentActivity paymentActivity = activity;
			paymentActivity.d.getSettings().setJavaScriptEnabled(true);
			paymentActivity.d.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			paymentActivity.d.getSettings().setSupportMultipleWindows(true);
			paymentActivity.d.getSettings().setDomStorageEnabled(true);
			paymentActivity.d.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			final String cookieString = "_token=" + oToken;
			paymentActivity.e.setVisibility(View.GONE);
			// The cookie is set for g before loadUrl, so the first page request already carries
			// the token.
			CookieManager.getInstance().setCookie(paymentActivity.g, cookieString);
			paymentActivity.d.setWebViewClient(paymentActivity.new d_2());
			paymentActivity.d.setWebChromeClient(new WebChromeClient());
			Log.e("Paykun", paymentActivity.g);
			paymentActivity.d.loadUrl(paymentActivity.g);
		}
	}
}
