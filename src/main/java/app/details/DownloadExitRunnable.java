/*
 * Runnable that, when run, shows the fragment's download-exit string as a snackbar through the
 * fragment's showSnackbar method.
 */
package app.details;

import com.dalretec.android.fragments.ContentDetailsFragment;
import com.dalretec.android.pro.release.R;

public final class DownloadExitRunnable implements Runnable {

    public final ContentDetailsFragment fragment;

    public DownloadExitRunnable(ContentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showSnackbar(fragment.getString(R.string.download_exit));
    }
}
