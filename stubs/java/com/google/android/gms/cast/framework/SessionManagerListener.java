package com.google.android.gms.cast.framework;

/** Stand-in for play-services-cast-framework's SessionManagerListener: session start and end. */
public interface SessionManagerListener<T extends Session> {
    /**
     * The real interface also has starting, ending, resuming and suspended callbacks.
     */
    void onSessionStarted(T session, String sessionId);

    void onSessionEnded(T session, int error);
}
