package app.content.ui;

import datasource.HttpDataSourceFactory;
import datasource.HttpDataSpec;
import datasource.RequestContext;
import datasource.TransferListener;

import com.dalretec.android.common.AppUtils;

import prefs.AppSettings;

final public class AuthorizedHttpDataSourceFactory
        extends HttpDataSourceFactory
{
    public final String userAgent;
    public final TransferListener transferListener;
    public final boolean allowCrossProtocolRedirects;
    /**
     * Stays null with the single-argument constructor, so no token header is sent.
     */
    public AppSettings session = null;
    public String redirectUrl = null;
    public int versionCode;

    public AuthorizedHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
        this.transferListener = null;
        this.allowCrossProtocolRedirects = false;
    }

    public AuthorizedHttpDataSourceFactory(
            AppSettings session, int versionCode
    ) {
        // Fixed user agent; no transfer listener and no cross-protocol redirects.
        this("ExampleApp;Mobile");
        this.session = session;
        this.versionCode = versionCode;
    }

    @Override
    public HttpDataSpec createDataSource(RequestContext requestContext) {
        HttpDataSpec dataSource = new HttpDataSpec(
                userAgent,
                8000,
                8000,
                allowCrossProtocolRedirects,
                requestContext
        );
        // Headers are set on every data source this factory creates.
        dataSource.setRequestProperty(
                "drmapikey",
                AppUtils.getVideoDrmKey()
        );
        // Sent as a decimal string; 0 when the single-argument constructor was used.
        dataSource.setRequestProperty(
                "versioncode",
                "" + this.versionCode
        );

        // The token header is added only when both the session and its token are non-null.
        if (session != null) {
            String accessToken = session.accessToken;
            if (accessToken != null) {
                dataSource.setRequestProperty(
                        "accesstoken",
                        accessToken
                );
            }
        }

        // A redirect URL set after construction applies only to sources created afterwards.
        if (redirectUrl != null) {
            dataSource.redirectUrl = redirectUrl;
        }
        return dataSource;
    }
}
