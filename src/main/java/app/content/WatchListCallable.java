/*
 * Builds the watch-history list for observeSummaries. It reads WatchEntity rows newest first and
 * gathers their content ids. It then loads the matching content_table rows through
 * WatchHistoryDao.fillContentMap in one batched lookup and pairs each watch row with its content
 * in a FeaturedItem. The cursor is walked twice, so it must be rewound between the passes, and the
 * query is kept across calls so the LiveData can rerun call() each time a tracked table changes.
 */
package app.content;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.TimedValue;
import app.model.TransactionInfo;
import app.media.FeaturedItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WatchListCallable
    implements Callable
{

    public WatchListCallable(WatchHistoryDao watchhistorydao, RoomSQLiteQuery sqlquery)
    {
        dao = watchhistorydao;
        query = sqlquery;
    }

    @Override
    public final Object call()
    {
        // The cursor read and the fillContentMap lookup both run between beginTransaction() and
        // setTransactionSuccessful(), and endTransaction() runs in finally even on failure.
        dao.database.beginTransaction();
        ArrayList arraylist;
        try
        {
            Cursor cursor = DBUtil.query(dao.database, query, true, null);
            try
            {
                int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentid");
                int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                ArrayMap<String, TransactionInfo> keyedmap = new ArrayMap<>();
                while (cursor.moveToNext())
                {
                    if (!cursor.isNull(contentIdIndex))
                    {
                        // Repeated content ids collapse into one key, so each content row is
                        // looked up once however many watch rows share it.
                        keyedmap.put(cursor.getString(contentIdIndex), null);
                    }
                }
                // Rewinds to before the first row so the second moveToNext loop starts again at
                // row 0.
                cursor.moveToPosition(-1);
                dao.fillContentMap(keyedmap);
                arraylist = new ArrayList(cursor.getCount());
                while (cursor.moveToNext())
                {
                    TimedValue timedvalue = null;
                    // A row with both columns NULL yields a FeaturedItem whose watch is null.
                    if (!cursor.isNull(contentIdIndex) || !cursor.isNull(dateIndex))
                    {
                        timedvalue = new TimedValue();
                        if (cursor.isNull(contentIdIndex))
                        {
                            timedvalue.contentId = null;
                        } else
                        {
                            timedvalue.contentId = cursor.getString(contentIdIndex);
                        }
                        timedvalue.timestamp = cursor.getLong(dateIndex);
                    }
                    // content stays null when the row's id is NULL or fillContentMap found no
                    // content row for it.
                    TransactionInfo transactioninfo = !cursor.isNull(contentIdIndex) ? keyedmap.getOrDefault(cursor.getString(contentIdIndex), null) : null;
                    FeaturedItem featureditem = new FeaturedItem();
                    featureditem.content = transactioninfo;
                    featureditem.watch = timedvalue;
                    arraylist.add(featureditem);
                }
                dao.database.setTransactionSuccessful();
            }
            finally
            {
                cursor.close();
            }
        }
        finally
        {
            dao.database.endTransaction();
        }
        return arraylist;
    }

    @Override
    public final void finalize()
    {
        query.release();
    }

    public final RoomSQLiteQuery query;
    public final WatchHistoryDao dao;
}
