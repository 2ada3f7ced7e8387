package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for firebase-iid's FirebaseInstanceId. Instance IDs and push tokens come from Google Play
 * services and Firebase's backend, neither of which this device reaches, so the stand-in issues them
 * itself: a random instance ID and push token, made once per process and kept, as the real ones stay
 * the same until the app's data is cleared.
 */
public class FirebaseInstanceId {
    private static String id, token;
    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId(app);
    }

    /**
     * The task completes at once with ids made on the device and kept only in memory, so a new
     * process gets new ones; real ids come from Firebase's backend and persist.
     */
    public Task<InstanceIdResult> getInstanceId() {
        synchronized (FirebaseInstanceId.class) {
            if (token == null) {
                SecureRandom random = new SecureRandom();
                byte[] bytes = new byte[8];
                random.nextBytes(bytes);
                id = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
                bytes = new byte[48];
                random.nextBytes(bytes);
                token = id + ":" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            }
        }
        final String id = FirebaseInstanceId.id, token = FirebaseInstanceId.token;
        return Tasks.forResult(new InstanceIdResult() {
            public String getId() {
                return id;
            }

            public String getToken() {
                return token;
            }
        });
    }

}
