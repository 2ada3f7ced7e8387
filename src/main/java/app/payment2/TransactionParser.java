/*
 * Turns the transaction JSON handed over by TransactionResponseListener into a PaymentResult on a
 * worker thread, then reports it on the main thread. The order, customer, shipping and billing
 * sub-objects become OrderInfo, CustomerInfo, ShippingInfo and BillingInfo, which are attached to
 * the result along with the transaction's own fields. On a JSONException nothing is delivered but
 * PaymentError("failed"), and either way the parent's activity is finished.
 */
package app.payment2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import model.BillingInfo;
import model.OrderInfo;
import model.PaymentResult;
import model.ShippingInfo;

import contact.CustomerInfo;

public final class TransactionParser implements Runnable {
	/**
	 * Read only for its activity, which run() finishes.
	 */
	public final TransactionResponseListener parent;

	public final JSONObject transaction;

	public TransactionParser(final TransactionResponseListener parent, final JSONObject transaction) {
		this.parent = parent;
		this.transaction = transaction;
	}

	@Override
	public final void run() {
		try {
			// Every get call throws JSONException when its key is missing, so a single absent key,
			// from the four sub-objects downward, skips all later steps and goes to the catch.
			final JSONObject order = transaction.getJSONObject("order");
			final JSONObject customer = transaction.getJSONObject("customer");
			final JSONObject shipping = transaction.getJSONObject("shipping");
			final JSONObject billing = transaction.getJSONObject("billing");

			final OrderInfo orderInfo = new OrderInfo();
			orderInfo.orderId = order.getString("order_id");
			orderInfo.productName = order.getString("product_name");
			// Sent as text and parsed, so "250.75" becomes 250.75.
			orderInfo.grossAmount = Double.parseDouble(order.getString("gross_amount"));
			orderInfo.gatewayFee = order.getString("gateway_fee");
			orderInfo.tax = order.getString("tax");

			final CustomerInfo customerInfo = new CustomerInfo();
			customerInfo.name = customer.getString("name");
			customerInfo.emailId = customer.getString("email_id");
			customerInfo.mobileNumber = customer.getString("mobile_no");

			final ShippingInfo shippingInfo = new ShippingInfo();
			shippingInfo.address = shipping.getString("address");
			shippingInfo.city = shipping.getString("city");
			shippingInfo.state = shipping.getString("state");
			shippingInfo.country = shipping.getString("country");
			shippingInfo.pincode = shipping.getString("pincode");

			final BillingInfo billingInfo = new BillingInfo();
			billingInfo.address = billing.getString("address");
			billingInfo.city = billing.getString("city");
			billingInfo.state = billing.getString("state");
			billingInfo.country = billing.getString("country");
			billingInfo.pincode = billing.getString("pincode");

			final PaymentResult paymentResult = new PaymentResult();
			paymentResult.paymentId = transaction.getString("payment_id");
			paymentResult.merchantEmail = transaction.getString("merchant_email");
			paymentResult.merchantId = transaction.getString("merchant_id");
			paymentResult.status = transaction.getString("status");
			// Also parsed from text, so "1" gives the int 1.
			paymentResult.statusFlag = Integer.parseInt(transaction.getString("status_flag"));
			paymentResult.paymentMode = transaction.getString("payment_mode");
			paymentResult.customField1 = transaction.getString("custom_field_1");
			paymentResult.customField2 = transaction.getString("custom_field_2");
			paymentResult.customField3 = transaction.getString("custom_field_3");
			paymentResult.customField4 = transaction.getString("custom_field_4");
			paymentResult.customField5 = transaction.getString("custom_field_5");
			paymentResult.date = transaction.getString("date");
			paymentResult.order = orderInfo;
			paymentResult.customer = customerInfo;
			paymentResult.shipping = shippingInfo;
			paymentResult.billing = billingInfo;

			// Posted to the main looper so the listener runs on the UI thread, not on this worker
			// thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public final void run() {
					PaymentCallbacks.responseListener.onPaymentSuccess(paymentResult);
				}
			});
			// Called right after posting, without waiting for the queued callback to run.
			parent.activity.finish();
		} catch (final JSONException exception) {
			// Log.e is given a message only when there is one.
			if (exception.getMessage() != null) {
				Log.e("JSONException", exception.getMessage());
			}
			// The callback gets a fixed "failed" text, not the exception's message, which goes
			// only to the log.
			final PaymentError error = new PaymentError("failed");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public final void run() {
					PaymentCallbacks.responseListener.onPaymentError(error);
				}
			});
			parent.activity.finish();
		}
	}
}
