/*
 * Runs a stored Room query and turns each result row into a TransactionInfo, returning them as a
 * List in cursor order. The callable keeps its query until the object is finalized, so call() can
 * run more than once against the same statement. Each run opens and closes a fresh cursor over
 * dao.database.
 */
package app.content;

import app.date.DateConverter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.TransactionInfo;

import app.converter.ConverterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContentListCallable implements Callable {
  /**
   * Only its database field is used, as the target of each query.
   */
  public final ContentDaoImpl dao;

  /**
   * Holds the SQL and its bound arguments; it is released only in finalize, never in call.
   */
  public final RoomSQLiteQuery statement;

  public ContentListCallable(ContentDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final void finalize() {
    statement.release();
  }

  @Override
  public final Object call() {
    // false asks DBUtil not to copy the rows into memory, and null means the read can't be
    // cancelled.
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; if the query result lacks any
      // of these names, the call throws before reading a row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfPromotionalPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "primotionalposter");
      final int _cursorIndexOfCensor = CursorUtil.getColumnIndexOrThrow(_cursor, "censor");
      final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
      final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "age_group");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfProduction = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
      final int _cursorIndexOfFreelyAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "freely_available");
      final int _cursorIndexOfAuthenticationNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_needed");
      final int _cursorIndexOfPortraitPosterId = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_posterid");
      final int _cursorIndexOfLandscapePosterId = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape_posterid");
      final int _cursorIndexOfTrailerFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_fileurl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // getCount sizes the list up front; with no rows the loop never runs and an empty list is
      // returned.
      final List<TransactionInfo> _result = new ArrayList<TransactionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransactionInfo _item;
        _item = new TransactionInfo();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        // type, menuId and the three flags are read with getInt without a NULL check, so a NULL
        // there becomes whatever the cursor returns for getInt.
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmp;
        // A NULL release_date stays null instead of becoming a zero long, and that null is what
        // DateConverter.toDate receives.
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReleaseDate);
        }
        _item.releaseDate = DateConverter.toDate(_tmp);
        _item.menuId = _cursor.getInt(_cursorIndexOfMenuId);
        if (_cursor.isNull(_cursorIndexOfPopularity)) {
          _item.popularity = null;
        } else {
          _item.popularity = _cursor.getString(_cursorIndexOfPopularity);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPromotionalPoster);
        // Any nonzero stored value counts as true: 1 gives true, 0 gives false, and 2 would also
        // give true.
        _item.promotionalPoster = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfCensor)) {
          _item.censor = null;
        } else {
          _item.censor = _cursor.getString(_cursorIndexOfCensor);
        }
        if (_cursor.isNull(_cursorIndexOfMainGenre)) {
          _item.mainGenre = null;
        } else {
          _item.mainGenre = _cursor.getString(_cursorIndexOfMainGenre);
        }
        if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
          _item.ageGroup = null;
        } else {
          _item.ageGroup = _cursor.getString(_cursorIndexOfAgeGroup);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGenres);
        }
        // The stored JSON text, or null, goes to ConverterUtils.fromJson, the read counterpart of
        // the toJson call used by the insert and update adapters.
        _item.genres = ConverterUtils.fromJson(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _item.director = null;
        } else {
          _item.director = _cursor.getString(_cursorIndexOfDirector);
        }
        if (_cursor.isNull(_cursorIndexOfProduction)) {
          _item.production = null;
        } else {
          _item.production = _cursor.getString(_cursorIndexOfProduction);
        }
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFreelyAvailable);
        _item.freelyAvailable = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticationNeeded);
        _item.authenticationNeeded = _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfPortraitPosterId)) {
          _item.portraitPosterId = null;
        } else {
          _item.portraitPosterId = _cursor.getString(_cursorIndexOfPortraitPosterId);
        }
        if (_cursor.isNull(_cursorIndexOfLandscapePosterId)) {
          _item.landscapePosterId = null;
        } else {
          _item.landscapePosterId = _cursor.getString(_cursorIndexOfLandscapePosterId);
        }
        if (_cursor.isNull(_cursorIndexOfTrailerFileUrl)) {
          _item.trailerFileUrl = null;
        } else {
          _item.trailerFileUrl = _cursor.getString(_cursorIndexOfTrailerFileUrl);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        // Rows are added in the order the query returns them; nothing here sorts them or removes
        // duplicates.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally, so it is released even when a column lookup or conversion
      // throws.
      _cursor.close();
    }
  }
}
