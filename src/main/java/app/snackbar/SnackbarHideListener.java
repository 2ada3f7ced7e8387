/*
 * Holds the bar and a dismiss event code, both fixed at construction. Both callbacks act only on
 * that bar.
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
 * The reverse of SnackbarShowListener: fades the content children out when the hide animation
 * starts, and reports it hidden to the bar, with the dismiss event, when it ends.
 */
public final class SnackbarHideListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int event;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The event given at construction is forwarded unchanged.
        SnackbarInternals.onViewHidden(this.bar, this.event);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Assumes the bar's view is a ViewGroup whose first child is a SnackbarContentLayout; any
        // other layout throws ClassCastException.
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) ((ViewGroup) this.bar.getView()).getChildAt(0);
        snackbarContentLayout.getMessageView().setAlpha(1.0f);
        // The fade-out takes 180 ms with no delay, so the content starts vanishing at once, unlike
        // the 70 ms wait when showing.
        long duration = 180;
        long delay = 0;
        snackbarContentLayout.getMessageView().animate().alpha(0.0f).setDuration(duration).setStartDelay(delay).start();
        // An action view that is gone or invisible is left as it is, so only a visible button is
        // reset to alpha 1 and faded.
        if (snackbarContentLayout.getActionView().getVisibility() == View.VISIBLE) {
            snackbarContentLayout.getActionView().setAlpha(1.0f);
            snackbarContentLayout.getActionView().animate().alpha(0.0f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    public SnackbarHideListener(BaseTransientBottomBar baseTransientBottomBar, int event) {
        this.bar = baseTransientBottomBar;
        this.event = event;
    }
}
