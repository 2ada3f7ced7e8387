package payment;

import android.os.Bundle;

/**
 * Stand-in for the Paytm All-in-One SDK's transaction-response callback (the SDK is not served):
 * the gateway's response for a checkout not done in the Paytm app ("response" or "body" JSON).
 */
public interface PaymentListener {
    void handleNonPaytmResult(Bundle result);
}
