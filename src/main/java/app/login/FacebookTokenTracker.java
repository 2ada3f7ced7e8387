package app.login;

import android.os.Bundle;

import q6.e0_2;
import q6.f0_2;

/**
 * Class that tracks the current access token, and fetches the related profile
 * information when the access token changes.
 */
public final class FacebookTokenTracker extends q6.i_2 {

    public final SocialMediaSignInFragment fragment;

    public FacebookTokenTracker(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(q6.a_2 changedAccessToken) {
        if (changedAccessToken != null) { // A user just logged in, fetch the profile.
            q6.a_2 currentAccessToken = q6.a_2.c_2.b();
            UserInfoCallback callback = new UserInfoCallback(fragment, currentAccessToken);
            f0_2 requestCallback = new f0_2(callback);

            e0_2 request = new e0_2(currentAccessToken, "me", null, null, requestCallback, 32);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email");
            request.d = parameters;
            request.d();
        }
    }
}
