package com.facebook;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.HashSet;

/**
 * Stand-in for facebook-core's AccessToken (Facebook's backend can't run here). A token comes only
 * from a login result (see LoginManager); besides the user id it carries the Graph user that the
 * GraphRequest stand-in answers "me" with.
 */
public final class AccessToken {
    /**
     * Only this static field holds the current token, so it is lost when the process ends, unlike
     * facebook-core, which caches it in SharedPreferences and restores it.
     */
    private static AccessToken current;
    static final List<AccessTokenTracker> trackers = new ArrayList<>();

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    final JSONObject graphUser;

    /** {@code graphUser}: the user's Graph fields (id, name, email, ...), or null. */
    public AccessToken(String token, String userId, Collection<String> permissions, JSONObject graphUser) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new HashSet<>(permissions));
        this.graphUser = graphUser;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Sets the current token and tells the started trackers when it changed. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old;
        List<AccessTokenTracker> started;
        synchronized (AccessToken.class) {
            old = current;
            current = accessToken;
            started = new ArrayList<>(trackers);
        }
        if (old == accessToken) {
            return;
        }
        for (AccessTokenTracker tracker : started) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }
}
