/*
 * Finishes the Facebook branch of sign-in when a Firebase credential sign-in task completes. On
 * success it records the Facebook login flag in AppPreferences and posts the user to the server
 * through the fragment's loginToServer. On failure it prints the task's exception and shows a
 * toast. The id, name and email it sends are fragment fields that FacebookProfileCallback fills
 * from the Graph profile, so that callback has to have run first.
 */
package app.login;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import prefs.AppPreferences;

public final class FacebookAuthListener implements OnCompleteListener<AuthResult> {

    public final SocialMediaSignInFragment fragment;

    public FacebookAuthListener(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        // Hidden before branching so that the spinner shown when login starts is cleared on both
        // success and failure.
        fragment.signInProgressBar.setVisibility(View.INVISIBLE);

        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information

            FirebaseUser user = fragment.facebook_FireBaseAuth.getCurrentUser();
            Toast.makeText(fragment.getContext(), "Authentication Successful", Toast.LENGTH_SHORT).show();

            AppPreferences preferences = AppPreferences.getInstance(fragment.getContext());
            preferences.facebookLogin = true;
            preferences.editor.putBoolean("rabbit_fb_login", true);
            preferences.editor.commit();
            // Only the mobile value comes from the Firebase user; the other identity fields are
            // the ones the fragment holds from the Graph profile.
            fragment.loginToServer(fragment.userId, fragment.userName, user.getPhoneNumber(), fragment.userEmail, "facebook");

        } else {
            // If sign in fails, display a message to the user.

            task.getException().printStackTrace();
            Toast.makeText(fragment.getContext(), "Authentication failed.",
                    Toast.LENGTH_SHORT).show();

        }
    }
}
