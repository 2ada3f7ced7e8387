/*
 * Runs the held Room query on the DAO's database and turns the first column of the first row into
 * an Integer, giving null when there is no row or the value is NULL. WatchHistoryDao.observeCount
 * hands it to the invalidation tracker, so the LiveData reruns call() whenever WatchEntity
 * changes.
 */
package app.content;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class WatchCountCallable
    implements Callable
{

    public WatchCountCallable(WatchHistoryDao watchhistorydao, RoomSQLiteQuery sqlquery)
    {
        dao = watchhistorydao;
        query = sqlquery;
    }

    @Override
    public final Object call()
    {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try
        {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        }
        finally
        {
            cursor.close();
        }
    }

    @Override
    public final void finalize()
    {
        // call() never runs query.release(), so the same query can be run on every call; it runs
        // only here.
        query.release();
    }

    public final RoomSQLiteQuery query;
    public final WatchHistoryDao dao;
}
