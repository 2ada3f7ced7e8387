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
		// Logs the time elapsed since activity.startTime, then resets startTime so the next
		// measurement starts from here.
		activity.endTime = System.currentTimeMillis();
		Log.e(" final time ", " calculate time consuming : " + (activity.endTime - activity.startTime));
		activity.startTime = System.currentTimeMillis();
		// A reply that is not "true", or lacks a field, is reported as an error and closes the
		// checkout; only a complete reply goes on to load the order page.
		String token = "";
		try {
			// status is compared as text, ignoring case, so "TRUE" also counts as success.
			if (response.getString("status").equalsIgnoreCase("true")) {
				token = response.getString("_token");
				activity.orderUrl = response.getString("order_url");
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
		activity.loadingSpinner.setVisibility(View.GONE);
		if (Uri.parse(activity.orderUrl) != null) {
			activity.webView.getSettings().setJavaScriptEnabled(true);
			activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			activity.webView.getSettings().setSupportMultipleWindows(true);
			activity.webView.getSettings().setDomStorageEnabled(true);
			activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			final String cookieString = "_token=" + token;
			activity.loadingSpinner.setVisibility(View.GONE);
			// The cookie is set for orderUrl before loadUrl, so the first page request already
			// carries the token.
			CookieManager.getInstance().setCookie(activity.orderUrl, cookieString);
			activity.webView.setWebViewClient(activity.new CheckoutWebViewClient());
			activity.webView.setWebChromeClient(new WebChromeClient());
			Log.e("Paykun", activity.orderUrl);
			activity.webView.loadUrl(activity.orderUrl);
		}
	}
}
