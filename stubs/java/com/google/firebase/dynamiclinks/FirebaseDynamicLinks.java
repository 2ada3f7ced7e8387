package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for firebase-dynamic-links' FirebaseDynamicLinks (the library is not served here and the
 * Dynamic Links service it resolves links with can't be reached). A link only arrives resolved, as
 * the intent's PendingDynamicLinkData.EXTRA_LINK; without one no link is pending (result null), as
 * the real lookup reports for an intent that carries none.
 */
public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // This stub reads only its own extra; the real lookup resolves the intent's link through
        // the Dynamic Links service.
        String link = intent == null ? null : intent.getStringExtra(PendingDynamicLinkData.EXTRA_LINK);
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }
}
