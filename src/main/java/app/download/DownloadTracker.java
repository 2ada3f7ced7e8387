package app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.dalretec.android.playerhelper.ExoDownloadService;

import datasource.DataSourceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import offline.DefaultDownloadIndex;
import offline.Download;
import offline.DownloadHelper;
import offline.DownloadRequest;
import offline.WritableDownloadIndex;

import org.json.JSONException;
import org.json.JSONObject;

import scheduler.Requirements;

import source.MediaSource;

import upstream.DataSource;

import util.Assertions;
import util.PlayerUtil;

/**
 * Tracks media that has been downloaded.
 */
public final class DownloadTracker {

    /**
     * Called after each add, update or removal in the downloads map.
     */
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
        public final void a() {
        }

        @Override
        public final void c(final Download download) {
            // Keyed by request URI, so a download with the same URI replaces the earlier entry.
            downloads.put(download.request.uri, download);
            for (final Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public final void b(final Download download) {
            // Removes whatever entry holds this URI, even if it came from a different request id.
            downloads.remove(download.request.uri);
            for (final Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public final void d() {
        }

        @Override
        public final void e(final Requirements requirements, final int notMetRequirements) {
        }
    }

    /**
     * Becomes the helper's only callback; a second PendingDownload for the same helper fails the
     * state check.
     */
    public final class PendingDownload implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DownloadHelper.Callback {
        public final DownloadHelper downloadHelper;
        public Bundle extras;
        public String id;

        public PendingDownload(final DownloadHelper downloadHelper, final Bundle extras, final String id) {
            this.downloadHelper = downloadHelper;
            this.extras = extras;
            this.id = id;

            Assertions.checkState(downloadHelper.callback == null);
            downloadHelper.callback = this;
            final MediaSource mediaSource = downloadHelper.mediaSource;
            if (mediaSource != null) {
                downloadHelper.mediaPreparer = new DownloadHelper.MediaPreparer(mediaSource, downloadHelper);
            } else {
                // With no media source there is nothing to prepare, so onPrepared is posted to the
                // callback handler instead of being called from inside the constructor.
                downloadHelper.callbackHandler.post(() -> onPrepared(downloadHelper));
            }
        }

        @Override
        public final void onPrepared(final DownloadHelper helper) {
            int periodCount;
            if (helper.mediaSource == null) {
                periodCount = 0;
            } else {
                Assertions.checkState(helper.prepared);
                periodCount = helper.trackGroupArrays.length;
            }
            // Zero periods, whether there is no media source or none were found, means no stream
            // keys: the whole stream is requested and the helper released at once.
            if (periodCount == 0) {
                Log.d("DownloadTracker", "No periods found. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }

            Assertions.checkState(downloadHelper.prepared);
            // When the selection dialog would have content, nothing is started here.
            if (!TrackSelectionDialog.willHaveContent(downloadHelper.mappedTrackInfos[0])) {
                Log.d("DownloadTracker", "No dialog content. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
            }
        }

        @Override
        public final void onPrepareError(final IOException e) {
            // Errors are only logged; no download request is sent.
            Log.e("DownloadTracker", e instanceof DownloadHelper.LiveContentUnsupportedException ? "Downloading live content unsupported" : "Failed to start download", e);
        }

        // DialogInterface.OnClickListener

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
        }

        // DialogInterface.OnDismissListener

        @Override
        public final void onDismiss(final DialogInterface dialogInterface) {
            // Dismissing the dialog releases the helper, so it must not be used afterwards.
            downloadHelper.release();
        }

        // Internal methods.

        public final void startDownload() {
            // The extras are stored as JSON in the request data.
            final JSONObject extrasJson = new JSONObject();
            // Each extra is wrapped for JSON; a key whose put throws is skipped and the remaining
            // keys are still stored.
            for (final String key : extras.keySet()) {
                try {
                    extrasJson.put(key, JSONObject.wrap(extras.get(key)));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            // DatabaseDownloadIndex.putDownload decodes these bytes back as UTF-8 JSON, so the
            // extras must carry the keys it reads.
            final byte[] data = PlayerUtil.getUtf8Bytes(extrasJson.toString());
            final DownloadRequest downloadRequest;
            if (downloadHelper.mediaSource == null) {
                downloadRequest = new DownloadRequest(id, downloadHelper.title, downloadHelper.uri, Collections.emptyList(), downloadHelper.customCacheKey, data);
            } else {
                Assertions.checkState(downloadHelper.prepared);
                final ArrayList streamKeys = new ArrayList<>();
                final ArrayList periodSelections = new ArrayList<>();
                final int periodCount = downloadHelper.trackSelectionsByPeriod.length;
                for (int periodIndex = 0; periodIndex < periodCount; periodIndex++) {
                    // Cleared for each period so its stream keys come only from that period's
                    // renderer selections.
                    periodSelections.clear();
                    final int rendererCount = downloadHelper.trackSelectionsByPeriod[periodIndex].length;
                    for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                        periodSelections.addAll(downloadHelper.trackSelectionsByPeriod[periodIndex][rendererIndex]);
                    }
                    // mediaPeriods must line up index for index with trackSelectionsByPeriod.
                    streamKeys.addAll(downloadHelper.mediaPreparer.mediaPeriods[periodIndex].getStreamKeys(periodSelections));
                }
                downloadRequest = new DownloadRequest(id, downloadHelper.title, downloadHelper.uri, streamKeys, downloadHelper.customCacheKey, data);
            }
            // The request is added through the download service intent rather than through
            // downloadManager, not in the foreground and with stop reason 0.
            context.startService(new Intent(context, ExoDownloadService.class)
                    .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("download_request", downloadRequest)
                    .putExtra("stop_reason", 0));
        }

    }

    public final Context context;
    public final DataSource.Factory listenerFactory;
    public final CopyOnWriteArraySet<Listener> listeners;
    public final HashMap<Uri, Download> downloads;
    public DownloadManager downloadManager = null;
    public PendingDownload pendingDownload;

    public DownloadTracker(final Context context, final DataSourceFactory listenerFactory, final DownloadManager downloadManager) {
        // The application context is kept so the tracker does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.listenerFactory = listenerFactory;
        listeners = new CopyOnWriteArraySet<Listener>();
        downloads = new HashMap<Uri, Download>();
        this.downloadManager = downloadManager;
        final WritableDownloadIndex index = downloadManager.downloadIndex;
        DownloadHelper.getDefaultParameters(context);
        // Registered before the stored rows are read, so the map is filled both from the index and
        // from later manager events.
        downloadManager.listeners.add(new DownloadManagerListener());

        // Load the downloads
        try (DefaultDownloadIndex.DownloadCursorImpl loadedDownloads =
                     (DefaultDownloadIndex.DownloadCursorImpl) ((DatabaseDownloadIndex) index).getDownloadsWithStates()) {
            // An Android cursor starts before the first row; stepping one position at a time
            // visits every row and stops after the last.
            while (loadedDownloads.cursor.moveToPosition(loadedDownloads.cursor.getPosition() + 1)) {
                final Download download = DefaultDownloadIndex.getDownloadForCurrentRow(loadedDownloads.cursor);
                downloads.put(download.request.uri, download);
            }
        } catch (final IOException e) {
            // A failed query leaves the map empty or partly filled; the tracker is still usable.
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }
    }

    public final void setRequirements(final boolean isWiFi) {
        // Only two values reach the manager: 2 when isWiFi is true, otherwise 0.
        final Requirements requirements = new Requirements(isWiFi ? 2 : 0);
        downloadManager.setRequirements(requirements);
    }
}
