/*
 * The cancel button of the unverified-email dialog, which only dismisses it.
 */
package app.login;

import android.content.DialogInterface;

public final class EmailDialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
