/*
 * Implements ExoPlayer's writable download index on a SQLite table from the DatabaseProvider, and
 * copies each write into downloadStore.recordDao. Reads use only the table, turning rows into
 * Download objects by column position through getDownloadForCurrentRow. Every method calls
 * ensureInitialized before touching the table, which drops and recreates it when the version
 * stored in VersionTable differs from TABLE_VERSION; the setters and removeDownload call recordDao
 * first. putDownload stores stream keys as "period.group.stream" entries joined by commas, which
 * decodeStreamKeys reverses, and parses the request data as JSON to build a DownloadEntity. SQL
 * errors are rethrown as DatabaseIOException.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import app.model.DownloadEntity;
import app.sync.ContentSyncManager;

import com.google.android.exoplayer2.database.DatabaseIOException;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.VersionTable;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadProgress;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two stores in step: the index table and downloadStore.recordDao. The index table is the
 * laid out as ExoPlayer 2.11's download table (version 2); this class owns it.
 */
public final class DatabaseDownloadIndex implements WritableDownloadIndex {

    /**
     * getDownloadForCurrentRow reads columns by position in this order (0 id, 1 title, 2 uri … 12
     * percent_downloaded, 13 bytes_downloaded), so reordering or inserting a name here breaks
     * every read.
     */
    static final String[] COLUMNS = {"id", "title", "uri", "stream_keys", "custom_cache_key", "data", "state",
            "start_time_ms", "update_time_ms", "content_length", "stop_reason", "failure_reason",
            "percent_downloaded", "bytes_downloaded"};
    // title holds the request's MIME type.
    static final String TABLE_SCHEMA = "(id TEXT PRIMARY KEY NOT NULL,title TEXT,uri TEXT NOT NULL,"
            + "stream_keys TEXT NOT NULL,custom_cache_key TEXT,data BLOB NOT NULL,state INTEGER NOT NULL,"
            + "start_time_ms INTEGER NOT NULL,update_time_ms INTEGER NOT NULL,content_length INTEGER NOT NULL,"
            + "stop_reason INTEGER NOT NULL,failure_reason INTEGER NOT NULL,percent_downloaded REAL NOT NULL,"
            + "bytes_downloaded INTEGER NOT NULL)";
    /**
     * Compared with the version stored under FEATURE_OFFLINE with an empty instance id; any other
     * stored value, including none, drops the table and loses its rows.
     */
    static final int TABLE_VERSION = 2;
    // Stop reasons are set on completed and failed downloads only.
    static final String STOP_REASON_SELECTION = getStateQuery(Download.STATE_COMPLETED, Download.STATE_FAILED);

    /**
     * Concatenated directly into the SQL in ensureInitialized rather than bound as an argument.
     */
    public final String tableName = DatabaseProvider.TABLE_PREFIX + "Downloads";
    public final DatabaseProvider databaseProvider;
    /**
     * Receives a mirror of every write, in the same calls that write the table.
     */
    public ContentSyncManager downloadStore;
    /**
     * Set only after a successful check in ensureInitialized, so later calls skip the version
     * query; read and written only inside that synchronized method.
     */
    private boolean initialized;

