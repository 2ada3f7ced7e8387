/*
 * Receives the Graph /me response requested in the fragment's Facebook onSuccess and copies its
 * id, name and email into the fragment's shared fields, where FacebookAuthListener later reads
 * them for the server login.
 */
package app.login;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final SocialMediaSignInFragment fragment;

    public FacebookProfileCallback(SocialMediaSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(JSONObject profile, GraphResponse response) {
        try {
            // Fields are read in order, so if "email" is absent, getString throws after id and
            // name are already stored, and userEmail keeps its earlier value.
            fragment.userId= profile.getString("id");
            fragment.userName= profile.getString("name");
            fragment.userEmail= profile.getString("email");

            Log.e(SocialMediaSignInFragment.TAG, "onCompleted: "+fragment.userName+fragment.userEmail);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
