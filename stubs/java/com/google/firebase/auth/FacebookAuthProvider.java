package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's FacebookAuthProvider: a credential from a Facebook access token,
 * which the FirebaseAuth stand-in checks against the Facebook login stand-in.
 */
public final class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken) {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
