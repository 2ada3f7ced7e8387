package app.content.ui;

import android.util.Log;

import app.util.CommonUtils;
import com.dalretec.android.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushTokenListener implements ec.d_2<bf.h_2> {
    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ec.i_2<bf.h_2> task) {
        // A failed task logs its exception and sends nothing.
        if (!task.r()) {
            Log.w(MainActivity.class.getCanonicalName(), "getInstanceId failed", task.m());
            return;
        }
        // Get new Instance ID token
        String token = task.n().a();
        String userId = activity.settings.userId;
        // With no signed-in user or no token, no update is sent.
        if (userId == null || token == null) return;
        Log.w(MainActivity.class.getCanonicalName(), "received registration token");
        JSONObject tokenJson = new JSONObject();
        // A JSONException is only printed. updateFcmToken still runs with whatever fields were
        // added.
        try {
            tokenJson.put("userId", userId);
            tokenJson.put("gcmToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.updateFcmToken(activity, tokenJson);
    }
}
