/*
 * Turns the download join query into a list of DownloadItem objects. It is the body that
 * DownloadItemDaoImpl.observeAll hands to the invalidation tracker. Each call runs the one bound
 * statement it holds against the DAO's database and reads every row into a new list. The cursor is
 * closed after each call, but the statement is kept so later runs can reuse it.
 */
package app.content;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import download.DownloadItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DownloadItemsCallable implements Callable {
  /**
   * This query is shared by every run of call(), so call() must not release it.
   */
  public final RoomSQLiteQuery statement;

  public final DownloadItemDaoImpl dao;

  public DownloadItemsCallable(DownloadItemDaoImpl dao, RoomSQLiteQuery statement) {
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
    // The column indexes below are resolved by alias name. If an alias is renamed in the SELECT,
    // getColumnIndexOrThrow throws before any row is read.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
      final int _cursorIndexOfByteSize = CursorUtil.getColumnIndexOrThrow(_cursor, "byteSize");
      final int _cursorIndexOfBytesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesDownloaded");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      // The cursor's count is used as the initial capacity. An empty result returns an empty list,
      // never null.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadItem _item;
        _item = new DownloadItem();
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbPath = null;
        } else {
          _item.thumbPath = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfEpisodeName)) {
          _item.part = null;
        } else {
          _item.part = _cursor.getString(_cursorIndexOfEpisodeName);
        }
        // These three numeric columns are read straight through getLong and getInt without an
        // isNull check, unlike the string columns around them.
        _item.totalBytes = _cursor.getLong(_cursorIndexOfByteSize);
        _item.downloadedBytes = _cursor.getLong(_cursorIndexOfBytesDownloaded);
        _item.state = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.uri = null;
        } else {
          _item.uri = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _item.videoId = null;
        } else {
          _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here, so the statement stays usable when the tracker runs call()
      // again.
      _cursor.close();
    }
  }
}
