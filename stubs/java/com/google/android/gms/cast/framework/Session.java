package com.google.android.gms.cast.framework;

/** Stand-in for play-services-cast-framework's Session: connected until the SessionManager ends it. */
public abstract class Session {
    final String sessionId = java.util.UUID.randomUUID().toString();
    boolean connected = true;

    public final boolean isConnected() {
        return connected;
    }
}
