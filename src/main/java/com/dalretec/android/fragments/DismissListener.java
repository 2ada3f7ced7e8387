/*
 * Dialog button listener whose only action is dismissing the clicked dialog.
 */
package com.dalretec.android.fragments;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
