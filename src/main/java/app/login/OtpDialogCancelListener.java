/*
 * The cancel button of the unverified-mobile dialog, which only dismisses it.
 */
package app.login;

import android.content.DialogInterface;

public final class OtpDialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
