/*
 * Completion handler for the push token request: on success it packs the user ID from
 * activity.settings and the token into a JSON object and hands it to CommonUtils.updateFcmToken.
 */
package app.content.ui;

import android.util.Log;

import app.util.CommonUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.dalretec.android.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushTokenListener implements OnCompleteListener<InstanceIdResult> {
    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed task is logged with its exception and nothing is sent.
        if (!task.isSuccessful()) {
            Log.w(MainActivity.class.getCanonicalName(), "getInstanceId failed", task.getException());
            return;
        }
        // Get new Instance ID token
        String token = task.getResult().getToken();
        String userId = activity.settings.userId;
        // Without a user ID or a token there is nothing to send, so the call ends here.
        if (userId == null || token == null) return;
        Log.w(MainActivity.class.getCanonicalName(), "received registration token");
        // Shape: {"userId": ..., "gcmToken": ...}.
        JSONObject tokenJson = new JSONObject();
        try {
            tokenJson.put("userId", userId);
            tokenJson.put("gcmToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.updateFcmToken(activity, tokenJson);
    }
}
