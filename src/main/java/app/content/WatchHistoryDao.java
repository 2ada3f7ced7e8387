/*
 * Data-access object for watch history stored in WatchEntity, with a bulk loader for content_table
 * rows. Writes go through the insert and delete adapters built in the constructor, and each write
 * runs in its own transaction after an off-main-thread assertion. getOldest reads straight from a
 * cursor, while observeCount and observeSummaries hand a query to a callable and let Room's
 * invalidation tracker rerun it as LiveData. fillContentMap is the shared lookup WatchListCallable
 * uses to attach content rows to watch rows, and it reads the public database field, as both
 * callables do.
 */
package app.content;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.TimedValue;
import app.model.TransactionInfo;
import app.converter.ConverterUtils;
import app.date.DateConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class WatchHistoryDao
    implements DownloadDao
{

    /**
     * Both adapters are bound to the database passed in, so their statements run on the connection
     * whose transactions delete, insert and insertAll open.
     */
    public WatchHistoryDao(RoomDatabase appdatabase)
    {
        database = appdatabase;
        insertionAdapter = new WatchInsertAdapter(appdatabase);
        deletionAdapter = new WatchDeleteAdapter(appdatabase);
    }

    @Override
    public final void delete(TimedValue timedvalue)
    {
        // assertNotMainThread() and beginTransaction() run before the adapter call;
        // endTransaction() sits in finally so it runs even if handle throws, while
        // setTransactionSuccessful() is reached only when handle returns normally.
        database.assertNotMainThread();
        database.beginTransaction();
        try
        {
            deletionAdapter.handle(timedvalue);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * Fills the values of keyedmap in place. Each key that matches a content_table `_id` gets a
     * new TransactionInfo built from that row, and keys with no matching row keep the value they
     * already had. The caller supplies the keys, usually with null values, and reads the results
     * back from the same map.
     */
    public final void fillContentMap(ArrayMap<String, TransactionInfo> keyedmap)
    {
        Set<String> keyset = keyedmap.keySet();
        // An empty key set needs no query and leaves the map unchanged.
        if (keyset.isEmpty())
        {
            return;
        }
        // Large key sets are resolved in chunks of 999 to stay within SQLite's bound-variable limit
        if (keyedmap.size() > 999)
        {
            // For example, 2500 keys run as batches of 999, 999 and 502. Each batch starts with
            // null values and is filled by a recursive call that takes the single-query path
            // below. It is then copied back with putAll, which overwrites existing keys without
            // adding new ones.
            ArrayMap<String, TransactionInfo> batch = new ArrayMap<>(999);
            int count = keyedmap.size();
            int index = 0;
            int batchCount = 0;
            while (index < count)
            {
                // keyAt reads keys by index, and putAll below only replaces values of keys already
                // in keyedmap, so the map's size and index order stay as count assumed.
                batch.put(keyedmap.keyAt(index), null);
                index++;
                batchCount++;
                if (batchCount == 999)
                {
                    fillContentMap(batch);
                    keyedmap.putAll((java.util.Map<String, TransactionInfo>) batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            // The last partial batch, if any, is processed after the loop. When the size is an
            // exact multiple of 999, batchCount is 0 here and nothing is left.
            if (batchCount > 0)
            {
                fillContentMap(batch);
                keyedmap.putAll((java.util.Map<String, TransactionInfo>) batch);
            }
            return;
        }
        // The selected columns are exactly those read back by name below, and the IN list is
        // closed when the query is acquired.
        StringBuilder stringbuilder = new StringBuilder("SELECT `_id`,`type`,`title`,`release_date`,`menu_id`,`popularity`,`primotionalposter`,`censor`,`main_genre`,`age_group`,`genres`,`director`,`production`,`freely_available`,`authentication_needed`,`portrait_posterid`,`landscape_posterid`,`trailer_fileurl`,`status` FROM `content_table` WHERE `_id` IN (");
        int size = keyset.size();
        ConverterUtils.appendPlaceholders(stringbuilder, size);
        // The argument count passed to acquire equals the number of placeholders requested, so
        // every bind index from 1 to size is valid.
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire(stringbuilder.append(")").toString(), size + 0);
        Iterator iterator = keyset.iterator();
        // Bind positions start at 1 and follow the key set's iteration order, matching the
        // placeholders above; a null key goes through bindNull instead of bindString.
        for (int index = 1; iterator.hasNext(); index++)
        {
            String key = (String) iterator.next();
            if (key == null)
            {
                // A NULL in the IN list matches no `_id` under SQL's NULL rules, so a null key
                // keeps its existing value.
                sqlquery.bindNull(index);
            } else
            {
                sqlquery.bindString(index, key);
            }
        }

        Cursor cursor = DBUtil.query(database, sqlquery, false, null);
        try
        {
            // If the result has no `_id` column at all, the method returns without touching the
            // map, and finally still closes the cursor.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "_id");
            if (keyIndex == -1)
            {
                return;
            }
            // idIndex is the same column as keyIndex, looked up again with the throwing variant.
            // Any other missing column makes getColumnIndexOrThrow throw, leaving the map
            // unchanged.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_id");
            int popularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
            int promotionalPosterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primotionalposter");
            int censorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "censor");
            int mainGenreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_genre");
            int ageGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age_group");
            int genresIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            int directorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "director");
            int productionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "production");
            int freelyAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freely_available");
            int authenticationNeededIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authentication_needed");
            int portraitPosterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "portrait_posterid");
            int landscapePosterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "landscape_posterid");
            int trailerFileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trailer_fileurl");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            while (cursor.moveToNext())
            {
                if (!cursor.isNull(keyIndex))
                {
                    String key = cursor.getString(keyIndex);
                    // Rows whose `_id` is not a key of the map are skipped, so only requested keys
                    // are ever written.
                    if (keyedmap.containsKey(key))
                    {
                        TransactionInfo transactioninfo = new TransactionInfo();
                        if (cursor.isNull(idIndex))
                        {
                            transactioninfo.id = null;
                        } else
                        {
                            transactioninfo.id = cursor.getString(idIndex);
                        }
                        transactioninfo.type = cursor.getInt(typeIndex);
                        if (cursor.isNull(titleIndex))
                        {
                            transactioninfo.title = null;
                        } else
                        {
                            transactioninfo.title = cursor.getString(titleIndex);
                        }
                        // release_date is read as a Long and passed to DateConverter.toDate, or
                        // null is passed when the column is NULL.
                        transactioninfo.releaseDate = DateConverter.toDate(cursor.isNull(releaseDateIndex) ? null : Long.valueOf(cursor.getLong(releaseDateIndex)));
                        transactioninfo.menuId = cursor.getInt(menuIdIndex);
                        if (cursor.isNull(popularityIndex))
                        {
                            transactioninfo.popularity = null;
                        } else
                        {
                            transactioninfo.popularity = cursor.getString(popularityIndex);
                        }
                        // Boolean fields are stored as integers: any nonzero value reads as true
                        // and 0 as false.
                        transactioninfo.promotionalPoster = cursor.getInt(promotionalPosterIndex) != 0;
                        if (cursor.isNull(censorIndex))
                        {
                            transactioninfo.censor = null;
                        } else
                        {
                            transactioninfo.censor = cursor.getString(censorIndex);
                        }
                        if (cursor.isNull(mainGenreIndex))
                        {
                            transactioninfo.mainGenre = null;
                        } else
                        {
                            transactioninfo.mainGenre = cursor.getString(mainGenreIndex);
                        }
                        if (cursor.isNull(ageGroupIndex))
                        {
                            transactioninfo.ageGroup = null;
                        } else
                        {
                            transactioninfo.ageGroup = cursor.getString(ageGroupIndex);
                        }
                        // genres reaches ConverterUtils.fromJson as a string, or as null when
                        // the column is NULL.
                        transactioninfo.genres = ConverterUtils.fromJson(cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex));
                        if (cursor.isNull(directorIndex))
                        {
                            transactioninfo.director = null;
                        } else
                        {
                            transactioninfo.director = cursor.getString(directorIndex);
                        }
                        if (cursor.isNull(productionIndex))
                        {
                            transactioninfo.production = null;
                        } else
                        {
                            transactioninfo.production = cursor.getString(productionIndex);
                        }
                        // nonZero is reused for both flags, and each if/else sets it before it is
                        // read, so the first flag's value never carries over.
                        boolean nonZero;
                        if (cursor.getInt(freelyAvailableIndex) != 0)
                        {
                            nonZero = true;
                        } else
                        {
                            nonZero = false;
                        }
                        transactioninfo.freelyAvailable = nonZero;
                        if (cursor.getInt(authenticationNeededIndex) != 0)
                        {
                            nonZero = true;
                        } else
                        {
                            nonZero = false;
                        }
                        transactioninfo.authenticationNeeded = nonZero;
                        if (cursor.isNull(portraitPosterIdIndex))
                        {
                            transactioninfo.portraitPosterId = null;
                        } else
                        {
                            transactioninfo.portraitPosterId = cursor.getString(portraitPosterIdIndex);
                        }
                        if (cursor.isNull(landscapePosterIdIndex))
                        {
                            transactioninfo.landscapePosterId = null;
                        } else
                        {
                            transactioninfo.landscapePosterId = cursor.getString(landscapePosterIdIndex);
                        }
                        if (cursor.isNull(trailerFileUrlIndex))
                        {
                            transactioninfo.trailerFileUrl = null;
                        } else
                        {
                            transactioninfo.trailerFileUrl = cursor.getString(trailerFileUrlIndex);
                        }
                        if (cursor.isNull(statusIndex))
                        {
                            transactioninfo.status = null;
                        } else
                        {
                            transactioninfo.status = cursor.getString(statusIndex);
                        }
                        // put replaces the value for a key already present, so the map keeps its
                        // size, and a later row with the same `_id` would replace an earlier row's
                        // object.
                        keyedmap.put(key, transactioninfo);
                    }
                }
            }
        }
        finally
        {
            cursor.close();
        }
    }

    @Override
    public final ArrayList getOldest()
    {
        // Ascending date with LIMIT 1 gives at most one element: the row with the earliest date,
        // or an empty list when WatchEntity is empty.
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire("select *from WatchEntity ORDER BY date ASC LIMIT 1", 0);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sqlquery, false, null);
        ArrayList arraylist;
        try
        {
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentid");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // getCount sizes the list up front, and given the LIMIT it is 0 or 1.
            arraylist = new ArrayList(cursor.getCount());
            while (cursor.moveToNext())
            {
                TimedValue timedvalue = new TimedValue();
                if (cursor.isNull(contentIdIndex))
                {
                    timedvalue.contentId = null;
                } else
                {
                    timedvalue.contentId = cursor.getString(contentIdIndex);
                }
                timedvalue.timestamp = cursor.getLong(dateIndex);
                arraylist.add(timedvalue);
            }
        }
        finally
        {
            // The query's release() runs after the cursor closes, whether or not reading throws.
            cursor.close();
            sqlquery.release();
        }
        return arraylist;
    }

    @Override
    public final long insert(TimedValue timedvalue)
    {
        database.assertNotMainThread();
        database.beginTransaction();
        long rowId = 0L;
        try
        {
            // The value from insertAndReturnId is returned only after setTransactionSuccessful()
            // has run; if it throws, endTransaction() still runs and the exception propagates.
            rowId = insertionAdapter.insertAndReturnId(timedvalue);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public final void insertAll(List<TimedValue> list)
    {
        database.assertNotMainThread();
        database.beginTransaction();
        try
        {
            // All items are inserted in one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row written
            // so far.
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public final LiveData observeCount()
    {
        // The count query is handed to WatchCountCallable, which keeps it and reruns it. Because
        // only WatchEntity is observed, the LiveData recomputes after writes to that table.
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire("SELECT COUNT(contentid) FROM WatchEntity", 0);
        String tables[] = new String[1];
        tables[0] = "WatchEntity";
        // false means the callable is not run inside a transaction, since it makes a single read.
        return database.getInvalidationTracker().createLiveData(tables, false, new WatchCountCallable(this, sqlquery));
    }

    @Override
    public final LiveData observeSummaries()
    {
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire("SELECT * from WatchEntity ORDER BY date DESC", 0);
        String tables[] = new String[2];
        tables[0] = "content_table";
        tables[1] = "WatchEntity";
        // content_table is tracked as well because each result item carries content loaded by
        // fillContentMap, so changes there must also refresh the list. true asks Room to run the
        // callable as transaction work.
        return database.getInvalidationTracker().createLiveData(tables, true, new WatchListCallable(this, sqlquery));
    }

    /**
     * Public so the callables in this package can run their queries on the same database.
     */
    public final RoomDatabase database;
    public final WatchInsertAdapter insertionAdapter;
    public final WatchDeleteAdapter deletionAdapter;
}
