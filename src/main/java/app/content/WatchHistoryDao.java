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

/**
 * Reads and writes WatchEntity rows and resolves their content_table rows; both adapters and both
 * callables share the one database passed in.
 */
public final class WatchHistoryDao
    implements DownloadDao
{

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
     * Replaces each key's value in keyedmap with the content_table row whose _id equals that key.
     * Keys with no matching row keep their current value, and an empty map returns at once.
     */
    public final void fillContentMap(ArrayMap<String, TransactionInfo> keyedmap)
    {
        Set<String> keyset = keyedmap.keySet();
        if (keyset.isEmpty())
        {
            return;
        }
        // Large key sets are resolved in chunks of 999 to stay within SQLite's bound-variable limit
        if (keyedmap.size() > 999)
        {
            // Keys are copied into batches of at most 999; each batch is filled by a recursive
            // call and its values are copied back with putAll. For example, 2,100 keys give
            // batches of 999, 999 and 102.
            ArrayMap<String, TransactionInfo> batch = new ArrayMap<>(999);
            int count = keyedmap.size();
            int k = 0;
            int i = 0;
            while (k < count)
            {
                batch.put(keyedmap.keyAt(k), null);
                k++;
                i++;
                if (i == 999)
                {
                    fillContentMap(batch);
                    keyedmap.putAll((java.util.Map<String, TransactionInfo>) batch);
                    batch = new ArrayMap<>(999);
                    i = 0;
                }
            }
            // Sends the remainder that did not reach a full batch; this is skipped when the count
            // is an exact multiple of 999.
            if (i > 0)
            {
                fillContentMap(batch);
                keyedmap.putAll((java.util.Map<String, TransactionInfo>) batch);
            }
            return;
        }
        StringBuilder stringbuilder = new StringBuilder("SELECT `_id`,`type`,`title`,`release_date`,`menu_id`,`popularity`,`primotionalposter`,`censor`,`main_genre`,`age_group`,`genres`,`director`,`production`,`freely_available`,`authentication_needed`,`portrait_posterid`,`landscape_posterid`,`trailer_fileurl`,`status` FROM `content_table` WHERE `_id` IN (");
        int size = keyset.size();
        ConverterUtils.appendPlaceholders(stringbuilder, size);
        // One placeholder per key, so the first argument equals the key count.
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire(stringbuilder.append(")").toString(), size + 0);
        Iterator iterator = keyset.iterator();
        // Bind positions start at 1 and follow the key set's iteration order, matching the
        // placeholders above; a null key goes through bindNull instead of bindString.
        for (int index = 1; iterator.hasNext(); index++)
        {
            String key = (String) iterator.next();
            if (key == null)
            {
                sqlquery.bindNull(index);
            } else
            {
                sqlquery.bindString(index, key);
            }
        }

        Cursor cursor = DBUtil.query(database, sqlquery, false, null);
        try
        {
            int i = CursorUtil.getColumnIndex(cursor, "_id");
            // Without an _id column no row can be matched to a key, so the map is left as it was.
            if (i == -1)
            {
                return;
            }
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int l = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int j = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
            int j1 = CursorUtil.getColumnIndexOrThrow(cursor, "menu_id");
            int k1 = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
            int l1 = CursorUtil.getColumnIndexOrThrow(cursor, "primotionalposter");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "censor");
            int j2 = CursorUtil.getColumnIndexOrThrow(cursor, "main_genre");
            int k2 = CursorUtil.getColumnIndexOrThrow(cursor, "age_group");
            int l2 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "director");
            int j3 = CursorUtil.getColumnIndexOrThrow(cursor, "production");
            int k3 = CursorUtil.getColumnIndexOrThrow(cursor, "freely_available");
            int l3 = CursorUtil.getColumnIndexOrThrow(cursor, "authentication_needed");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait_posterid");
            int j5 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape_posterid");
            int k4 = CursorUtil.getColumnIndexOrThrow(cursor, "trailer_fileurl");
            int l4 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            while (cursor.moveToNext())
            {
                if (!cursor.isNull(i))
                {
                    String s = cursor.getString(i);
                    // Rows whose _id is not a requested key are ignored; if two rows share an _id,
                    // the later one overwrites the earlier.
                    if (keyedmap.containsKey(s))
                    {
                        TransactionInfo transactioninfo = new TransactionInfo();
                        if (cursor.isNull(k))
                        {
                            transactioninfo.id = null;
                        } else
                        {
                            transactioninfo.id = cursor.getString(k);
                        }
                        transactioninfo.state = cursor.getInt(l);
                        if (cursor.isNull(j))
                        {
                            transactioninfo.mimeType = null;
                        } else
                        {
                            transactioninfo.mimeType = cursor.getString(j);
                        }
                        // A NULL release_date passes null to DateConverter.toDate instead of
                        // reading 0.
                        transactioninfo.updateDate = DateConverter.toDate(cursor.isNull(i1) ? null : Long.valueOf(cursor.getLong(i1)));
                        transactioninfo.stopReason = cursor.getInt(j1);
                        if (cursor.isNull(k1))
                        {
                            transactioninfo.videoId = null;
                        } else
                        {
                            transactioninfo.videoId = cursor.getString(k1);
                        }
                        // Integer flag columns count any nonzero value as true.
                        transactioninfo.isSelected = cursor.getInt(l1) != 0;
                        if (cursor.isNull(i2))
                        {
                            transactioninfo.title = null;
                        } else
                        {
                            transactioninfo.title = cursor.getString(i2);
                        }
                        if (cursor.isNull(j2))
                        {
                            transactioninfo.url = null;
                        } else
                        {
                            transactioninfo.url = cursor.getString(j2);
                        }
                        if (cursor.isNull(k2))
                        {
                            transactioninfo.name = null;
                        } else
                        {
                            transactioninfo.name = cursor.getString(k2);
                        }
                        // genres reaches ConverterUtils.fromJson as a string, or as null when
                        // the column is NULL.
                        transactioninfo.trackInfo = ConverterUtils.fromJson(cursor.isNull(l2) ? null : cursor.getString(l2));
                        if (cursor.isNull(i3))
                        {
                            transactioninfo.uri = null;
                        } else
                        {
                            transactioninfo.uri = cursor.getString(i3);
                        }
                        if (cursor.isNull(j3))
                        {
                            transactioninfo.keyType = null;
                        } else
                        {
                            transactioninfo.keyType = cursor.getString(j3);
                        }
                        boolean flag1;
                        if (cursor.getInt(k3) != 0)
                        {
                            flag1 = true;
                        } else
                        {
                            flag1 = false;
                        }
                        transactioninfo.hasSeason = flag1;
                        if (cursor.getInt(l3) != 0)
                        {
                            flag1 = true;
                        } else
                        {
                            flag1 = false;
                        }
                        transactioninfo.isDeleted = flag1;
                        if (cursor.isNull(i4))
                        {
                            transactioninfo.episodeId = null;
                        } else
                        {
                            transactioninfo.episodeId = cursor.getString(i4);
                        }
                        if (cursor.isNull(j5))
                        {
                            transactioninfo.contentId = null;
                        } else
                        {
                            transactioninfo.contentId = cursor.getString(j5);
                        }
                        if (cursor.isNull(k4))
                        {
                            transactioninfo.seasonId = null;
                        } else
                        {
                            transactioninfo.seasonId = cursor.getString(k4);
                        }
                        if (cursor.isNull(l4))
                        {
                            transactioninfo.seasonTitle = null;
                        } else
                        {
                            transactioninfo.seasonTitle = cursor.getString(l4);
                        }
                        keyedmap.put(s, transactioninfo);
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
    public final ArrayList getAll()
    {
        // Orders by date ascending with LIMIT 1, so the returned list holds at most the single
        // oldest entry.
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire("select *from WatchEntity ORDER BY date ASC LIMIT 1", 0);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sqlquery, false, null);
        ArrayList arraylist;
        try
        {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "contentid");
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            arraylist = new ArrayList(cursor.getCount());
            while (cursor.moveToNext())
            {
                TimedValue timedvalue = new TimedValue();
                if (cursor.isNull(i))
                {
                    timedvalue.tag = null;
                } else
                {
                    timedvalue.tag = cursor.getString(i);
                }
                timedvalue.timestamp = cursor.getLong(k);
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
        long l = 0L;
        try
        {
            // The value from insertAndReturnId is returned only after setTransactionSuccessful()
            // has run; if it throws, endTransaction() still runs and the exception propagates.
            l = insertionAdapter.insertAndReturnId(timedvalue);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return l;
    }

    @Override
    public final void insertAll(List<TimedValue> list)
    {
        database.assertNotMainThread();
        database.beginTransaction();
        try
        {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public final LiveData observeAll()
    {
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire("SELECT COUNT(contentid) FROM WatchEntity", 0);
        String as[] = new String[1];
        as[0] = "WatchEntity";
        // Only WatchEntity is listed, since the count reads no other table.
        return database.getInvalidationTracker().createLiveData(as, false, new WatchCountCallable(this, sqlquery));
    }

    @Override
    public final LiveData observeSummaries()
    {
        RoomSQLiteQuery sqlquery = RoomSQLiteQuery.acquire("SELECT * from WatchEntity ORDER BY date DESC", 0);
        String as[] = new String[2];
        as[0] = "content_table";
        as[1] = "WatchEntity";
        // content_table is listed as well because WatchListCallable also reads it through
        // fillContentMap.
        return database.getInvalidationTracker().createLiveData(as, true, new WatchListCallable(this, sqlquery));
    }

    /**
     * Public so the callables run their queries against this same database.
     */
    public final RoomDatabase database;
    public final WatchInsertAdapter insertionAdapter;
    public final WatchDeleteAdapter deletionAdapter;
}
