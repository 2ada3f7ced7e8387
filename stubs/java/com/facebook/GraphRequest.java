package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for facebook-core's GraphRequest (the Graph API can't be reached here). Only "me" is
 * served: for the current access token it answers the requested "fields" (default id,name) from
 * the Graph user that came with the login; any other token gets an error and a null object.
 */
public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public GraphResponse executeAndWait() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (accessToken == null || current == null || !accessToken.getToken().equals(current.getToken())) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject user = accessToken.graphUser == null ? new JSONObject() : accessToken.graphUser;
        JSONObject answer = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (name.equals("id")) {
                    answer.put("id", user.optString("id", accessToken.getUserId()));
                } else if (user.has(name)) {
                    answer.put(name, user.get(name));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.toString());
        }
        return new GraphResponse(answer, null);
    }

    /** Answers on the main thread, as the real request's callback runs. */
    public void executeAsync() {
        // The answer is built at once on the calling thread and only the callback is posted,
        // whereas facebook-core returns at once and runs the request in the background.
        final GraphResponse response = executeAndWait();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
