/*
 * Dialog button handler that ignores which button was pressed and opens the forgot-password screen
 * through the sign-up fragment.
 */
package app.login;

import android.content.DialogInterface;

public final class OpenForgotPasswordListener implements DialogInterface.OnClickListener {
    public final SignUpFragment fragment;

    public OpenForgotPasswordListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openForgotPassword();
    }
}
