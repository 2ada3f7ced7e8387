/*
 * Sends the resend button of the unverified-email dialog (code 1004) to the owning fragment's
 * resendEmail, which does nothing unless a subclass overrides it.
 */
package app.login;

import android.content.DialogInterface;

public final class ResendEmailClickListener implements DialogInterface.OnClickListener {
    public final BaseFragment.ResponseListener owner;
    public ResendEmailClickListener(BaseFragment.ResponseListener owner) {
        this.owner=owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.fragment.resendEmail();
    }

}
