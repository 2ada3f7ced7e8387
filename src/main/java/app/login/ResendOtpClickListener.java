/*
 * Sends the resend button of the unverified-mobile dialog (code 1005) to the owning fragment's
 * resendOtp, which does nothing unless a subclass overrides it.
 */
package app.login;

import android.content.DialogInterface;

public final class ResendOtpClickListener implements DialogInterface.OnClickListener {
    public final BaseFragment.ResponseListener owner;
    public ResendOtpClickListener(BaseFragment.ResponseListener owner) {
        this.owner=owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.fragment.resendOtp();
    }
}
