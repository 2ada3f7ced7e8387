package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** Stand-in for firebase-dynamic-links' PendingDynamicLinkData: the deep link a dynamic link resolved to. */
public class PendingDynamicLinkData {
    /** The intent extra a resolved link arrives under in this stand-in. */
    public static final String EXTRA_LINK = "com.google.firebase.dynamiclinks.DYNAMIC_LINK";

    private final String link;

    PendingDynamicLinkData(String link) {
        this.link = link;
    }

    public Uri getLink() {
        return link == null ? null : Uri.parse(link);
    }
}
