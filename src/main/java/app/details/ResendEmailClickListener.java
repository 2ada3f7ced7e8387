/*
 * Resend button for EmailActivationFragment's dialog: posts a JSON body holding the fragment's
 * email, either to "api/v2.0/sendActivationLink" when an activation code is set or to
 * "api/v2.0/forgetPassword" when only a reset code is set. With neither code set, nothing is sent.
 * A JSONException is only printed, so the request then goes out without the email.
 */
package app.details;

import android.content.DialogInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.model.BaseResponse;

public final class ResendEmailClickListener implements DialogInterface.OnClickListener {
    public final EmailActivationFragment fragment;

    public ResendEmailClickListener(EmailActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        JSONObject body;
        HashMap headers;
        String url;

        if(fragment.activationCode!= null) {
            body = new JSONObject();
            try {
                body.put("email", fragment.email);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            headers = new HashMap();

            url = "api/v2.0/sendActivationLink";
        }else{

            if(fragment.forgetPasswordCode == null) {
                return;
            }

            body = new JSONObject();
            try {
                body.put("email", fragment.email);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            headers = new HashMap();
            url = "api/v2.0/forgetPassword";
        }
        // Request kind 1 with a body, unlike the kind-0 calls EmailActivationFragment makes with a
        // null body; the reply comes back through the fragment's handleResponse.
        fragment.sendRequest(1, BaseResponse.class, url, headers, body);
    }

}