    /**
     * Does no database work; the table is checked lazily on the first index call.
     */
    public DatabaseDownloadIndex(DatabaseProvider databaseProvider, ContentSyncManager downloadStore) {
        this.databaseProvider = databaseProvider;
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
                // id is the primary key, so the count is 0 or 1; an unknown id returns null, which
                // callers must handle.
                if (cursor.getCount() == 0) {
                    return null;
                }
                // Moves from before the first row onto the single row, since
                // getDownloadForCurrentRow reads whatever row the cursor is on.
                cursor.moveToNext();
                return getDownloadForCurrentRow(cursor);
            } finally {
                // Closed in finally so the cursor is released even when decoding the row throws,
                // for example on malformed stream_keys.
                cursor.close();
            }

        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Empty states select every row; rows come sorted by start time, oldest first.
     */
    @Override
    public final DownloadCursor getDownloads(int... states) throws DatabaseIOException {
        ensureInitialized();
        // The states are inlined as integers, for example getStateQuery(0, 2) gives "state IN
        // (0,2)", so no selection arguments are needed.
        String selection = getStateQuery(states);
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
            // The cursor is not closed here: ownership passes to the returned DownloadCursorImpl,
            // and whoever holds it must close it.
            return new DownloadCursorImpl(cursor);
        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final void putDownload(Download download) throws DatabaseIOException {
        ensureInitialized();
        ContentValues values = new ContentValues();
        values.put("id", download.request.id);
        values.put("title", download.request.mimeType);
        values.put("uri", download.request.uri.toString());
        List<StreamKey> streamKeys = download.request.streamKeys;
        StringBuilder keysBuilder = new StringBuilder();
        // Keys (0,1,2) and (0,1,3) build "0.1.2,0.1.3,", and the trailing comma is trimmed next.
        for (int i = 0; i < streamKeys.size(); i++) {
            StreamKey streamKey = streamKeys.get(i);
            keysBuilder
                    .append(streamKey.periodIndex)
                    .append('.')
                    .append(streamKey.groupIndex)
                    .append('.')
                    .append(streamKey.streamIndex)
                    .append(',');
        }
        // Trimmed only when something was written; an empty list stores "" rather than null,
        // matching the NOT NULL column and read back by decodeStreamKeys as no keys.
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
        values.put("percent_downloaded", download.getPercentDownloaded());
        values.put("bytes_downloaded", download.getBytesDownloaded());


        try {
            // Replace semantics overwrite any row with the same id. The table is written first, so
            // when this throws, recordDao is left unchanged.
            databaseProvider.getWritableDatabase().replaceOrThrow(tableName, /* nullColumnHack= */ null, values);
        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }


        // dowload data from values and save in download db
        byte[] data = download.request.data;
        DownloadEntity downloadEntity = new DownloadEntity();
        // The data must be UTF-8 JSON, as produced by Util.getUtf8Bytes in
        // DownloadTracker.StartDownloadHelper.startDownload.
        String jsondata = new String(data, StandardCharsets.UTF_8);
        try {
            Log.i("e", "State is" + download.state);

            // The keys read below are the Bundle extras that StartDownloadHelper.startDownload
            // converted to JSON; a missing key makes getString, getBoolean or getLong throw
            // JSONException.
            JSONObject extras = new JSONObject(jsondata);
            downloadEntity.id = extras.getString("remoteId");
            downloadEntity.title = extras.getString("title");
            // Stored as 1 or 0 rather than a boolean.
            downloadEntity.hasSeason = extras.getBoolean("hasSeason") ? 1 : 0;
            downloadEntity.episodeId = extras.getString("episodeId");
            downloadEntity.contentId = extras.getString("contentId");
            downloadEntity.seasonId = extras.getString("seasonId");
            downloadEntity.mimeType = extras.getString("mime");
            downloadEntity.uri = download.request.uri.toString();
            downloadEntity.videoId = download.request.id;
            downloadEntity.keyType = extras.getString("keyType");
            downloadEntity.keyDetails = extras.getString("keyDetails");
            // Taken from the "size" extra, not from download.contentLength, which the table row
            // stores instead.
            downloadEntity.contentLength = extras.getLong("size");
            downloadEntity.state = download.state;
            downloadEntity.startTimeMs = download.startTimeMs;
            downloadEntity.stopReason = download.stopReason;
            downloadEntity.failureReason = download.failureReason;
            downloadEntity.percentDownloaded = download.getPercentDownloaded();
            downloadEntity.updateTimeMs = download.updateTimeMs;
            downloadEntity.bytesDownloaded = download.getBytesDownloaded();

            // The record is matched by videoId, which is the request id, so it is updated when
            // present and inserted otherwise.
            if (downloadStore.recordDao.findByVideoId(download.request.id) != null) {
                final long count = downloadStore.recordDao.update(downloadEntity);
                Log.i("e", "update download, num rows updated " + count);
            } else {
                final long id = downloadStore.recordDao.insert(downloadEntity);
                Log.i("e", "insert doenload = " + id);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed and the method returns normally: the table row is
            // written but the record is neither inserted nor updated.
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
        // deleteByVideoId runs inside the log argument, so removing this log line also removes the
        // record deletion; its return value is what gets logged.
        Log.i("e","Deleting download" + downloadStore.recordDao.deleteByVideoId(videoId));
        // Runs after the record delete, so if initialization throws, the record is already gone
        // while the table row remains.
        ensureInitialized();
        try {
            // Deleting an id with no row changes nothing and raises no error.
            databaseProvider.getWritableDatabase().delete(tableName, "id = ?", new String[]{videoId});
        } catch (SQLiteException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final void setDownloadingStatesToQueued() throws DatabaseIOException {
       // The record store is updated first; if the table update below throws, the two stores end
       // up differing.
       downloadStore.recordDao.setDownloadingStatesToQueued();
       Log.i("e","setDownloadingStatesToQueued");

        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("state", Download.STATE_QUEUED);
            // The literal 2 is Download.STATE_DOWNLOADING; rows in other states keep their state.
            databaseProvider.getWritableDatabase().update(tableName, values, "state = 2", /* whereArgs= */ null);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }


    }

    @Override
    public final void setStatesToRemoving() throws DatabaseIOException {
        // Only state and failureReason are set on this entity; it carries the values recordDao
        // applies.
        DownloadEntity removingEntity = new DownloadEntity();
        removingEntity.state = Download.STATE_REMOVING;
        removingEntity.failureReason = Download.FAILURE_REASON_NONE;
        downloadStore.recordDao.setStatesToRemoving(removingEntity);
        Log.i("e","setStatesToRemoving");
        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("state", Download.STATE_REMOVING);
            values.put("failure_reason", Download.FAILURE_REASON_NONE);
            // A null where clause matches every row, whatever its current state.
            databaseProvider.getWritableDatabase().update(tableName, values, null, null);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public final void setStopReason(int stopReason) throws DatabaseIOException {
        // The index update is limited by STOP_REASON_SELECTION; which download rows change is
        // decided by recordDao.
        downloadStore.recordDao.setStopReason(stopReason);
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
    public final void setStopReason(String id, int stopReason) throws DatabaseIOException {
        // Arguments go in the order stopReason, then id.
        downloadStore.recordDao.setStopReasonForId(stopReason,id);
        Log.i("e","setStopReason");
        ensureInitialized();
        try {
            ContentValues values = new ContentValues();
            values.put("stop_reason", stopReason);
            // The appended " AND id = ?" narrows the state selection to one row, with the id bound
            // as an argument; the precedence holds because the selection is a single IN term.
            databaseProvider.getWritableDatabase()
                    .update(tableName, values, STOP_REASON_SELECTION + " AND id = ?", new String[]{ id});
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /** Creates the index table on first use, or anew when the stored table version differs. */
    private synchronized void ensureInitialized() throws DatabaseIOException {
        // synchronized, so concurrent first calls cannot both rebuild the table.
        if (initialized) {
            return;
        }
        try {
            SQLiteDatabase readableDatabase = databaseProvider.getReadableDatabase();
            if (VersionTable.getVersion(readableDatabase, VersionTable.FEATURE_OFFLINE, "") != TABLE_VERSION) {
                SQLiteDatabase writableDatabase = databaseProvider.getWritableDatabase();
                // Setting the version and recreating the table commit together; if any step
                // throws, endTransaction rolls all of them back, initialized stays false, and the
                // next call retries.
                writableDatabase.beginTransactionNonExclusive();
                try {
                    VersionTable.setVersion(writableDatabase, VersionTable.FEATURE_OFFLINE, "", TABLE_VERSION);
                    writableDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
                    writableDatabase.execSQL("CREATE TABLE " + tableName + " " + TABLE_SCHEMA);
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            // Reached only when the version matched or the rebuild committed.
            initialized = true;
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /** No states selects every row; otherwise "state IN (a,b,...)". */
    static String getStateQuery(int... states) {
        if (states.length == 0) {
            // "1" is an always-true SQL expression, so no rows are filtered out.
            return "1";
        }
        StringBuilder selectionBuilder = new StringBuilder("state IN (");
        for (int i = 0; i < states.length; i++) {
            if (i > 0) {
                selectionBuilder.append(',');
            }
            selectionBuilder.append(states[i]);
        }
        return selectionBuilder.append(')').toString();
    }

    /**
     * The cursor must already be on a row. This method is static so DownloadTracker can decode
     * rows from the raw cursor directly.
     */
    static Download getDownloadForCurrentRow(Cursor cursor) {
        DownloadRequest request = new DownloadRequest.Builder(cursor.getString(0), Uri.parse(cursor.getString(2)))
                .setMimeType(cursor.getString(1))
                .setStreamKeys(decodeStreamKeys(cursor.getString(3)))
                .setCustomCacheKey(cursor.getString(4))
                .setData(cursor.getBlob(5))
                .build();
        DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.bytesDownloaded = cursor.getLong(13);
        downloadProgress.percentDownloaded = cursor.getFloat(12);
        int state = cursor.getInt(6);
        // A failure reason is kept for failed downloads only.
        int failureReason = state == Download.STATE_FAILED ? cursor.getInt(11) : Download.FAILURE_REASON_NONE;
        return new Download(request, state, cursor.getLong(7), cursor.getLong(8), cursor.getLong(9),
                cursor.getInt(10), failureReason, downloadProgress);
    }

    /** "0.1.2,0.1.3" gives the stream keys (0,1,2) and (0,1,3); "" gives none. */
    static List<StreamKey> decodeStreamKeys(String encodedStreamKeys) {
        List<StreamKey> streamKeys = new ArrayList<StreamKey>();
        if (encodedStreamKeys.isEmpty()) {
            return streamKeys;
        }
        for (String streamKey : encodedStreamKeys.split(",")) {
            // split takes a regular expression, so the dot is escaped; an unescaped "." would
            // match every character and leave no indices.
            String[] indices = streamKey.split("\\.");
            // An entry without three integer parts throws NumberFormatException or
            // ArrayIndexOutOfBoundsException, which is not caught here.
            streamKeys.add(new StreamKey(Integer.parseInt(indices[0]), Integer.parseInt(indices[1]), Integer.parseInt(indices[2])));
        }
        return streamKeys;
    }

    /**
     * A thin delegate over the SQLite cursor; the package-visible cursor field lets
     * DownloadTracker step through it directly.
     */
    static final class DownloadCursorImpl implements DownloadCursor {
        final Cursor cursor;

        DownloadCursorImpl(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public Download getDownload() {
            // Decodes the row at the current position, so the caller must move onto a row first.
            return getDownloadForCurrentRow(cursor);
        }

        @Override
        public int getCount() {
            return cursor.getCount();
        }

        @Override
        public int getPosition() {
            return cursor.getPosition();
        }

        @Override
        public boolean moveToPosition(int position) {
            // Positions start at -1, before the first row, as with the underlying cursor.
            return cursor.moveToPosition(position);
        }

        @Override
        public boolean isClosed() {
            return cursor.isClosed();
        }

        @Override
        public void close() {
            cursor.close();
        }
    }
}
