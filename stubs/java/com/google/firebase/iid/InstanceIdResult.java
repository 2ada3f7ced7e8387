package com.google.firebase.iid;

/** Stand-in for firebase-iid's InstanceIdResult: an instance ID and its push token. */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
