package app.content.ui;

import androidx.activity.result.ActivityResultCallback;

import com.dalretec.android.ContentDetailActivity;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;

import castframework.CastOverlay;
import prefs.AppSettings;

// Serves both as cast overlay callback and as payment flow result callback
public final class PaymentResultCallback implements CastOverlay.ResultCallback, ActivityResultCallback {
    /**
     * Holds a ContentDetailActivity.CastStateCallback when used as cast callback and a
     * PaymentSheetViewModel when used as payment callback; the other method throws
     * ClassCastException.
     */
    public final Object target;

    public final void markCastOverlayShown(){

        AppSettings settings = ((ContentDetailActivity.CastStateCallback) target).activity.appSettings;
        // The in-memory flag is set too, so the running app sees it without rereading storage.
        settings.castOverlayShown = true;
        settings.editor.putBoolean("iscast_overlay_shown", true);
        settings.editor.apply();

    }

    public PaymentResultCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        ((PaymentSheetViewModel) this.target).onPaymentFlowResult((PaymentFlowResult.Unvalidated) obj);
    }
}
