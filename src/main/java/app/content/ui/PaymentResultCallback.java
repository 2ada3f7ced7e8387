package app.content.ui;

import com.dalretec.android.ContentDetailActivity;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import prefs.AppSettings;

// Serves as the cast overlay's dismiss callback (its payment flow role needed Stripe's internal view model)
public final class PaymentResultCallback implements IntroductoryOverlay.OnOverlayDismissedListener {
    /** Holds a ContentDetailActivity.CastStateCallback. */
    public final Object target;

    public final void markCastOverlayShown(){

        AppSettings settings = ((ContentDetailActivity.CastStateCallback) target).activity.appSettings;
        // The in-memory flag is set too, so the running app sees it without rereading storage.
        settings.castOverlayShown = true;
        settings.editor.putBoolean("iscast_overlay_shown", true);
        settings.editor.apply();

    }

    public PaymentResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onOverlayDismissed() {
        markCastOverlayShown();
    }
}
