/*
 * Dialog button handler for a rejected password: it focuses LoginFragment's password field, clears
 * its text and shows a wrong-password error on it.
 */
package app.login;

import android.content.DialogInterface;

public final class WrongPasswordClickListener implements DialogInterface.OnClickListener {
    public final LoginFragment loginFragment;

    public WrongPasswordClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        loginFragment.passwordField.requestFocus();
        loginFragment.passwordField.setText("");
        loginFragment.passwordField.setError("Password is wrong");
    }
}
