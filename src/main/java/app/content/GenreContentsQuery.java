/*
 * Runs the genre-filter statement each time call() is invoked and returns a fresh ArrayList of
 * TransactionInfo objects, in the order the cursor yields rows. ContentDaoImpl hands this object
 * to Room's invalidation tracker as the source of a LiveData. The statement arrives already bound
 * and is only read here, so every run uses the same arguments. Each run opens its own cursor
 * through the DAO's database and closes it in a finally block, so a failed mapping leaves no
 * cursor open.
 */
package app.content;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.TransactionInfo;

import app.date.DateConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.converter.ConverterUtils;

/**
 * Maps every row of the statement it was built with into a TransactionInfo list.
 * ContentDaoImpl.observeContentsByGenres creates it with one bound value per requested genre.
 */
public final class GenreContentsQuery implements Callable {
    /**
     * call() reads only dao.database from this reference.
     */
    public final ContentDaoImpl dao;
    /**
     * Bound by ContentDaoImpl before construction and never rebound here.
     */
    public final RoomSQLiteQuery statement;

    public GenreContentsQuery(ContentDaoImpl dao, RoomSQLiteQuery sqLiteQuery) {
        this.dao = dao;
        this.statement = sqLiteQuery;
    }

    /**
     * call() never calls release() on the statement, so it can run any number of times. That call
     * is left until this object is finalized.
     */
    @Override
    public final void finalize() {
        statement.release();
    }

    @Override
    public final Object call() {
        boolean nonZero;
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // All nineteen columns are resolved by name before any row is read. If one is absent,
            // getColumnIndexOrThrow throws and call() fails without returning a partial list.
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
            // The list is presized to the row count, so a query with no matches returns an empty
            // list, never null.
            ArrayList contents = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TransactionInfo transactionInfo = new TransactionInfo();
                transactionInfo.id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                transactionInfo.type = cursor.getInt(typeIndex);
                transactionInfo.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                // A NULL release_date passes null to DateConverter.toDate. Otherwise the stored
                // long is boxed first.
                transactionInfo.releaseDate = DateConverter.toDate(cursor.isNull(releaseDateIndex) ? null : Long.valueOf(cursor.getLong(releaseDateIndex)));
                transactionInfo.menuId = cursor.getInt(menuIdIndex);
                transactionInfo.popularity = cursor.isNull(popularityIndex) ? null : cursor.getString(popularityIndex);
                // A stored 1 gives true and 0 gives false. freelyAvailable and
                // authenticationNeeded below apply the same nonzero test in one expression.
                if (cursor.getInt(promotionalPosterIndex) != 0) {
                    nonZero = true;
                } else {
                    nonZero = false;
                }
                transactionInfo.promotionalPoster = nonZero;
                transactionInfo.censor = cursor.isNull(censorIndex) ? null : cursor.getString(censorIndex);
                transactionInfo.mainGenre = cursor.isNull(mainGenreIndex) ? null : cursor.getString(mainGenreIndex);
                transactionInfo.ageGroup = cursor.isNull(ageGroupIndex) ? null : cursor.getString(ageGroupIndex);
                // The stored genres text is decoded by ConverterUtils.fromJson, which receives
                // null for a NULL column.
                transactionInfo.genres = ConverterUtils.fromJson(cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex));
                transactionInfo.director = cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex);
                transactionInfo.production = cursor.isNull(productionIndex) ? null : cursor.getString(productionIndex);
                transactionInfo.freelyAvailable = cursor.getInt(freelyAvailableIndex) != 0;
                transactionInfo.authenticationNeeded = cursor.getInt(authenticationNeededIndex) != 0;
                transactionInfo.portraitPosterId = cursor.isNull(portraitPosterIdIndex) ? null : cursor.getString(portraitPosterIdIndex);
                transactionInfo.landscapePosterId = cursor.isNull(landscapePosterIdIndex) ? null : cursor.getString(landscapePosterIdIndex);
                transactionInfo.trailerFileUrl = cursor.isNull(trailerFileUrlIndex) ? null : cursor.getString(trailerFileUrlIndex);
                // String columns all follow one pattern: SQL NULL becomes a Java null, and any
                // other value is read with getString.
                transactionInfo.status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                contents.add(transactionInfo);
            }
            return contents;
        } finally {
            // Closing here frees the cursor on both the normal and the exceptional path. The
            // statement itself stays open for the next run.
            cursor.close();
        }
    }
}
