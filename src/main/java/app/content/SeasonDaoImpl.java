/*
 * Reads and writes rows of the seasons table as DataRecord objects through a Room database.
 * Insert, update and list delete each run one adapter inside their own transaction. Id and content
 * lookups read rows by column name into new DataRecord objects. The LiveData lookup passes its
 * bound query to SeasonsByContentCallable, which reruns it whenever the seasons table changes.
 * Every method except observeByContentId asserts it is off the main thread first.
 */
package app.content;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.DataRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * DataRecord maps to seasons as id to _id, name to name, numEpisodes to num_episodes and contentId to
 * contentid. DataRecord.id therefore holds the row id that delete and update match on.
 */
public final class SeasonDaoImpl implements SeasonDao {
  /**
   * The three adapters are built on this same database, so their statements run inside the
   * transactions opened here.
   */
  public final RoomDatabase __db;

  public final SeasonInsertionAdapter __insertionAdapterOfDataRecord;

  public final SeasonDeletionAdapter __deletionAdapterOfDataRecord;

  public final SeasonUpdateAdapter __updateAdapterOfDataRecord;

  public SeasonDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataRecord = new SeasonInsertionAdapter(__db);
    this.__deletionAdapterOfDataRecord = new SeasonDeletionAdapter(__db);
    this.__updateAdapterOfDataRecord = new SeasonUpdateAdapter(__db);
  }

  @Override
  public long insert(final DataRecord season) {
    this.__db.assertNotMainThread();
    // Runs the write inside a transaction that is marked successful before it ends.
    this.__db.beginTransaction();
    try {
      // With INSERT OR IGNORE, a season whose _id already exists is skipped, and the result is -1
      // instead of a new row id.
      final long _result = this.__insertionAdapterOfDataRecord.insertAndReturnId(season);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // When the adapter throws, the success flag was never set, so ending here rolls the write
      // back.
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<DataRecord> seasons) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple adds up the rows each delete removed. An empty list returns 0, and unknown
      // ids add nothing.
      _total +=__deletionAdapterOfDataRecord.handleMultiple(seasons);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int update(final DataRecord season) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      int _total = 0;
      // The update uses OR ABORT, so a constraint conflict throws instead of returning 0. The
      // exception skips setTransactionSuccessful, and the finally block rolls back. A missing id
      // simply returns 0.
      _total +=__updateAdapterOfDataRecord.handle(season);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public DataRecord findById(final String id) {
    final String _sql = "SELECT * FROM seasons WHERE seasons._id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which `_id = ?` can never match, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "num_episodes");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentid");
      final DataRecord _result;
      // Only the first row is read, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new DataRecord();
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
        // numEpisodes is read with getInt and no isNull check.
        _result.numEpisodes = _cursor.getInt(_cursorIndexOfNumEpisodes);
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _result.contentId = null;
        } else {
          _result.contentId = _cursor.getString(_cursorIndexOfContentId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used once here, so it is released along with the cursor.
      _statement.release();
    }
  }

  @Override
  public ArrayList findByContentId(final String contentId) {
    // Returns every season whose contentid matches. No match, or a null contentId, gives an empty
    // list.
    final String _sql = "SELECT * FROM seasons WHERE contentid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "num_episodes");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentid");
      // The row count is used as the initial capacity, and each row becomes a new DataRecord.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataRecord _item;
        _item = new DataRecord();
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
        _item.numEpisodes = _cursor.getInt(_cursorIndexOfNumEpisodes);
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _item.contentId = null;
        } else {
          _item.contentId = _cursor.getString(_cursorIndexOfContentId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData observeByContentId(final String contentId) {
    // The content id is bound once. The returned LiveData keeps this statement and reruns it, so
    // it always reflects this one contentId.
    final String _sql = "SELECT * FROM seasons WHERE contentid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    // Re-runs the query whenever the seasons table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"seasons"}, false, new SeasonsByContentCallable(this, _statement));
  }
}
