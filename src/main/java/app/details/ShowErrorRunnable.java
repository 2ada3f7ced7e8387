/*
 * Runnable that shows a short toast describing a download entity's state, using the text
 * CommonUtils maps from that state for the fragment's activity.
 */
package app.details;

import android.widget.Toast;

import com.dalretec.android.fragments.ContentDetailsFragment;

import app.model.DownloadEntity;
import app.util.CommonUtils;

public final class ShowErrorRunnable implements Runnable {

    public final ContentDetailsFragment fragment;
    public final DownloadEntity item;

    public ShowErrorRunnable(ContentDetailsFragment fragment, DownloadEntity item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.activity, CommonUtils.getDownloadStateText(fragment.activity, item.state), Toast.LENGTH_SHORT).show();
    }
}
