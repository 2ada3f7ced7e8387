package app.login;

import android.app.Activity;
import android.content.DialogInterface;

import app.details.HelpSupportFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind; // 0 opens the login screen, any other value finishes the host activity with an OK result.
    public final BaseFragment fragment;

    public DialogClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The cast must match kind: 0 needs a SignUpFragment, and any other value needs a
        // HelpSupportFragment, or a ClassCastException is thrown. The button index (which) is ignored.
        switch (kind) {
            // Opens the login screen.
            case 0:
                SignUpFragment signUpFragment = (SignUpFragment) fragment;
                signUpFragment.openLoginFragment();
                break;

            // Finishes the host activity with an OK result.
            default:
                HelpSupportFragment helpSupportFragment = (HelpSupportFragment) fragment;
                helpSupportFragment.activity.setResult(Activity.RESULT_OK);
                helpSupportFragment.activity.finish();
                break;
        }
    }
}
