/*
 * Volley success callback that only logs the JSON reply at error level and does nothing else.
 */
package app.payment2;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

public final class UpiCheckListener implements Response.Listener {
	@Override
	public final void onResponse(final Object result) {
		final JSONObject response = (JSONObject) result;
		Log.e("Upi Check  Response", response.toString());
	}
}
