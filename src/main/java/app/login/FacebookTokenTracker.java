/*
 * Issues a Graph /me request whenever the Facebook SDK reports a new current access token, passing
 * that token and the fragment to UserInfoCallback to handle the JSON reply. The fragment starts
 * the tracker in onCreateView and stops it in onDestroyView, so it only fires while the view
 * exists.
 */
package app.login;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.GraphRequest;

/**
 * Class that tracks the current access token, and fetches the related profile
 * information when the access token changes.
 */
public final class FacebookTokenTracker extends AccessTokenTracker {

    public final SocialMediaSignInFragment fragment;

    public FacebookTokenTracker(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken changedAccessToken) {
        // A null new token means the user logged out, and nothing is fetched then.
        if (changedAccessToken != null) { // A user just logged in, fetch the profile.
            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
            UserInfoCallback callback = new UserInfoCallback(fragment, currentAccessToken);

            GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, callback);
            Bundle parameters = new Bundle();
            // Limits the reply to the same three fields that the fragment's own onSuccess request
            // asks for.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }
}
