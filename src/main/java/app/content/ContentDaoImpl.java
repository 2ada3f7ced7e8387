package app.content;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DataRecord;
import app.model.TransactionInfo;

import com.dalretec.android.database.RabbitRoomDatabase;

import app.date.DateConverter;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.converter.ConverterUtils;

/**
 * Every query first calls database.assertNotMainThread(). Writes wrap their work in
 * beginTransaction() and setTransactionSuccessful(), with endTransaction() in a finally block.
 */
public final class ContentDaoImpl implements ContentDao {
    public final RoomDatabase database;
    public final ContentInsertAdapter insertAdapter;
    public final ContentUpdateAdapter upsertAdapter;
    public final ContentDeleteQuery statusStatement;

    /**
     * The statement used by countContent is built once here and reused by every call.
     */
    public ContentDaoImpl(RabbitRoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ContentInsertAdapter(database);
        this.upsertAdapter = new ContentUpdateAdapter(database);
        new AtomicBoolean(false);
        this.statusStatement = new ContentDeleteQuery(database);
    }

    @Override
    public final int countContent() {
        database.assertNotMainThread();
        SupportSQLiteStatement acquire = statusStatement.acquire();
        acquire.bindString(1, "inactive");
        database.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when executeUpdateDelete() returns
            // normally. endTransaction() and the hand-back through statusStatement.release run
            // either way.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.statusStatement.release(acquire);
        }
    }

    @Override
    public final void storeContent(TransactionInfo transactionInfo) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // If handle() throws, setTransactionSuccessful() is skipped and only endTransaction()
            // runs.
            this.upsertAdapter.handle(transactionInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertContent(TransactionInfo transactionInfo) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The id from insertAndReturnId() is returned only after setTransactionSuccessful()
            // succeeds.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(transactionInfo);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final TransactionInfo getContentById(String id) {
        boolean z;
        // Unlike the observe methods, this statement gets release() as soon as the cursor is
        // closed, because it is used once.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM content_table WHERE content_table._id = ?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        this.database.assertNotMainThread();
        TransactionInfo transactionInfo = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "release_date");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "menu_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "popularity");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "primotionalposter");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "censor");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "main_genre");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "age_group");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genres");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "director");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "production");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "freely_available");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "authentication_needed");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "portrait_posterid");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "landscape_posterid");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "trailer_fileurl");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "status");
            // Only the first row is mapped and later rows are ignored. No row returns null.
            if (query.moveToFirst()) {
                TransactionInfo transactionInfo2 = new TransactionInfo();
                transactionInfo2.id = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                transactionInfo2.state = query.getInt(columnIndexOrThrow2);
                transactionInfo2.mimeType = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                transactionInfo2.updateDate = DateConverter.toDate(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                transactionInfo2.stopReason = query.getInt(columnIndexOrThrow5);
                transactionInfo2.videoId = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                if (query.getInt(columnIndexOrThrow7) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                transactionInfo2.isSelected = z;
                transactionInfo2.title = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                transactionInfo2.url = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                transactionInfo2.name = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                transactionInfo2.trackInfo = ConverterUtils.fromJson(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                transactionInfo2.uri = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                transactionInfo2.keyType = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                transactionInfo2.hasSeason = query.getInt(columnIndexOrThrow14) != 0;
                transactionInfo2.isDeleted = query.getInt(columnIndexOrThrow15) != 0;
                transactionInfo2.episodeId = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                transactionInfo2.contentId = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                transactionInfo2.seasonId = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                transactionInfo2.seasonTitle = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                transactionInfo = transactionInfo2;
            }
            return transactionInfo;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final LiveData observeContentTitles() {
        // Only rows with primotionalposter = 1 and status 'active', newest first, capped at 7.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_table"}, false, new ContentListFetchCallable(this, RoomSQLiteQuery.acquire("SELECT * from content_table WHERE primotionalposter = 1  AND content_table.status = 'active' ORDER BY release_date DESC LIMIT 7", 0)));
    }

    @Override
    public final LiveData observeContentsById(ArrayList arrayList) {
        // One placeholder per list element. Elements are bound from 1 in list order, and null
        // elements take the bindNull branch.
        StringBuilder builder = new StringBuilder("SELECT * FROM content_table WHERE (genres LIKE ?");
        int size = arrayList.size();
        for (int g = 1; g < size; g++) {
            builder.append(" OR genres LIKE ?");
        }
        builder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (String next : (ArrayList<String>) arrayList) {
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"content_table"}, false, new GenreContentsQuery(this, acquire));
    }

    @Override
    public final LiveData observeAllContent() {
        // Only 'active' rows, newest release first.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"content_table"}, false, new ContentListCallable(this, RoomSQLiteQuery.acquire("SELECT * from content_table where content_table.status = 'active'   ORDER BY release_date DESC", 0)));
    }

    @Override
    public final LiveData observeContentList() {
        // Watches both seasons and content_table. It applies no status filter, so inactive rows
        // are included too.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"seasons", "content_table"}, true, new ContentTransactionCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM content_table ORDER BY release_date DESC", 0)));
    }

    @Override
    public final LiveData observeContentByKey(String key) {
        // The key is bound as given. LIKE matches a plain string as the whole title, so any %
        // wildcards must already be in key.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT content_table.* FROM content_table JOIN ContentsFts ON (content_table._id = ContentsFts._id) WHERE ContentsFts.title LIKE ?", 1);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"content_table", "ContentsFts"}, false, new TitleSearchQuery(this, acquire));
    }

    public final void loadSeasons(ArrayMap<String, ArrayList<DataRecord>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large maps are processed in batches of 999 keys
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<DataRecord>> batch = new ArrayMap<>(999);
            int size = map.size();
            int index = 0;
            int count = 0;
            while (index < size) {
                // Results reach the caller only through the lists placed into batch.
                batch.put(map.keyAt(index), map.valueAt(index));
                index++;
                count++;
                if (count == 999) {
                    loadSeasons(batch);
                    batch = new ArrayMap<>(999);
                    count = 0;
                }
            }
            // Flushes the final partial batch, which holds fewer than 999 entries.
            if (count > 0) {
                loadSeasons(batch);
            }
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `_id`,`name`,`num_episodes`,`contentid` FROM `seasons` WHERE `contentid` IN (");
        int keyCount = keySet.size();
        ConverterUtils.appendPlaceholders(builder, keyCount);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount + 0);
        int i = 1;
        // Keys are bound in keySet order, and a null key takes the bindNull branch.
        for (String key : keySet) {
            if (key == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, key);
            }
            i++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int contentIdIndex = CursorUtil.getColumnIndex(query, "contentid");
            // The result has no column to link seasons back to their content
            if (contentIdIndex == -1) {
                return;
            }
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "num_episodes");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "contentid");
            while (query.moveToNext()) {
                // Rows with a NULL contentid, or one not present in map, are skipped.
                if (!query.isNull(contentIdIndex)) {
                    ArrayList<DataRecord> seasons = map.getOrDefault(query.getString(contentIdIndex), null);
                    if (seasons != null) {
                        DataRecord dataRecord = new DataRecord();
                        // Pairing is _id to name, name to value, num_episodes to count and
                        // contentid to label.
                        dataRecord.name = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        dataRecord.value = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        dataRecord.count = query.getInt(columnIndexOrThrow3);
                        dataRecord.label = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        seasons.add(dataRecord);
                    }
                }
            }
        } finally {
            query.close();
        }
    }
}
