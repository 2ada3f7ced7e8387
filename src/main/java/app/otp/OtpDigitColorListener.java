package app.otp;

import android.animation.ValueAnimator;

import easypay.appinvoke.widget.OtpEditText;

public final class OtpDigitColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText view;
    public final int index;

    public OtpDigitColorListener(OtpEditText otpEditText, int index) {
        this.view = otpEditText;
        this.index = index;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        // The animator must produce Floats. The index fixed at construction must lie within
        // digitBaselines, and the view is redrawn after each write.
        this.view.digitBaselines[this.index] = value;
        this.view.invalidate();
    }
}
