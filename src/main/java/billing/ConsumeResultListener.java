/*
 * Receives the result of consuming a Play purchase and writes its response code and debug message
 * to the debug log, with the lifecycle class's name as tag.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.dalretec.android.gpaybilling.GpayBillingClientLifecycle;

/** Logs how consuming a Play purchase ended; the order itself is confirmed with the server. */
public final class ConsumeResultListener implements ConsumeResponseListener {
    public final GpayBillingClientLifecycle lifecycle;

    public ConsumeResultListener(GpayBillingClientLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        // Successes and failures are logged alike; no retry or state change follows here.
        Log.d("com.dalretec.android.gpaybilling.GpayBillingClientLifecycle",
                "onConsumeResponse: " + result.getResponseCode() + " " + result.getDebugMessage());
    }
}
