package com.google.firebase.auth;

/** Stand-in for firebase-auth's FirebaseUser: the signed-in user the FirebaseAuth stand-in made. */
public final class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, String providerId, String displayName, String email) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** Neither Google nor Facebook sign-in gives a phone number. */
    public String getPhoneNumber() {
        return null;
    }
}
