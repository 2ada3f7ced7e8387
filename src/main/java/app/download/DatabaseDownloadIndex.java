package app.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.model.DownloadEntity;
import app.sync.ContentSyncManager;

import database.DatabaseIOException;
import database.DatabaseProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import offline.DefaultDownloadIndex;
import offline.Download;
import offline.DownloadCursor;
import offline.StreamKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two stores in step: the index table and downloadStore.historyDao.
 */
public final class DatabaseDownloadIndex extends DefaultDownloadIndex {

    public ContentSyncManager downloadStore;

    public DatabaseDownloadIndex(DatabaseProvider databaseProvider, ContentSyncManager downloadStore) {
        super(databaseProvider);
        this.downloadStore = downloadStore;
    }

    @Override
    public final Download getDownload(String id) throws DatabaseIOException {
        ensureInitialized();
        String[] selectionArgs = { id };
        try {
            Cursor cursor =
                    databaseProvider.getReadableDatabase()
                            .query(
                                    tableName,
                                    COLUMNS,
                                    "id = ?",
                                    selectionArgs,
                                    /* groupBy= */ null,
                                    /* having= */ null,
                                    "start_time_ms ASC");

            try {
                // No matching row gives null rather than an exception.
                if (cursor.getCount() == 0) {
                    return null;
                }
                cursor.moveToNext();
                return DefaultDownloadIndex.getDownloadForCurrentRow(cursor);
            } finally {
                cursor.close();
            }

        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final DownloadCursor getDownloadsWithStates(int... states) throws DatabaseIOException {
        ensureInitialized();
        String selection = DefaultDownloadIndex.getStateQuery(states);
        try {
            Cursor cursor =
                    databaseProvider.getReadableDatabase()
                            .query(
                                    tableName,
                                    COLUMNS,
                                    selection,
                                    /* selectionArgs= */ null,
                                    /* groupBy= */ null,
                                    /* having= */ null,
                                    "start_time_ms ASC");
            // The caller owns the returned cursor and must close it.
            return new DefaultDownloadIndex.DownloadCursorImpl(cursor);
        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final void putDownload(Download download) throws DatabaseIOException {
        ensureInitialized();
        ContentValues values = new ContentValues();
        values.put("id", download.request.id);
        values.put("title", download.request.title);
        values.put("uri", download.request.uri.toString());
        List<StreamKey> streamKeys = download.request.streamKeys;
        StringBuilder keysBuilder = new StringBuilder();
        // Each key is written as period.group.track followed by a comma; keys (0,1,2) and (0,1,3)
        // give "0.1.2,0.1.3," before the trim.
        for (int i = 0; i < streamKeys.size(); i++) {
            StreamKey streamKey = streamKeys.get(i);
            keysBuilder
                    .append(streamKey.periodIndex)
                    .append('.')
                    .append(streamKey.groupIndex)
                    .append('.')
                    .append(streamKey.trackIndex)
                    .append(',');
        }
        // Drops the trailing comma; an empty key list stores "".
        if (keysBuilder.length() > 0) {
            keysBuilder.setLength(keysBuilder.length() - 1);
        }
        values.put("stream_keys", keysBuilder.toString());
        values.put("custom_cache_key", download.request.customCacheKey);
        values.put("data", download.request.data);
        values.put("state", download.state);
        values.put("start_time_ms", download.startTimeMs);
        values.put("update_time_ms", download.updateTimeMs);
        values.put("content_length", download.contentLength);
        values.put("stop_reason", download.stopReason);
        values.put("failure_reason", download.failureReason);
        values.put("percent_downloaded", download.progress.percentDownloaded);
        values.put("bytes_downloaded", download.progress.bytesDownloaded);


        try {
            // Uses SQLite REPLACE, so a row conflicting on a unique column is replaced rather than
            // causing a failure.
            databaseProvider.getWritableDatabase().replaceOrThrow(tableName, /* nullColumnHack= */ null, values);
        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }


        // dowload data from values and save in download db
        byte[] data = download.request.data;
        DownloadEntity downloadEntity = new DownloadEntity();
        String jsondata = new String(data, StandardCharsets.UTF_8);
        try {
            Log.i("e", "State is" + download.state);

            JSONObject obj = new JSONObject(jsondata);
            downloadEntity.id = obj.getString("remoteId");
            downloadEntity.cacheKey = obj.getString("title");
            downloadEntity.hasSeason = obj.getBoolean("hasSeason") ? 1 : 0;
            downloadEntity.episodeId = obj.getString("episodeId");
            downloadEntity.contentId = obj.getString("contentId");
            downloadEntity.seasonId = obj.getString("seasonId");
            downloadEntity.mimeType = obj.getString("mime");
            downloadEntity.uri = download.request.uri.toString();
            downloadEntity.videoId = download.request.id;
            downloadEntity.keyType = obj.getString("keyType");
            downloadEntity.seasonTitle = obj.getString("keyDetails");
            downloadEntity.contentLength = obj.getLong("size");
            downloadEntity.state = download.state;
            downloadEntity.startTimeMs = download.startTimeMs;
            downloadEntity.stopReason = download.stopReason;
            downloadEntity.failureReason = download.failureReason;
            downloadEntity.percentDownloaded = download.progress.percentDownloaded;
            downloadEntity.updateTimeMs = download.updateTimeMs;
            downloadEntity.bytesDownloaded = download.progress.bytesDownloaded;

            // Update or insert is chosen by the request id, matched as the video id.
            if (downloadStore.historyDao.findByVideoId(download.request.id) != null) {
                final long count = downloadStore.historyDao.update(downloadEntity);
                Log.i("e", "update download, num rows updated " + count);
            } else {
                final long id = downloadStore.historyDao.insert(downloadEntity);
                Log.i("e", "insert doenload = " + id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void removeDownload(String videoId) throws DatabaseIOException {
        DownloadEntity downloadEntity = new DownloadEntity();
        downloadEntity.videoId = videoId;
        List<DownloadEntity> listDownloadData = new ArrayList<DownloadEntity>();

        listDownloadData.add(downloadEntity);
        Log.i("e","Deleting download" + videoId);
        // The history row is deleted before the index row, so a failing index delete leaves the
        // history row already gone.
        Log.i("e","Deleting download" + downloadStore.historyDao.deleteByVideoId(videoId));
        ensureInitialized();
        try {
            databaseProvider.getWritableDatabase().delete(tableName, "id = ?", new String[]{videoId});
        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final void markDownloadingAsQueued() throws DatabaseIOException {
       // The history table is changed first; if the index update then throws, the two stores
       // disagree.
       downloadStore.historyDao.setDownloadingStatesToQueued();
       Log.i("e","setDownloadingStatesToQueued");

        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("state", 0);
            c_updateState(values);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }


    }

    /**
     * Update with no where clause, so every row in both stores gets state 5 and failure reason 0.
     */
    public final void markRemoving() throws DatabaseIOException {
        DownloadEntity removingEntity = new DownloadEntity();
        removingEntity.state = 5;
        removingEntity.failureReason = 0;
        downloadStore.historyDao.setStatesToRemoving(removingEntity);
        Log.i("e","setStatesToRemoving");
        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("state", 5);
            values.put("failure_reason", 0);
            databaseProvider.getWritableDatabase().update(tableName, values, null, null);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final void setStopReason(int stopReason) throws DatabaseIOException {
        // The index update is limited by STOP_REASON_SELECTION; which history rows change is
        // decided by historyDao.
        downloadStore.historyDao.setStopReason(stopReason);
        Log.i("e","setStopReason");
        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("stop_reason", stopReason);
            databaseProvider.getWritableDatabase()
                    .update(tableName, values, STOP_REASON_SELECTION, /* whereArgs= */ null);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }
    @Override
    public final void setStopReason(int stopReason,String id) throws DatabaseIOException {
        downloadStore.historyDao.setStopReasonForId(stopReason,id);
        Log.i("e","setStopReason");
        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("stop_reason", stopReason);
            databaseProvider.getWritableDatabase()
                    .update(tableName, values, STOP_REASON_SELECTION + " AND id = ?", new String[]{ id});
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

}
