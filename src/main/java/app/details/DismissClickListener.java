/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package app.details;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
