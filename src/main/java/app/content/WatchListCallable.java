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
                int k = CursorUtil.getColumnIndexOrThrow(cursor, "contentid");
                int l = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                ArrayMap<String, TransactionInfo> keyedmap = new ArrayMap<>();
                // First pass collects the distinct non-null contentids so fillContentMap can
                // resolve them all in one step.
                while (cursor.moveToNext())
                {
                    if (!cursor.isNull(k))
                    {
                        keyedmap.put(cursor.getString(k), null);
                    }
                }
                // Rewinds to before the first row; without this the second pass would read
                // nothing.
                cursor.moveToPosition(-1);
                dao.fillContentMap(keyedmap);
                arraylist = new ArrayList(cursor.getCount());
                // Second pass adds exactly one FeaturedItem per row, in date-descending order;
                // rows with a null or unmatched contentid get null content.
                while (cursor.moveToNext())
                {
                    TimedValue timedvalue = null;
                    if (!cursor.isNull(k) || !cursor.isNull(l))
                    {
                        timedvalue = new TimedValue();
                        if (cursor.isNull(k))
                        {
                            timedvalue.tag = null;
                        } else
                        {
                            timedvalue.tag = cursor.getString(k);
                        }
                        timedvalue.timestamp = cursor.getLong(l);
                    }
                    TransactionInfo transactioninfo = !cursor.isNull(k) ? keyedmap.getOrDefault(cursor.getString(k), null) : null;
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
