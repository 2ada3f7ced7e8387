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
    public final void onClick(DialogInterface dialogInterface, int i) {
        JSONObject obj;
        HashMap map;
        String url;

        if(fragment.activationCode!= null) {
            obj = new JSONObject();
            try {
                obj.put("email", fragment.email);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            map = new HashMap();

            url = "api/v2.0/sendActivationLink";
        }else{

            if(fragment.forgetPasswordCode == null) {
                return;
            }

            obj = new JSONObject();
            try {
                obj.put("email", fragment.email);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            map = new HashMap();
            url = "api/v2.0/forgetPassword";
        }
        fragment.sendRequest(1, BaseResponse.class, url, map, obj);
    }

}
