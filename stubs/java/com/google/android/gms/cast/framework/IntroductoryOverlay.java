package com.google.android.gms.cast.framework;

/** Stand-in for play-services-cast-framework's IntroductoryOverlay: only its dismiss listener, which the app implements. */
public interface IntroductoryOverlay {
    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }
}
