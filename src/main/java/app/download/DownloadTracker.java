/*
 * Keeps an in-memory map from media URI to the latest Download. The map is filled at construction
 * from the DatabaseDownloadIndex and then kept current by a DownloadManager listener, which tells
 * every registered Listener after each change or removal. StartDownloadHelper prepares a
 * DownloadHelper, encodes its Bundle extras as JSON bytes, and starts ExoDownloadService with an
 * add-download intent; DatabaseDownloadIndex.putDownload later parses those bytes. The constructor
 * casts the manager's index to DatabaseDownloadIndex, so the manager must be built with that
 * class.
 */
package app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.dalretec.android.playerhelper.ExoDownloadService;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks media that has been downloaded.
 */
public final class DownloadTracker {

    public interface Listener {
        void onDownloadsChanged();
    }

    /**
     * Listens for changes in the tracked downloads.
     */
    public final class DownloadManagerListener implements DownloadManager.Listener {

        public DownloadManagerListener() {
        }

        @Override
        public final void onInitialized(final DownloadManager downloadManager) {
        }

        @Override
        public final void onDownloadChanged(final DownloadManager downloadManager, final Download download, final Exception finalException) {
            // Keyed by request URI, not id, so two downloads with the same URI share one entry and
            // the later event overwrites it.
            downloads.put(download.request.uri, download);
            // Listeners get no argument and are expected to read the downloads map; the
            // copy-on-write set lets them register or unregister while being notified.
            for (final Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public final void onDownloadRemoved(final DownloadManager downloadManager, final Download download) {
            downloads.remove(download.request.uri);
            for (final Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public final void onIdle(final DownloadManager downloadManager) {
        }

        @Override
        public final void onRequirementsStateChanged(final DownloadManager downloadManager, final Requirements requirements, final int notMetRequirements) {
        }
    }

    /**
     * Becomes the helper's only callback; a second StartDownloadHelper for the same helper fails the
     * state check.
     */
    public final class StartDownloadHelper implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DownloadHelper.Callback {
        public final DownloadHelper downloadHelper;
        public Bundle extras;
        public String id;

        /**
         * Constructing the object starts preparation; the remaining work happens in the helper
         * callbacks.
         */
        public StartDownloadHelper(final DownloadHelper downloadHelper, final Bundle extras, final String id) {
            this.downloadHelper = downloadHelper;
            this.extras = extras;
            this.id = id;

            // With no media source there is nothing to prepare, so the helper posts onPrepared
            // instead of calling it from inside the constructor.
            downloadHelper.prepare(this);
        }

        @Override
        public final void onPrepared(final DownloadHelper helper) {
            final int periodCount = helper.getPeriodCount();
            if (periodCount == 0) {
                Log.d("DownloadTracker", "No periods found. Downloading entire stream.");
                // startDownload runs before release because it asks the helper for the download
                // request.
                startDownload();
                downloadHelper.release();
                return;
            }

            // No track selection dialog is shown: the helper's default track selections are
            // downloaded.
            startDownload();
            downloadHelper.release();
        }

        @Override
        public final void onPrepareError(final DownloadHelper helper, final IOException e) {
            // No download is started on this path.
            Log.e("DownloadTracker", e instanceof DownloadHelper.LiveContentUnsupportedException ? "Downloading live content unsupported" : "Failed to start download", e);
        }

        // DialogInterface.OnClickListener

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
        }

        // DialogInterface.OnDismissListener

        @Override
        public final void onDismiss(final DialogInterface dialogInterface) {
            downloadHelper.release();
        }

        // Internal methods.

        public final void startDownload() {
            // The extras are stored as JSON in the request data.
            final JSONObject extrasJson = new JSONObject();
            // A value that fails to convert is printed and skipped, while the other keys are still
            // included.
            for (final String key : extras.keySet()) {
                try {
                    extrasJson.put(key, JSONObject.wrap(extras.get(key)));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            // Encoded as UTF-8 to match the decoding in DatabaseDownloadIndex.putDownload.
            final byte[] data = Util.getUtf8Bytes(extrasJson.toString());
            // The helper gives the stream keys of its track selections, or none without a media
            // source.
            final DownloadRequest downloadRequest = downloadHelper.getDownloadRequest(id, data);
            // Uses the tracker's application context. The stop reason STOP_REASON_NONE leaves the
            // download free to run once its requirements are met.
            context.startService(new Intent(context, ExoDownloadService.class)
                    .setAction(DownloadService.ACTION_ADD_DOWNLOAD)
                    .putExtra(DownloadService.KEY_FOREGROUND, false)
                    .putExtra(DownloadService.KEY_DOWNLOAD_REQUEST, downloadRequest)
                    .putExtra(DownloadService.KEY_STOP_REASON, Download.STOP_REASON_NONE));
        }

    }

    public final Context context;
    public final DataSource.Factory dataSourceFactory;
    public final CopyOnWriteArraySet<Listener> listeners;
    public final HashMap<Uri, Download> downloads;
    public DownloadManager downloadManager = null;
    public StartDownloadHelper startDownloadHelper;

    public DownloadTracker(final Context context, final DataSource.Factory dataSourceFactory, final DownloadManager downloadManager) {
        // Only the application context is kept, so the tracker does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<Listener>();
        downloads = new HashMap<Uri, Download>();
        this.downloadManager = downloadManager;
        final DownloadIndex index = downloadManager.getDownloadIndex();
        DownloadHelper.getDefaultTrackSelectorParameters(context);
        downloadManager.addListener(new DownloadManagerListener());

        // Load the downloads
        try (DatabaseDownloadIndex.DownloadCursorImpl loadedDownloads =
                     (DatabaseDownloadIndex.DownloadCursorImpl) ((DatabaseDownloadIndex) index).getDownloads()) {
            // The cursor starts at -1, so the first move lands on row 0, and the loop ends when
            // moving past the last row returns false.
            while (loadedDownloads.cursor.moveToPosition(loadedDownloads.cursor.getPosition() + 1)) {
                final Download download = DatabaseDownloadIndex.getDownloadForCurrentRow(loadedDownloads.cursor);
                // Rows come in ascending start time, so for a repeated URI the most recently
                // started download remains in the map.
                downloads.put(download.request.uri, download);
            }
        } catch (final IOException e) {
            // On failure the map keeps whatever rows were already loaded, and construction still
            // completes.
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }
    }

    public final void setRequirements(final boolean isWiFi) {
        // Only two values reach the manager: 2 (unmetered network) when isWiFi is true, otherwise
        // 1 (any network).
        final Requirements requirements = new Requirements(isWiFi ? Requirements.NETWORK_UNMETERED : Requirements.NETWORK);
        // The requirements apply to the download manager as a whole, not to single downloads.
        downloadManager.setRequirements(requirements);
    }
}
