package app.login;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import prefs.AppPreferences;

public final class GoogleSignInListener implements ec.d_2<Object> {

    public final SocialMediaSignInFragment fragment;

    public GoogleSignInListener(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(ec.i_2<Object> task) {
        if (task.r()) {
            // Sign in success, update UI with the signed-in user's information
            Toast.makeText(fragment.getContext(), "Successful", Toast.LENGTH_SHORT).show();

            SocialMediaSignInFragment socialFragment = this.fragment;

            ae.p_2 user = socialFragment.firebaseAuth.f;

            Log.d(SocialMediaSignInFragment.TAG4, "updateUIWithGoogleSignIn: " + user.y0());

            qa.m_2 googleFetchDataInstance = qa.m_2.b(socialFragment.getActivity());

            GoogleSignInAccount account;
            synchronized (googleFetchDataInstance) {
                account = googleFetchDataInstance.b;
            }
            if (account != null) {
                String personName = account.e;
                String email = account.d;
                socialFragment.loginToServer(account.b, personName, null, email, "google");

                AppPreferences preferences = AppPreferences.getInstance(socialFragment.getContext());
                preferences.googleLogin = true;
                preferences.editor.putBoolean("rabbit_google_login", true);
                preferences.editor.commit();
                socialFragment.progressBar2.setVisibility(View.INVISIBLE);

            }

        } else {
            // If sign in fails, display a message to the user.
            Toast.makeText(fragment.getContext(), "Failed", Toast.LENGTH_SHORT).show();

        }
    }
}
