package session;

import android.app.Activity;

/** Stand-in for the SabPaisa SDK's activity holder (not served): the activity its payment returns to. */
public final class ActivityHolder {
    public static Activity activity;

    private ActivityHolder() {
    }
}
