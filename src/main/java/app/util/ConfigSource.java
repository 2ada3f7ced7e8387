/*
 * Bundles the raw-resource ids of the server certificate and the client key store with a context
 * to open them. The store password is kept as a char array, the form key-store APIs take.
 * HostMatcher checks a TLS session against one fixed host name.
 */
package app.util;

import android.content.Context;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** What ConfigDownloader needs for the mutual-TLS config download: the server's CA, the client store and its password. */
public final class ConfigSource {
    public final int certResId;
    public final int keystoreResId;
    public final Context context;
    public final char[] password;

    public ConfigSource(int certResId, int keystoreResId, Context context, String password) {
        this.certResId = certResId;
        this.keystoreResId = keystoreResId;
        this.context = context;
        this.password = password.toCharArray();
    }

    /** Accepts the connection only when the server's certificate is valid for the given host. */
    public static class HostMatcher implements HostnameVerifier {
        public final String host;

        public HostMatcher(String host) {
            this.host = host;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The hostname argument is not used; the platform default verifier judges the session
            // for the stored host.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
    }
}
