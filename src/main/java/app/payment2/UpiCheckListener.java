package app.payment2;

import android.util.Log;

import org.json.JSONObject;

public final class UpiCheckListener implements n5.q_2.b_2 {
	@Override
	public final void a(final Object result) {
		// Only logs the response. The cast throws if result is not a JSONObject.
		final JSONObject response = (JSONObject) result;
		Log.e("Upi Check  Response", response.toString());
	}
}
