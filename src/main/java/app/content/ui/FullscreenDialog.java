/*
 * A dialog in the platform's black, title-less fullscreen theme that holds the activity, so Back
 * can ask it to leave fullscreen.
 */
package app.content.ui;

import android.app.Dialog;
import android.content.Context;

import com.dalretec.android.ContentDetailActivity;


final public class FullscreenDialog extends Dialog {

    public final ContentDetailActivity activity;

    public FullscreenDialog(
            ContentDetailActivity activity, Context context
    ) {
        super(
                context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
        );
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        // The activity is told first; then the default Back handling closes the dialog.
        activity.exitFullscreen();
        super.onBackPressed();
    }
}
