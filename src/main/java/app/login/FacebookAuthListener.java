package app.login;

import android.view.View;
import android.widget.Toast;

import prefs.AppPreferences;

public final class FacebookAuthListener implements ec.d_2<Object> {

    public final SocialMediaSignInFragment fragment;

    public FacebookAuthListener(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(ec.i_2<Object> task) {
        fragment.progressBar2.setVisibility(View.INVISIBLE);

        if (task.r()) {
            // Sign in success, update UI with the signed-in user's information
            SocialMediaSignInFragment socialFragment=this.fragment;

            ae.p_2 user = socialFragment.facebook_FireBaseAuth.f;
            Toast.makeText(socialFragment.getContext(), "Authentication Successful", Toast.LENGTH_SHORT).show();

            AppPreferences preferences = AppPreferences.getInstance(fragment.getContext());
            preferences.facebookLogin = true;
            preferences.editor.putBoolean("rabbit_fb_login", true);
            preferences.editor.commit();
            socialFragment.loginToServer(socialFragment.userId, socialFragment.userName, user.A0(), socialFragment.userEmail, "facebook");

        } else {
            // If sign in fails, display a message to the user.

            task.m().printStackTrace();
            Toast.makeText(fragment.getContext(), "Authentication failed.",
                    Toast.LENGTH_SHORT).show();

        }
    }
}
