package com.facebook;

/** Stand-in for facebook-core's FacebookException (the Facebook SDK's backend can't run here). */
public class FacebookException extends RuntimeException {
    /**
     * Message only; facebook-core's class also accepts a cause or format arguments.
     */
    public FacebookException(String message) {
        super(message);
    }
}
