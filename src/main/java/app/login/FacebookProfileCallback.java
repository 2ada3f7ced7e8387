package app.login;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import q6.e0_2;

public final class FacebookProfileCallback implements e0_2.d_2 {

    public final SocialMediaSignInFragment fragment;

    public FacebookProfileCallback(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(JSONObject name) {
        try {
            fragment.userId= name.getString("id");
            fragment.userName= name.getString("name");
            fragment.userEmail= name.getString("email");

            Log.e(SocialMediaSignInFragment.TAG4, "onCompleted: "+fragment.userName+fragment.userEmail);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
