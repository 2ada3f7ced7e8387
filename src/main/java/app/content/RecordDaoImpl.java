/*
 * Reads and writes downloads_new by hand on a RoomDatabase. findByVideoId maps a cursor row field
 * by field onto a DownloadEntity, and every write goes through write, which binds the arguments
 * and runs one statement in its own transaction. values lists the nineteen entity fields in column
 * order for both insert and update, so a new column must be added there, in both SQL strings and
 * in the cursor mapping together. Writes must run off the main thread.
 */
package app.content;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DownloadEntity;

/**
 * downloads_new rows, one per video id. The entity's title is stored in title and keyDetails
 * in keyDetails. Stop reasons are set, as in the download index, only on completed (3) and failed
 * (4) downloads.
 */
public final class RecordDaoImpl extends RecordDao {
  public final RoomDatabase __db;

  public RecordDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public DownloadEntity findByVideoId(final String videoId) {
    // Only the first matching row is mapped, and no row gives null; the cursor closes when the
    // method returns.
    try (Cursor c = __db.query(new SimpleSQLiteQuery("SELECT * FROM downloads_new WHERE videoId = ?", new Object[]{videoId}))) {
      if (!c.moveToFirst()) {
        return null;
      }
      final DownloadEntity e = new DownloadEntity();
      // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a renamed
      // column fails here rather than reading the wrong field.
      e.id = c.getString(c.getColumnIndexOrThrow("_id"));
      e.mimeType = c.getString(c.getColumnIndexOrThrow("mime_type"));
      e.title = c.getString(c.getColumnIndexOrThrow("title"));
      e.uri = c.getString(c.getColumnIndexOrThrow("uri"));
      e.keyType = c.getString(c.getColumnIndexOrThrow("keyType"));
      e.videoId = c.getString(c.getColumnIndexOrThrow("videoId"));
      e.state = c.getInt(c.getColumnIndexOrThrow("state"));
      e.startTimeMs = c.getLong(c.getColumnIndexOrThrow("start_time_ms"));
      e.updateTimeMs = c.getLong(c.getColumnIndexOrThrow("update_time_ms"));
      e.contentLength = c.getLong(c.getColumnIndexOrThrow("content_length"));
      e.stopReason = c.getInt(c.getColumnIndexOrThrow("stop_reason"));
      e.failureReason = c.getInt(c.getColumnIndexOrThrow("failure_reason"));
      e.percentDownloaded = c.getFloat(c.getColumnIndexOrThrow("percent_downloaded"));
      e.bytesDownloaded = c.getLong(c.getColumnIndexOrThrow("bytes_downloaded"));
      e.episodeId = c.getString(c.getColumnIndexOrThrow("episodeid"));
      e.contentId = c.getString(c.getColumnIndexOrThrow("contentid"));
      e.seasonId = c.getString(c.getColumnIndexOrThrow("seasonid"));
      e.hasSeason = c.getInt(c.getColumnIndexOrThrow("hasSeason"));
      e.keyDetails = c.getString(c.getColumnIndexOrThrow("keyDetails"));
      return e;
    }
  }

  @Override
  public long insert(final DownloadEntity e) {
    // With OR ABORT a key conflict throws and the transaction is rolled back, so nothing is
    // returned; otherwise the result is the new row id.
    return write("INSERT OR ABORT INTO `downloads_new` (`_id`,`mime_type`,`title`,`uri`,`keyType`,`videoId`,`state`,`start_time_ms`,`update_time_ms`,`content_length`,`stop_reason`,`failure_reason`,`percent_downloaded`,`bytes_downloaded`,`episodeid`,`contentid`,`seasonid`,`hasSeason`,`keyDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values(e));
  }

  @Override
  public int update(final DownloadEntity e) {
    final Object[] values = values(e);
    // The nineteen SET values plus one slot for the WHERE argument match the statement's twenty
    // placeholders.
    final Object[] args = java.util.Arrays.copyOf(values, values.length + 1);
    // The row is matched by the entity's own videoId, which the SET list also writes back
    // unchanged.
    args[values.length] = e.videoId;
    return (int) write("UPDATE OR ABORT `downloads_new` SET `_id` = ?,`mime_type` = ?,`title` = ?,`uri` = ?,`keyType` = ?,`videoId` = ?,`state` = ?,`start_time_ms` = ?,`update_time_ms` = ?,`content_length` = ?,`stop_reason` = ?,`failure_reason` = ?,`percent_downloaded` = ?,`bytes_downloaded` = ?,`episodeid` = ?,`contentid` = ?,`seasonid` = ?,`hasSeason` = ?,`keyDetails` = ? WHERE `videoId` = ?", args);
  }

  @Override
  public int deleteByVideoId(final String videoId) {
    return (int) write("DELETE FROM downloads_new WHERE videoId = ?", videoId);
  }

  @Override
  public int setDownloadingStatesToQueued() {
    // Every row in state 2 moves to state 0; the result is the number of rows changed.
    return (int) write("UPDATE downloads_new SET state = 0 WHERE state = 2");
  }

  @Override
  public int setStatesToRemoving(final DownloadEntity e) {
    return (int) write("UPDATE downloads_new SET state = ?, failure_reason = ?", e.state, e.failureReason);
  }

  @Override
  public int setStopReason(final int stopReason) {
    // Only completed and failed rows take the new reason, all of them at once; setStopReasonForId
    // narrows this to one video id.
    return (int) write("UPDATE downloads_new SET stop_reason = ? WHERE state IN (3, 4)", stopReason);
  }

  @Override
  public int setStopReasonForId(final int stopReason, final String videoId) {
    return (int) write("UPDATE downloads_new SET stop_reason = ? WHERE state IN (3, 4) AND videoId = ?", stopReason, videoId);
  }

  /**
   * Positions must match both column lists, e.g. index 5 is videoId and index 18 keyDetails; the
   * int, long and float fields are boxed for binding.
   */
  private static Object[] values(final DownloadEntity e) {
    return new Object[]{e.id, e.mimeType, e.title, e.uri, e.keyType, e.videoId, e.state, e.startTimeMs,
        e.updateTimeMs, e.contentLength, e.stopReason, e.failureReason, e.percentDownloaded, e.bytesDownloaded,
        e.episodeId, e.contentId, e.seasonId, e.hasSeason, e.keyDetails};
  }

  /** Runs one statement in a transaction: an insert gives the row id, anything else the row count. */
  private long write(final String sql, final Object... args) {
    // Room throws here when this is called on the main thread, unless the database allows
    // main-thread queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try (SupportSQLiteStatement statement = __db.compileStatement(sql)) {
      SimpleSQLiteQuery.bind(statement, args);
      // The SQL prefix picks the call: INSERT returns the new row id, and any other statement
      // returns the number of rows changed, which the callers narrow to int.
      final long result = sql.startsWith("INSERT") ? statement.executeInsert() : statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return result;
    } catch (java.io.IOException closeFailure) {
      throw new IllegalStateException(closeFailure);
    } finally {
      // endTransaction runs on every path: it commits when setTransactionSuccessful ran and rolls
      // back otherwise, e.g. after a constraint failure.
      __db.endTransaction();
    }
  }
}
