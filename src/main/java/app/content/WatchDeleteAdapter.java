/*
 * Room deletion adapter that removes WatchEntity rows by content id. WatchHistoryDao.delete calls
 * its handle inside a transaction, and bind fills the query's single placeholder.
 */
package app.content;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.TimedValue;

public final class WatchDeleteAdapter extends EntityDeletionOrUpdateAdapter<TimedValue>
{

    public WatchDeleteAdapter(RoomDatabase appdatabase)
    {
        super(appdatabase);
    }

    @Override
    public final String createQuery()
    {
        return "DELETE FROM `WatchEntity` WHERE `contentid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlstatement, TimedValue timedvalue)
    {
        if (timedvalue.contentId == null)
        {
            // A null id is bound as NULL, and `contentid = NULL` matches no row under SQL's NULL
            // rules, so nothing is deleted.
            sqlstatement.bindNull(1);
            return;
        } else
        {
            sqlstatement.bindString(1, timedvalue.contentId);
            return;
        }
    }
}
