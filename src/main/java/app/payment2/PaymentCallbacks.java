/*
 * Static slots shared by the payment handlers in this package, which report results through
 * responseListener. An ActivityHolder constructor sets responseListener when the given activity
 * implements PaykunResponseListener, and otherwise leaves it at its earlier value.
 */
package app.payment2;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.paykun.sdk.helper.PaykunResponseListener;
import com.dalretec.android.MoreOptionsActivity;

import java.io.Serializable;

public final class PaymentCallbacks {
	public static PaykunResponseListener responseListener;

	public static FallbackCallback fallbackListener;

	public static final class ActivityHolder implements Serializable {
		/**
		 * Static, so each new ActivityHolder replaces the activity that every holder sees.
		 */
		@SuppressLint("StaticFieldLeak")
		public static transient Activity activity = null;

		/**
		 * Stores the activity and, when it implements {@link PaykunResponseListener},
		 * registers it as the listener for payment results.
		 */
		public ActivityHolder(final MoreOptionsActivity activity) throws Exception {
			ActivityHolder.activity = activity;
			if (activity instanceof PaykunResponseListener) {
				try {
					responseListener = activity;
				} catch (final Exception exception) {
					throw new Exception("Please Implement PaykunResponseListener");
				}
			}
		}
	}
}
