/*
 * Reads and writes rows of the episodes table as ItemKey objects on top of a Room database.
 * Insert, update and list delete go through three adapters built on the same database, and each
 * write runs in its own transaction. Lookups by id or by season read rows by column name into new
 * ItemKey objects. The observer variant hands its bound query to EpisodesBySeasonCallable. The
 * cast column is stored as a string, converted with ConverterUtils.toColumn when writing and
 * fromColumn when reading. Every method except observeBySeasonId asserts it is off the main thread
 * before touching the database.
 */
package app.content;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converter.ConverterUtils;
import app.model.ItemKey;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeDaoImpl implements EpisodeDao {
  /**
   * This database is passed to all three adapters in the constructor, so their statements take
   * part in the transactions opened here.
   */
  public final RoomDatabase __db;

  public final EpisodeInsertionAdapter __insertionAdapterOfItemKey;

  public final EpisodeDeletionAdapter __deletionAdapterOfItemKey;

  public final EpisodeUpdateAdapter __updateAdapterOfItemKey;

  public EpisodeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemKey = new EpisodeInsertionAdapter(__db);
    this.__deletionAdapterOfItemKey = new EpisodeDeletionAdapter(__db);
    this.__updateAdapterOfItemKey = new EpisodeUpdateAdapter(__db);
  }

  @Override
  public long insert(final ItemKey episode) {
    // Room's assertion throws when called on the main thread, unless the database was built to
    // allow main-thread queries.
    this.__db.assertNotMainThread();
    // Runs the write inside a transaction that is marked successful before it ends.
    this.__db.beginTransaction();
    try {
      // The adapter's INSERT OR IGNORE skips a row whose key already exists. The insert then
      // changes nothing, and the result reports the SQLite insert row id, or -1 when nothing was
      // inserted.
      final long _result = this.__insertionAdapterOfItemKey.insertAndReturnId(episode);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the adapter throws, setTransactionSuccessful is never reached, so ending the
      // transaction here rolls back the write.
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<ItemKey> episodes) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      int _total = 0;
      // Each episode is matched on its id field against _id, and the whole list shares this one
      // transaction.
      _total +=__deletionAdapterOfItemKey.handleMultiple(episodes);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int update(final ItemKey episode) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      int _total = 0;
      // The count is 1 when a row with this id was rewritten, and 0 when no row matched or OR
      // IGNORE skipped a conflicting change.
      _total +=__updateAdapterOfItemKey.handle(episode);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public ItemKey findById(final String id) {
    final String _sql = "SELECT * FROM episodes WHERE episodes._id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because `_id = NULL` is never true in SQL, a null id always
    // yields a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT *, the columns are located by name, so reordering table columns is harmless. A
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCastmembers = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
      final int _cursorIndexOfPosterId = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape_posterid");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_file_url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStatus");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonid");
      final ItemKey _result;
      // Only the first matching row is read. When no row matches, the method returns null rather
      // than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new ItemKey();
        // Columns map to fields as _id to id, name to name, description to description, cast to
        // cast, landscape_posterid to landscapePosterId, media_file_url to mediaFileUrl, duration to duration,
        // recordStatus to recordStatus, and seasonid to seasonId, mirroring the adapters' binding order.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCastmembers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCastmembers);
          }
          // The raw string, or null, goes through the same converter whose toColumn counterpart
          // the adapters use when writing.
          _result.cast = ConverterUtils.fromColumn(_tmp);
        }
        if (_cursor.isNull(_cursorIndexOfPosterId)) {
          _result.landscapePosterId = null;
        } else {
          _result.landscapePosterId = _cursor.getString(_cursorIndexOfPosterId);
        }
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _result.mediaFileUrl = null;
        } else {
          _result.mediaFileUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        // duration is read with getInt without an isNull check.
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfLanguages)) {
          _result.recordStatus = null;
        } else {
          _result.recordStatus = _cursor.getString(_cursorIndexOfLanguages);
        }
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _result.seasonId = null;
        } else {
          _result.seasonId = _cursor.getString(_cursorIndexOfSeasonId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData path, this statement is used once, so it is released together with the
      // cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList findBySeasonId(final String seasonId) {
    // Returns every row whose seasonid matches, in the order SQLite yields them. No match, or a
    // null seasonId, gives an empty list.
    final String _sql = "SELECT * FROM episodes WHERE episodes.seasonid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seasonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonId);
    }
    // The assertion comes after binding but before the query, so a main-thread call fails without
    // touching the database.
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCastmembers = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
      final int _cursorIndexOfPosterId = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape_posterid");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_file_url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStatus");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonid");
      // Each row gets its own new ItemKey, so callers can change the returned objects without
      // affecting one another.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemKey _item;
        _item = new ItemKey();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCastmembers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCastmembers);
          }
          _item.cast = ConverterUtils.fromColumn(_tmp);
        }
        if (_cursor.isNull(_cursorIndexOfPosterId)) {
          _item.landscapePosterId = null;
        } else {
          _item.landscapePosterId = _cursor.getString(_cursorIndexOfPosterId);
        }
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _item.mediaFileUrl = null;
        } else {
          _item.mediaFileUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfLanguages)) {
          _item.recordStatus = null;
        } else {
          _item.recordStatus = _cursor.getString(_cursorIndexOfLanguages);
        }
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _item.seasonId = null;
        } else {
          _item.seasonId = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _result.add(_item);
      }
      // The list is returned from inside try, and the finally block still closes the cursor and
      // releases the statement first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData observeBySeasonId(final String seasonId) {
    // The season id is bound once here. Every rerun of the returned LiveData reuses this
    // statement, so to observe another season you need a new call.
    final String _sql = "SELECT * FROM episodes where seasonid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seasonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonId);
    }
    // Re-runs the query whenever the episodes table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"episodes"}, false, new EpisodesBySeasonCallable(this, _statement));
  }
}
