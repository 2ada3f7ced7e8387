package app.content.ui;

import com.dalretec.android.MainActivity;
import com.facebook.applinks.AppLinkData;

/**
 * Holds the MainActivity for the deferred app-link fetch; a fetched link is not acted on.
 */
public final class MainActivityListener implements AppLinkData.CompletionHandler {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
    }
}
