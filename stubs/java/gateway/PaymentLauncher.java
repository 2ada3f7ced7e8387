package gateway;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the SabPaisa SDK's PaymentLauncher (not served). The real one opens SabPaisa's
 * payment page (params "spHitUrl") and the gateway tells the app's server through "URLsuccess" /
 * "URLfailure". That page can't be reached here, so the launch only keeps what it was given and
 * logs it: no payment is made and the server hears of none.
 */
public final class PaymentLauncher {
    public final Activity activity;
    public final HashMap<String, Object> params;

    public PaymentLauncher(Activity activity, HashMap<String, Object> params) {
        this.activity = activity;
        this.params = params;
        Log.w("PaymentLauncher", "SabPaisa payment page can't be reached: " + params.get("spHitUrl"));
    }
}
