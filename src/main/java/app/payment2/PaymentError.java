package app.payment2;

public final class PaymentError {
	/**
	 * Message describing why the payment failed.
	 */
	public String message;

	/**
	 * Stores the message as given; null is accepted.
	 */
	public PaymentError(final String message) {
		this.message = message;
	}
}
