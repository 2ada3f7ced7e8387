package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * The reverse of SnackbarShowListener: fades the content children out when the hide animation
 * starts, and calls c() on the bar when it ends.
 */
public final class SnackbarHideListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.bar.c();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) this.bar.d;
        snackbarContentLayout.a.setAlpha(1.0f);
        long duration = 180;
        // The fade-out starts at once, unlike the 70 ms delay used when showing; both last 180 ms.
        long delay = 0;
        snackbarContentLayout.a.animate().alpha(0.0f).setDuration(duration).setStartDelay(delay).start();
        // 0 is View.VISIBLE; only a visible child is faded.
        if (snackbarContentLayout.b.getVisibility() == 0) {
            snackbarContentLayout.b.setAlpha(1.0f);
            snackbarContentLayout.b.animate().alpha(0.0f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    public SnackbarHideListener(BaseTransientBottomBar baseTransientBottomBar, int i) {
        this.bar = baseTransientBottomBar;
    }
}
