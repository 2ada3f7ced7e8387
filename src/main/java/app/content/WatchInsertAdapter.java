/*
 * Room insertion adapter that writes a TimedValue's content id and timestamp into WatchEntity.
 * WatchHistoryDao.insert and insertAll call it inside their transactions. Because the statement
 * uses INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead of failing the
 * insert.
 */
package app.content;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.TimedValue;

public final class WatchInsertAdapter extends EntityInsertionAdapter<TimedValue>
{

    public WatchInsertAdapter(RoomDatabase appdatabase)
    {
        super(appdatabase);
    }

    @Override
    public final String createQuery()
    {
        return "INSERT OR REPLACE INTO `WatchEntity` (`contentid`,`date`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlstatement, TimedValue timedvalue)
    {
        // Position 1 takes contentId and position 2 takes timestamp, matching the column order in createQuery().
        if (timedvalue.contentId == null)
        {
            sqlstatement.bindNull(1);
        } else
        {
            sqlstatement.bindString(1, timedvalue.contentId);
        }
        sqlstatement.bindLong(2, timedvalue.timestamp);
    }
}
