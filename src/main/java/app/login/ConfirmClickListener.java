package app.login;

import android.content.DialogInterface;

/**
 * Shared dialog listener that dispatches on kind. Kind 0 needs an OtpFragment target; no other kind
 * is handled. A mismatch throws ClassCastException.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ConfirmClickListener(Object target,int kind) {
        this.kind = kind;
        this.target=target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind){
            case 0:
                OtpFragment otpFragment=(OtpFragment)this.target;
                // otpType 1000 requests an activation OTP. Every other value requests a
                // forgot-password OTP.
                if (otpFragment.otpType == 1000) {
                    otpFragment.requestActivationOtp();
                } else {
                    otpFragment.requestForgetPasswordOtp();
                }
                break;
        }
    }
}
