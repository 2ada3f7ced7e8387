package app.content.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalretec.android.ContentDetailActivity;

final public class GooglePlayOpenListener implements
        DialogInterface.OnClickListener
{

    public final ContentDetailActivity activity;

    public GooglePlayOpenListener(ContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int which
    ) {

        // Opens the store page for this app's own package; when nothing handles market links
        // startActivity throws ActivityNotFoundException, and then nothing is opened.
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                        "market://details?id=" +
                        activity.getPackageName()
                )
        );

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app on this device
        }
    }
}
