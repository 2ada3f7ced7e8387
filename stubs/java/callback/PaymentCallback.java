package callback;

/**
 * Stand-in for the Paytm All-in-One SDK's transaction callback (the SDK is not served): how a
 * checkout reports that it ended without a payment.
 */
public interface PaymentCallback {
    /** No network for the checkout. */
    void reportNoInternetError();

    /** The checkout failed with this message. */
    void reportError(String error);

    /** The user left the checkout. */
    void reportTransactionCancelled();

    /** The checkout screen could not be shown. */
    void reportUiInitError();
}
