/*
 * Builds a LiveData view of download rows joined with their content rows. The query runs through
 * DownloadItemsCallable, and it runs again each time either joined table changes.
 */
package app.content;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class DownloadItemDaoImpl implements DownloadItemDao {
  public final RoomDatabase __db;

  public DownloadItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData observeAll() {
    // The inner join keeps only downloads whose contentid equals some content_table _id. The AS
    // aliases must match the column names that DownloadItemsCallable looks up.
    final String _sql = "SELECT content_table.title AS title, content_table.portrait_posterid AS thumbnail, downloads_new.title AS episodeName, downloads_new.content_length AS byteSize, downloads_new.bytes_downloaded AS bytesDownloaded, downloads_new.state AS status,downloads_new.uri AS url,downloads_new.videoId AS videoId FROM content_table, downloads_new  WHERE content_table._id = downloads_new.contentid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the join whenever either table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"content_table", "downloads_new"}, false, new DownloadItemsCallable(this, _statement));
  }
}
