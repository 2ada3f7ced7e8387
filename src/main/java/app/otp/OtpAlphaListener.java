/*
 * Applies each animated value as the alpha of the view's lastDigitPaint.
 */
package app.otp;

import android.animation.ValueAnimator;

import easypay.appinvoke.widget.OtpEditText;

public final class OtpAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText view;

    public OtpAlphaListener(OtpEditText otpEditText) {
        this.view = otpEditText;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Integer values, which Paint treats as 0 to 255; a Float would
        // throw ClassCastException.
        this.view.lastDigitPaint.setAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
