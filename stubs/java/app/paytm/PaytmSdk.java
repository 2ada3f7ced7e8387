package app.paytm;

import app.paytm.request.PaytmRequest;

/** Stand-in for the Paytm All-in-One SDK's service singleton (not served): the order in hand. */
public final class PaytmSdk {
    private static final PaytmSdk INSTANCE = new PaytmSdk();

    public PaytmRequest request;

    private PaytmSdk() {
    }

    public static PaytmSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void setRequest(PaytmRequest request) {
        this.request = request;
    }
}
