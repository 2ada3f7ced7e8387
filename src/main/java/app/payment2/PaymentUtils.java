/*
 * Its only member, a constructor, builds an empty list that stays local.
 */
package app.payment2;

import java.util.ArrayList;

public final class PaymentUtils {
	public PaymentUtils() {
		final ArrayList<String> modeList = new ArrayList<>();
	}
}
