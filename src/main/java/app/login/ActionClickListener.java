/*
 * Validates the new-password form of a SetNewPasswordFragment and, when both checks pass, builds
 * the reset request body and posts it through that fragment's sendRequest. From there, progress
 * display, shared headers and the reply follow the base fragment's flow.
 */
package app.login;

import android.view.View;

import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.model.BaseResponse;
import app.util.CommonUtils;

/**
 * Shared click listener that dispatches on kind. With kind 0 the target must be a
 * SetNewPasswordFragment; no other kind is handled. A mismatched target throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public ActionClickListener(Object target,int kind) {
        this.kind = kind;
        this.target=target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind){
            case 0:
                SetNewPasswordFragment setNewPasswordFragment =(SetNewPasswordFragment)this.target;
                boolean isValid = true;
                // The &= form, unlike &&, runs both validators even when the first one fails.
                isValid &= CommonUtils.validatePassword(setNewPasswordFragment.newPasswordField);
                isValid &= CommonUtils.validatePasswordMatch(setNewPasswordFragment.newPasswordField,setNewPasswordFragment.confirmPasswordField);
                if (!isValid) {
                    return;
                }

                JSONObject params = new JSONObject();
                try {
                    params.put("newPassword", setNewPasswordFragment.newPasswordField.getText().toString().trim());
                    params.put("confirmPassword", setNewPasswordFragment.confirmPasswordField.getText().toString().trim());
                    params.put(setNewPasswordFragment.emailOrPhone.contains("@") ? "email" : "mobile", setNewPasswordFragment.emailOrPhone);
                } catch (JSONException e) {
                    // A JSONException is only printed, so the request still goes out with whatever
                    // keys were added before it.
                    e.printStackTrace();
                }

                // The headers start empty, and sendRequest adds the signature, user agent and
                // encoding entries to this same map.
                HashMap<String, String> headers = new HashMap<>();

                setNewPasswordFragment.sendRequest(Request.Method.POST, BaseResponse.class, "api/v2.0/resetPassword", headers, params);
                break;
        }
    }
}
