package com.facebook.applinks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for facebook-applinks' AppLinkData. Deferred app links are kept by Facebook's backend,
 * which can't be reached here, so the fetch finds none: the handler gets null on a background
 * thread, as the real fetch reports "no deferred link".
 */
public final class AppLinkData {
    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        if (context == null || completionHandler == null) {
            throw new IllegalArgumentException("context and completionHandler must not be null");
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        });
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
