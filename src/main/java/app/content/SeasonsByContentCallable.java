/*
 * Produces the content's season list for the LiveData returned by
 * SeasonDaoImpl.observeByContentId. Each call runs the statement bound to one content id against
 * the DAO's database and maps each row to a new DataRecord. The cursor closes after each run, but
 * the statement is kept for reruns after changes to the seasons table.
 */
package app.content;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.DataRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SeasonsByContentCallable implements Callable {
  /**
   * Shared by every run, so call() must not release it.
   */
  public final RoomSQLiteQuery statement;

  public final SeasonDaoImpl dao;

  public SeasonsByContentCallable(SeasonDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  // Releases the query once this callable is collected.
  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public ArrayList call() {
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "num_episodes");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentid");
      // A fresh list is built each run, and it is empty when the content has no seasons.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataRecord _item;
        _item = new DataRecord();
        // The mapping matches SeasonDaoImpl: _id to id, name to name, num_episodes to numEpisodes,
        // and contentid to contentId.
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
        // numEpisodes is read with getInt and no isNull check.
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
      // Only the cursor is closed, which leaves the statement ready for the next rerun.
      _cursor.close();
    }
  }
}
