package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Stand-in for facebook-login's LoginManager (Facebook's login screen and backend can't run here).
 * logIn starts the Facebook login screen for request code 0xface; its result, handed to the
 * CallbackManager, is the only way to a token: extras "access_token", "user_id", optional
 * "permissions" (String[]) and "me" (the user's Graph fields as a JSON string), or "error".
 * RESULT_CANCELED or no data is a cancel. So no login succeeds unless a test's own result says so.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    static final String FACEBOOK_ACTIVITY = "com.facebook.FacebookActivity";

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent();
        intent.setClassName(fragment.requireContext(), FACEBOOK_ACTIVITY);
        // The real manager sends a full login request to its activity, not only this plain
        // permission list extra.
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        // The real logOut also clears the current Profile and authentication token; this stub
        // resets only the access token.
        AccessToken.setCurrentAccessToken(null);
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
            return true;
        }
        String error = data.getStringExtra("error");
        String token = data.getStringExtra("access_token");
        String userId = data.getStringExtra("user_id");
        if (error != null || token == null || userId == null) {
            callback.onError(new FacebookException(error != null ? error : "Login result without an access token"));
            return true;
        }
        JSONObject me = null;
        String meJson = data.getStringExtra("me");
        try {
            me = meJson == null ? null : new JSONObject(meJson);
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.toString()));
            return true;
        }
        String[] permissions = data.getStringArrayExtra("permissions");
        AccessToken accessToken = new AccessToken(token, userId,
                permissions == null ? null : Arrays.asList(permissions), me);
        AccessToken.setCurrentAccessToken(accessToken);
        // Every permission on the token is passed as recently granted, where the real manager
        // keeps only those asked for in this login.
        callback.onSuccess(new LoginResult(accessToken, accessToken.getPermissions()));
        return true;
    }
}
