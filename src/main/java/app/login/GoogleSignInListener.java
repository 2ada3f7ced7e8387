/*
 * Completes Google sign-in after the Firebase credential sign-in started in the fragment's
 * onActivityResult finishes. On success it logs the Firebase user's display name. It then takes
 * the id, name and email from GoogleSignIn's cached last account and posts them to the server with
 * type "google" and no mobile number. Finally it records the Google login flag in AppPreferences.
 * The spinner is hidden only inside the non-null account branch; on failure, or when there is no
 * cached account, it stays as it was.
 */
package app.login;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import prefs.AppPreferences;

public final class GoogleSignInListener implements OnCompleteListener<AuthResult> {

    public final SocialMediaSignInFragment fragment;

    public GoogleSignInListener(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Toast.makeText(fragment.getContext(), "Successful", Toast.LENGTH_SHORT).show();

            FirebaseUser user = fragment.firebaseAuth.getCurrentUser();

            Log.d(SocialMediaSignInFragment.TAG, "updateUIWithGoogleSignIn: " + user.getDisplayName());

            GoogleSignInAccount account;
            // The server identity comes from the account cached by GoogleSignIn, not from the
            // Firebase user, which is used only for the log line above.
            account = GoogleSignIn.getLastSignedInAccount(fragment.getActivity());
            if (account != null) {
                String personName = account.getDisplayName();
                String email = account.getEmail();
                // The server request goes out before the login flag is written to preferences.
                fragment.loginToServer(account.getId(), personName, null, email, "google");

                AppPreferences preferences = AppPreferences.getInstance(fragment.getContext());
                preferences.googleLogin = true;
                preferences.editor.putBoolean("rabbit_google_login", true);
                preferences.editor.commit();
                fragment.signInProgressBar.setVisibility(View.INVISIBLE);

            }

        } else {
            // If sign in fails, display a message to the user.
            Toast.makeText(fragment.getContext(), "Failed", Toast.LENGTH_SHORT).show();

        }
    }
}
