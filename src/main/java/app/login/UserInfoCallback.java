/*
 * Receives the Graph API profile fetched after a Facebook login and copies its id into the
 * SocialMediaSignInFragment, plus the name and email when present. It then signs in to Firebase
 * Auth with a Facebook credential built from the same access token and reports the result to a
 * FacebookAuthListener for that fragment.
 */
package app.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.auth.FacebookAuthProvider;

public final class UserInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    public final SocialMediaSignInFragment fragment;
    public final AccessToken accessToken;

    public UserInfoCallback(SocialMediaSignInFragment fragment, AccessToken accessToken) {
        this.fragment = fragment;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject rawProfile, GraphResponse response) {
        try {
            // A missing "id" throws, which skips name and email; the error is printed and sign-in
            // still proceeds.
            fragment.userId = rawProfile.getString("id");
            if (rawProfile.has("name")) {
                fragment.userName = rawProfile.getString("name");
            }
            if (rawProfile.has("email")) {
                fragment.userEmail = rawProfile.getString("email");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sign in with a credential built from the access token.
        fragment.facebook_FireBaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(accessToken.getToken())).addOnCompleteListener(fragment.activity, new FacebookAuthListener(fragment));
    }
}
