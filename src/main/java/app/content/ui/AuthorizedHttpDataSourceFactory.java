/*
 * Builds ExoPlayer HTTP data sources that carry extra request headers on every request. Each
 * source gets a key from AppUtils and the app version code, plus an access token when a session
 * holds one. The two-argument constructor first chains into the user-agent constructor, then sets
 * the session and version. createDataSourceInternal reads those fields each time it runs, so a
 * token set on the session later reaches any data source made after that.
 */
package app.content.ui;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.dalretec.android.common.AppUtils;

import prefs.AppSettings;

final public class AuthorizedHttpDataSourceFactory
        extends HttpDataSource.BaseFactory
{
    public final String userAgent;
    public final TransferListener transferListener;
    public final boolean allowCrossProtocolRedirects;
    /**
     * Stays null with the one-argument constructor, and then no access token header is sent.
     */
    public AppSettings session = null;
    /**
     * Left at 0 unless the two-argument constructor sets it, so the versioncode header is then
     * "0".
     */
    public int versionCode;

    public AuthorizedHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
        this.transferListener = null;
        this.allowCrossProtocolRedirects = false;
    }

    public AuthorizedHttpDataSourceFactory(
            AppSettings session, int versionCode
    ) {
        this("ExampleApp;Mobile");
        this.session = session;
        this.versionCode = versionCode;
    }

    @Override
    public DefaultHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestContext) {
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(
                userAgent,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                allowCrossProtocolRedirects,
                requestContext
        );
        dataSource.setRequestProperty(
                "drmapikey",
                AppUtils.getVideoDrmKey()
        );
        // Joining with an empty string turns the int into its decimal text; for example, 42
        // becomes "42".
        dataSource.setRequestProperty(
                "versioncode",
                "" + this.versionCode
        );

        // Both the session and its token must be non-null, or the request goes out without the
        // accesstoken header.
        if (session != null) {
            String accessToken = session.accessToken;
            if (accessToken != null) {
                dataSource.setRequestProperty(
                        "accesstoken",
                        accessToken
                );
            }
        }
        return dataSource;
    }
}
