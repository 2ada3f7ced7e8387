package app.paytm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.paytm.request.PaytmRequest;
import callback.PaymentCallback;

/**
 * Stand-in for the Paytm All-in-One SDK's transaction manager (not served). The app hands the
 * order to the installed Paytm app itself; the web checkout here would load Paytm's payment page,
 * which can't be reached, so it reports that error to the callback and never a payment.
 */
public final class PaytmCheckout {
    public final PaytmRequest request;
    public final PaymentCallback callback;
    public boolean appInvokeEnabled;

    public PaytmCheckout(PaytmRequest request, PaymentCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /** The installed Paytm app's version name, or null. */
    public static String getPaytmVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PaytmChecker.PAYTM_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    public static int compareVersions(String first, String second) {
        String[] firstParts = first == null ? new String[0] : first.split("\\.");
        String[] secondParts = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int firstNumber = i < firstParts.length ? number(firstParts[i]) : 0;
            int secondNumber = i < secondParts.length ? number(secondParts[i]) : 0;
            if (firstNumber != secondNumber) {
                return firstNumber < secondNumber ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    public void openWebCheckout(Activity activity) {
        final String page = "https://securegw.paytm.in/theia/api/v1/showPaymentPage?mid="
                + request.params.get("MID") + "&orderId=" + request.params.get("ORDER_ID");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.reportError("Paytm payment page could not be loaded: " + page);
            }
        });
    }
}
