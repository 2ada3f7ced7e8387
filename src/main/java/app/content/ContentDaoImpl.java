/*
 * Reads and writes rows of content_table through Room, and fills season lists from the seasons
 * table. Inserts, updates and the inactive delete each run in their own transaction.
 * getContentById maps at most one row by _id. The observe methods build and bind a
 * RoomSQLiteQuery, wrap it in a Callable, and hand it to the invalidation tracker, which re-runs
 * the query as LiveData when a named table changes. loadSeasons appends matching seasons to
 * caller-supplied lists and splits very large key sets into batches. Statements are owned
 * differently: the delete statement lives as long as the DAO, the lookup statement is released on
 * return, and each observe statement passes to its Callable.
 */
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
    /**
     * Shared with the Callable classes, which run their queries through dao.database rather than
     * holding their own database reference.
     */
    public final RoomDatabase database;
    /**
     * Used only by insertContent, which returns the id it reports.
     */
    public final ContentInsertAdapter insertAdapter;
    /**
     * Used only by updateContent.
     */
    public final ContentUpdateAdapter updateAdapter;
    /**
     * Acquired and released once per deleteInactiveContent call, so each call reuses this single
     * object.
     */
    public final ContentDeleteQuery statusStatement;

    /**
     * The statement used by deleteInactiveContent is built once here and reused by every call.
     */
    public ContentDaoImpl(RabbitRoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ContentInsertAdapter(database);
        this.updateAdapter = new ContentUpdateAdapter(database);
        new AtomicBoolean(false);
        this.statusStatement = new ContentDeleteQuery(database);
    }

    @Override
    public final int deleteInactiveContent() {
        database.assertNotMainThread();
        // The statement is acquired before the transaction opens, so the finally block must hand
        // it back even if beginTransaction or the delete throws.
        SupportSQLiteStatement statement = statusStatement.acquire();
        // Placeholder 1 always takes the literal "inactive". Callers cannot choose another value.
        statement.bindString(1, "inactive");
        database.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when executeUpdateDelete() returns
            // normally. endTransaction() and the hand-back through statusStatement.release run
            // either way.
            int deletedRows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.statusStatement.release(statement);
        }
    }

    @Override
    public final void updateContent(TransactionInfo transactionInfo) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // If handle() throws, setTransactionSuccessful() is skipped and only endTransaction()
            // runs.
            this.updateAdapter.handle(transactionInfo);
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
            long rowId = this.insertAdapter.insertAndReturnId(transactionInfo);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final TransactionInfo getContentById(String id) {
        boolean nonZero;
        // Unlike the observe methods, this statement gets release() as soon as the cursor is
        // closed, because it is used once.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM content_table WHERE content_table._id = ?", 1);
        // A null id binds SQL NULL. Because "_id = NULL" is never true in SQL, that call finds no
        // row and returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // The thread check runs after binding but before the query, so a main-thread call fails
        // before any cursor is opened.
        this.database.assertNotMainThread();
        TransactionInfo result = null;
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Every column is resolved by name before any row is read. If one is absent,
            // getColumnIndexOrThrow throws and no object is built.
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
            // Only the first row is mapped. With no row, result stays null and null is returned.
            if (cursor.moveToFirst()) {
                TransactionInfo content = new TransactionInfo();
                content.id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                content.type = cursor.getInt(typeIndex);
                content.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                // A NULL release_date passes null to DateConverter.toDate. Otherwise the stored
                // long is boxed and converted.
                content.releaseDate = DateConverter.toDate(cursor.isNull(releaseDateIndex) ? null : Long.valueOf(cursor.getLong(releaseDateIndex)));
                content.menuId = cursor.getInt(menuIdIndex);
                content.popularity = cursor.isNull(popularityIndex) ? null : cursor.getString(popularityIndex);
                // A stored 1 gives true and 0 gives false. freelyAvailable and
                // authenticationNeeded below use the same nonzero test in a single expression.
                if (cursor.getInt(promotionalPosterIndex) != 0) {
                    nonZero = true;
                } else {
                    nonZero = false;
                }
                content.promotionalPoster = nonZero;
                content.censor = cursor.isNull(censorIndex) ? null : cursor.getString(censorIndex);
                content.mainGenre = cursor.isNull(mainGenreIndex) ? null : cursor.getString(mainGenreIndex);
                content.ageGroup = cursor.isNull(ageGroupIndex) ? null : cursor.getString(ageGroupIndex);
                // genres is stored as text and decoded by ConverterUtils.fromJson, which gets null
                // when the column is NULL.
                content.genres = ConverterUtils.fromJson(cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex));
                content.director = cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex);
                content.production = cursor.isNull(productionIndex) ? null : cursor.getString(productionIndex);
                content.freelyAvailable = cursor.getInt(freelyAvailableIndex) != 0;
                content.authenticationNeeded = cursor.getInt(authenticationNeededIndex) != 0;
                content.portraitPosterId = cursor.isNull(portraitPosterIdIndex) ? null : cursor.getString(portraitPosterIdIndex);
                content.landscapePosterId = cursor.isNull(landscapePosterIdIndex) ? null : cursor.getString(landscapePosterIdIndex);
                content.trailerFileUrl = cursor.isNull(trailerFileUrlIndex) ? null : cursor.getString(trailerFileUrlIndex);
                content.status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                result = content;
            }
            return result;
        } finally {
            // The cursor is closed before the statement is released. Both steps run even when
            // mapping throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final LiveData observePromotionalContent() {
        // Returns at most 7 rows with primotionalposter = 1 and status 'active', newest
        // release_date first. The query re-runs whenever content_table is invalidated.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_table"}, false, new ContentListFetchCallable(this, RoomSQLiteQuery.acquire("SELECT * from content_table WHERE primotionalposter = 1  AND content_table.status = 'active' ORDER BY release_date DESC LIMIT 7", 0)));
    }

    @Override
    public final LiveData observeContentsByGenres(ArrayList genres) {
        // One placeholder per list element. Elements are bound from 1 in list order, and null
        // elements take the bindNull branch.
        StringBuilder builder = new StringBuilder("SELECT * FROM content_table WHERE (genres LIKE ?");
        // genres must not be null, because size() is called on it directly.
        int size = genres.size();
        // The first placeholder is already in the prefix, so the loop adds size - 1 more. For
        // example, ["drama","comedy","crime"] gives "(genres LIKE ? OR genres LIKE ? OR genres
        // LIKE ?)".
        for (int i = 1; i < size; i++) {
            builder.append(" OR genres LIKE ?");
        }
        builder.append(")");
        // The argument count equals the number of list elements, which matches the values bound
        // below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int argIndex = 1;
        for (String genre : (ArrayList<String>) genres) {
            if (genre == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, genre);
            }
            argIndex++;
        }
        // Only content_table is watched, so changes to other tables do not refresh this LiveData.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_table"}, false, new GenreContentsQuery(this, statement));
    }

    @Override
    public final LiveData observeAllContent() {
        // Rows of any other status are excluded. There is no LIMIT, so all active rows are
        // returned, newest release_date first.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"content_table"}, false, new ContentListCallable(this, RoomSQLiteQuery.acquire("SELECT * from content_table where content_table.status = 'active'   ORDER BY release_date DESC", 0)));
    }

    @Override
    public final LiveData observeContentList() {
        // Returns every row regardless of status. seasons is watched as well as content_table, so
        // a change to either re-runs the query. Passing true runs the callable inside a database
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"seasons", "content_table"}, true, new ContentTransactionCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM content_table ORDER BY release_date DESC", 0)));
    }

    @Override
    public final LiveData observeContentByTitle(String title) {
        // The title is bound as given. LIKE matches a plain string as the whole title, so any %
        // wildcards must already be in title.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT content_table.* FROM content_table JOIN ContentsFts ON (content_table._id = ContentsFts._id) WHERE ContentsFts.title LIKE ?", 1);
        if (title == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, title);
        }
        // Both the content table and the ContentsFts table are watched, because a change to either
        // can change the join result.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_table", "ContentsFts"}, false, new TitleSearchQuery(this, statement));
    }

    /**
     * Appends to each list in map the seasons rows whose contentid equals that list's key. Lists
     * are never cleared, so running twice with the same map adds each season twice, and keys with
     * no matching rows keep their lists unchanged.
     */
    public final void loadSeasons(ArrayMap<String, ArrayList<DataRecord>> map) {
        Set<String> keySet = map.keySet();
        // An empty map returns before any SQL is built, which also avoids an empty IN () list.
        if (keySet.isEmpty()) {
            return;
        }
        // Large maps are processed in batches of 999 keys
        if (map.size() > 999) {
            // put stores the same list objects that map holds, so seasons appended while a batch
            // is processed land in the caller's lists.
            ArrayMap<String, ArrayList<DataRecord>> batch = new ArrayMap<>(999);
            int size = map.size();
            int index = 0;
            int count = 0;
            // Keys are copied in index order. For 2500 keys, batches of 999 and 999 are flushed
            // inside the loop, and the remaining 502 are flushed after it. Each recursive call has
            // 999 keys or fewer and takes the direct path.
            while (index < size) {
                batch.put(map.keyAt(index), map.valueAt(index));
                index++;
                count++;
                if (count == 999) {
                    loadSeasons(batch);
                    batch = new ArrayMap<>(999);
                    count = 0;
                }
            }
            // Flushes the final partial batch. With an exact multiple of 999 keys, count is 0 here
            // and nothing more runs.
            if (count > 0) {
                loadSeasons(batch);
            }
            // Returning here keeps the oversized map from being queried in one statement.
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `_id`,`name`,`num_episodes`,`contentid` FROM `seasons` WHERE `contentid` IN (");
        int keyCount = keySet.size();
        // keyCount is passed both to appendPlaceholders and as the argument count, and the loop
        // below binds exactly keyCount values.
        ConverterUtils.appendPlaceholders(builder, keyCount);
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount + 0);
        int argIndex = 1;
        // Keys are bound in keySet order, and a null key takes the bindNull branch.
        for (String key : keySet) {
            if (key == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, key);
            }
            argIndex++;
        }
        // As in getContentById, the cursor is not copied and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing, so the next check can leave the lists
            // untouched.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "contentid");
            // The result has no column to link seasons back to their content
            if (keyIndex == -1) {
                return;
            }
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int numEpisodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num_episodes");
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentid");
            while (cursor.moveToNext()) {
                // Rows with a NULL contentid cannot be matched to a key and are skipped.
                if (!cursor.isNull(keyIndex)) {
                    // A contentid that is not a key in map yields null, and that row is dropped.
                    ArrayList<DataRecord> seasons = map.getOrDefault(cursor.getString(keyIndex), null);
                    if (seasons != null) {
                        DataRecord season = new DataRecord();
                        // Pairing is _id to id, name to name, num_episodes to numEpisodes and
                        // contentid to contentId.
                        season.id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        season.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        // num_episodes is read with getInt and has no null check, unlike the
                        // string columns.
                        season.numEpisodes = cursor.getInt(numEpisodesIndex);
                        season.contentId = cursor.isNull(contentIdIndex) ? null : cursor.getString(contentIdIndex);
                        seasons.add(season);
                    }
                }
            }
        } finally {
            // The cursor is closed even when mapping throws. Lists that were already filled keep
            // the seasons added before the failure.
            cursor.close();
        }
    }
}
