/*
 * Keeps only the bar given at construction; its content views are looked up again at each
 * animation start rather than stored.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarInternals;

/**
 * Fades the content children in when the bar's show animation starts, and tells the bar it is shown
 * when it ends.
 */
public final class SnackbarShowListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        SnackbarInternals.onViewShown(this.bar);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Assumes the bar's view is a ViewGroup whose first child is a SnackbarContentLayout;
        // otherwise the cast throws.
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) ((ViewGroup) this.bar.getView()).getChildAt(0);
        // Alpha is forced to 0 first so the fade always starts from fully transparent, even if an
        // earlier fade was cut short.
        snackbarContentLayout.getMessageView().setAlpha(0.0f);
        long duration = 180;
        // The fade waits 70 ms and then runs for 180 ms, so the message is fully opaque 250 ms
        // after the show animation starts.
        long delay = 70;
        snackbarContentLayout.getMessageView().animate().alpha(1.0f).setDuration(duration).setStartDelay(delay).start();
        // An action view that isn't VISIBLE keeps its alpha untouched.
        if (snackbarContentLayout.getActionView().getVisibility() == View.VISIBLE) {
            snackbarContentLayout.getActionView().setAlpha(0.0f);
            snackbarContentLayout.getActionView().animate().alpha(1.0f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    public SnackbarShowListener(BaseTransientBottomBar baseTransientBottomBar) {
        this.bar = baseTransientBottomBar;
    }
}
