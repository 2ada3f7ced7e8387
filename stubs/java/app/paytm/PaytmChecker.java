package app.paytm;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the Paytm All-in-One SDK's app check (not served): is the Paytm app installed. */
public final class PaytmChecker {
    static final String PAYTM_PACKAGE = "net.one97.paytm";

    private PaytmChecker() {
    }

    public static boolean isPaytmInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PAYTM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
