package app.login;

import org.json.JSONException;
import org.json.JSONObject;

import ae.e_2;
import q6.a_2;
import q6.e0_2;

/**
 * Fills the fragment's user fields from the profile before sign-in starts.
 */
public final class UserInfoCallback implements e0_2.d_2 {
    public final SocialMediaSignInFragment fragment;
    public final a_2 session;

    public UserInfoCallback(SocialMediaSignInFragment fragment, a_2 session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void a(JSONObject rawProfile) {
        try {
            // A missing "id" throws. The catch then skips name and email, and the sign-in below
            // still runs.
            fragment.userId = rawProfile.getString("id");
            // Name and email are optional keys; when one is absent, the fragment keeps its earlier
            // value.
            if (rawProfile.has("name")) {
                fragment.userName = rawProfile.getString("name");
            }
            if (rawProfile.has("email")) {
                fragment.userEmail = rawProfile.getString("email");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sign in with a credential built from the session's token.
        fragment.auth.a(new e_2(session.e)).b(fragment.activity, new SignInCompleteListener(fragment));
    }
}
