/*
 * Reads content rows within one database transaction and returns a ContentItem for each, pairing
 * the row's TransactionInfo with a list of DataRecord entries. A first pass over the cursor puts
 * each distinct non-null _id into an ArrayMap with an empty list, and dao.loadSeasons is then
 * handed that map. After rewinding, a second pass builds each TransactionInfo and takes its list
 * from the map by id. The query is held until finalize releases it.
 */
package app.content;

import app.date.DateConverter;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.DataRecord;
import app.model.TransactionInfo;

import app.converter.ConverterUtils;

import app.relation.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds a ContentItem per row after gathering related records for all rows' ids at once, inside
 * the beginTransaction()/setTransactionSuccessful()/endTransaction() bracket on the database.
 */
public final class ContentTransactionCallable implements Callable {
  /**
   * Provides the database, used for the query and the transaction calls, and loadSeasons, which
   * receives the id map.
   */
  public final ContentDaoImpl dao;

  /**
   * The query and its arguments, kept open across calls and released only in finalize.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Stores the dao and query; no query runs until call().
   */
  public ContentTransactionCallable(ContentDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final void finalize() {
    statement.release();
  }

  @Override
  public final Object call() {
    // endTransaction() in the outer finally runs on every exit, but setTransactionSuccessful() is
    // reached only if every row was read without throwing.
    dao.database.beginTransaction();
    try {
      // Passing true allows DBUtil to copy the result into memory; the two list callables pass
      // false.
      final Cursor _cursor = DBUtil.query(dao.database, statement, true, null);
      try {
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
        // Collect every content id first so the related records are loaded in one pass.
        final ArrayMap<String, ArrayList<DataRecord>> _collectionSeasons = new ArrayMap<String, ArrayList<DataRecord>>();
        // Duplicate ids share one entry: two rows with _id "x" produce a single key with a single
        // list.
        while (_cursor.moveToNext()) {
          // A row with a NULL _id adds no key, so it never gets related records.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            // getOrDefault returns null for a key not seen yet, which is the only case where a new
            // list is created and stored.
            ArrayList<DataRecord> _tmpRelation = _collectionSeasons.getOrDefault(_tmpKey, null);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<DataRecord>();
              _collectionSeasons.put(_tmpKey, _tmpRelation);
            }
          }
        }
        // Rewinds to before the first row. Without this, the second loop's first moveToNext would
        // find the cursor already past the end and build nothing.
        _cursor.moveToPosition(-1);
        // The second pass reads the lists stored in this map after loadSeasons returns, so
        // whatever is added to them ends up in the matching ContentItem.
        dao.loadSeasons(_collectionSeasons);
        // One result entry is made per cursor row, so the list is sized by the row count and is
        // empty when the query matches nothing.
        final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TransactionInfo _item;
          // Only a row with every one of the 19 columns NULL yields null content; a single
          // non-null column is enough to build a TransactionInfo.
          if (_cursor.isNull(_cursorIndexOfId)
              && _cursor.isNull(_cursorIndexOfType)
              && _cursor.isNull(_cursorIndexOfTitle)
              && _cursor.isNull(_cursorIndexOfReleaseDate)
              && _cursor.isNull(_cursorIndexOfMenuId)
              && _cursor.isNull(_cursorIndexOfPopularity)
              && _cursor.isNull(_cursorIndexOfPromotionalPoster)
              && _cursor.isNull(_cursorIndexOfCensor)
              && _cursor.isNull(_cursorIndexOfMainGenre)
              && _cursor.isNull(_cursorIndexOfAgeGroup)
              && _cursor.isNull(_cursorIndexOfGenres)
              && _cursor.isNull(_cursorIndexOfDirector)
              && _cursor.isNull(_cursorIndexOfProduction)
              && _cursor.isNull(_cursorIndexOfFreelyAvailable)
              && _cursor.isNull(_cursorIndexOfAuthenticationNeeded)
              && _cursor.isNull(_cursorIndexOfPortraitPosterId)
              && _cursor.isNull(_cursorIndexOfLandscapePosterId)
              && _cursor.isNull(_cursorIndexOfTrailerFileUrl)
              && _cursor.isNull(_cursorIndexOfStatus)) {
            // The row still produces a ContentItem below, with content set to null.
            _item = null;
          } else {
            _item = new TransactionInfo();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            // type and menu_id are read with getInt and no NULL check, unlike the string columns.
            _item.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReleaseDate);
            }
            // A NULL release_date reaches DateConverter.toDate as a null Long.
            _item.releaseDate = DateConverter.toDate(_tmp);
            _item.menuId = _cursor.getInt(_cursorIndexOfMenuId);
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item.popularity = null;
            } else {
              _item.popularity = _cursor.getString(_cursorIndexOfPopularity);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPromotionalPoster);
            // Nonzero means true: 0 gives false, while 1 or 2 gives true.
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
            // The JSON text written by ConverterUtils.toJson in the adapters is turned back into
            // the genres list.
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
          }
          final ArrayList<DataRecord> _tmpSeasonsCollection;
          // The id is read again to find this row's list; the key used in the first pass gives
          // back the same list object.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpSeasonsCollection = _collectionSeasons.getOrDefault(_tmpKey_1, null);
          } else {
            _tmpSeasonsCollection = null;
          }
          final ArrayList<DataRecord> _tmpSeasons;
          // seasons is never null: a row with a NULL _id, which has no map entry, gets a new empty
          // list.
          if (_tmpSeasonsCollection == null) {
            _tmpSeasons = new ArrayList<DataRecord>();
          } else {
            _tmpSeasons = _tmpSeasonsCollection;
          }
          // Rows with duplicate ids each get their own ContentItem but share the same seasons list
          // object.
          final ContentItem _tmpObj = new ContentItem();
          _tmpObj.content = _item;
          _tmpObj.seasons = _tmpSeasons;
          _result.add(_tmpObj);
        }
        dao.database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before endTransaction() in the outer finally runs.
        _cursor.close();
      }
    } finally {
      dao.database.endTransaction();
    }
  }
}
