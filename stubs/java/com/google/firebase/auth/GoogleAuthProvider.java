package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's GoogleAuthProvider: a credential from a Google ID token, which the
 * FirebaseAuth stand-in checks against the Google sign-in stand-in.
 */
public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The accessToken is dropped; only the ID token is kept.
        return new AuthCredential(idToken) {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
