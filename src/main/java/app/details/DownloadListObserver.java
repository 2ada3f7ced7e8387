/*
 * LiveData observer that mirrors the current download items into the download fragment. It
 * switches between the list and its empty view, logs each item, and replaces the adapter's
 * contents with the new list.
 */
package app.details;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import download.DownloadItem;

import java.util.List;

public final class DownloadListObserver implements Observer {
    public final DownloadFragment fragment;

    public DownloadListObserver(DownloadFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onChanged(Object list) {
        final List<DownloadItem> items = (List<DownloadItem>) list;
        // An empty list hides the list and shows the empty view instead; INVISIBLE keeps the
        // hidden view's layout space.
        if (items.size() > 0) {
            fragment.downloadList.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.INVISIBLE);
        } else {
            fragment.downloadList.setVisibility(View.INVISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        DownloadFragment.DownloadAdapter downloadAdapter = fragment.downloadAdapter;
        Log.i("ExoDownloadService", "size list " + items.size());
        for (DownloadItem item : items) {
            Log.i("ExoDownloadService", "size list " + item);
        }
        // Clearing before addAll replaces the old items rather than appending, so the adapter
        // holds only the latest emission.
        downloadAdapter.items.clear();
        downloadAdapter.items.addAll(items);
        downloadAdapter.submitList(downloadAdapter.items);
        downloadAdapter.notifyDataSetChanged();
    }
}
