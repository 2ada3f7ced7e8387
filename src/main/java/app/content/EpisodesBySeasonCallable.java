/*
 * Produces the season's episode list for the LiveData returned by
 * EpisodeDaoImpl.observeBySeasonId. Each call runs the statement already bound to one season id
 * against the DAO's database. It maps every row to a new ItemKey, using the same column-to-field
 * rules as findBySeasonId. The cursor is closed after each run. The statement outlives individual
 * runs because the tracker calls this again after each change to the episodes table.
 */
package app.content;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converter.ConverterUtils;
import app.model.ItemKey;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EpisodesBySeasonCallable implements Callable {
  /**
   * Bound once by the DAO and reused by every call, so call() leaves it open.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Only the DAO's database field is used, to run the query.
   */
  public final EpisodeDaoImpl dao;

  public EpisodesBySeasonCallable(EpisodeDaoImpl dao, RoomSQLiteQuery statement) {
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
      // Column positions are looked up by name on every run. If the episodes table loses one of
      // these columns, getColumnIndexOrThrow throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCastmembers = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
      final int _cursorIndexOfPosterId = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape_posterid");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_file_url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStatus");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonid");
      // Each run builds a fresh list sized to the row count. A season with no episodes yields an
      // empty list.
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
          // The stored cast string, or null, is turned back into the field's type by the same
          // converter used on writes.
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
        // duration is read with getInt and no isNull check, like the other integer reads in this
        // package.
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
      return _result;
    } finally {
      // Closing only the cursor keeps the statement bound for the next invalidation rerun.
      _cursor.close();
    }
  }
}
