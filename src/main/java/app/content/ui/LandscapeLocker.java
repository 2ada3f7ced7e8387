/*
 * A Runnable that hands screen rotation back to the user's setting by requesting
 * SCREEN_ORIENTATION_USER on the activity.
 */
package app.content.ui;

import android.content.pm.ActivityInfo;

import com.dalretec.android.ContentDetailActivity;

final public class LandscapeLocker implements Runnable {

    public final ContentDetailActivity activity;

    public LandscapeLocker(ContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_USER
        );
    }
}
