package com.facebook;

/**
 * Stand-in for facebook-core's AccessTokenTracker: told of every change of the current access
 * token while it tracks (it starts tracking when made, as the real one does).
 */
public abstract class AccessTokenTracker {
    private boolean tracking;

    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        synchronized (AccessToken.class) {
            if (!tracking) {
                // Trackers are called on the setter's thread; facebook-core delivers changes
                // through a local broadcast instead.
                AccessToken.trackers.add(this);
                tracking = true;
            }
        }
    }

    public void stopTracking() {
        synchronized (AccessToken.class) {
            if (tracking) {
                AccessToken.trackers.remove(this);
                tracking = false;
            }
        }
    }

    public boolean isTracking() {
        return tracking;
    }
}
