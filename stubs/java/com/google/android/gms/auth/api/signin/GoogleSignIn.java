package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for play-services-auth's GoogleSignIn (Google sign-in needs Google Play services, which
 * Robolectric lacks; GoogleSignInOptions and GoogleSignInAccount are the real classes from
 * play-services-base). The sign-in screen's result intent carries the account under
 * "googleSignInAccount" and its Status under "googleSignInStatus", as Play services returns them;
 * an account read from such a result is the signed-in one until sign-out. With no result no one
 * is signed in.
 */
public final class GoogleSignIn {
    /**
     * Held only in memory, so it is gone in a new process, while Play services keeps the last
     * account on the device.
     */
    private static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account is kept in memory, so {@code context} may be null. */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        Status status = data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return Tasks.forException(new ApiException(status == null ? Status.RESULT_INTERNAL_ERROR : status));
        }
        synchronized (GoogleSignIn.class) {
            signedIn = account;
        }
        return Tasks.forResult(account);
    }

    static synchronized void signOut() {
        signedIn = null;
    }
}
