/*
 * Applies each animated value as the text size of the view's lastDigitPaint, then redraws the
 * view.
 */
package app.otp;

import android.animation.ValueAnimator;

import easypay.appinvoke.widget.OtpEditText;

public final class OtpTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText view;

    public OtpTextSizeListener(OtpEditText otpEditText) {
        this.view = otpEditText;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Float values; an Integer would throw ClassCastException.
        this.view.lastDigitPaint.setTextSize(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.view.invalidate();
    }
}
