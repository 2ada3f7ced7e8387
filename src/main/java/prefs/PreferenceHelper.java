/*
 * Opens the orders preferences file in private mode; the system hands back the same instance for
 * the same name, so repeated calls are cheap.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The payment screens' preferences file: the current order id and the Play SKU ids. */
public final class PreferenceHelper {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rabbit_orders", Context.MODE_PRIVATE);
    }
}
