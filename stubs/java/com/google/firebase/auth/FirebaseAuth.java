package com.google.firebase.auth;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for firebase-auth's FirebaseAuth (not served; its backend can't run here). A credential
 * signs in only when the provider's stand-in issued its token: a Google ID token of the account
 * the Google sign-in stand-in holds, or the Facebook stand-in's current access token. Anything
 * else fails, so nothing signs in unless a test's own sign-in result says so.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * In this stub the returned task is already complete and no backend is called; the real
     * sign-in finishes asynchronously after Firebase's servers check the credential.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = verify(credential);
        if (user == null) {
            return Tasks.forException(
                    new FirebaseException("The supplied auth credential is malformed or has expired."));
        }
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static FirebaseUser verify(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return null;
        }
        if (GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())) {
            // the Google stand-in keeps its account in memory, so it needs no context
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
            if (account == null || !credential.token.equals(account.getIdToken())) {
                return null;
            }
            return new FirebaseUser(uid(credential.getProvider(), account.getId()), credential.getProvider(),
                    account.getDisplayName(), account.getEmail());
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || !credential.token.equals(token.getToken())) {
            return null;
        }
        GraphRequest request = GraphRequest.newMeRequest(token, null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        JSONObject me = request.executeAndWait().getJSONObject();
        return new FirebaseUser(uid(credential.getProvider(), token.getUserId()), credential.getProvider(),
                me == null ? null : me.optString("name", null), me == null ? null : me.optString("email", null));
    }

    /** One stable uid for each provider account. */
    private static String uid(String provider, String providerUserId) {
        // This stub makes each uid from a hash of the provider and account id; real uids are
        // assigned by Firebase's backend.
        return UUID.nameUUIDFromBytes((provider + ":" + providerUserId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 28);
    }
}
