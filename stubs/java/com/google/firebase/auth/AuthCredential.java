package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthCredential (firebase-auth is not served, and its backend can't
 * run here): the provider's token that {@link FirebaseAuth#signInWithCredential} checks.
 */
public abstract class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }

    public abstract String getProvider();
}
