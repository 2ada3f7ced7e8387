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
 * Maps the rows of the title-search statement from ContentDaoImpl.observeContentByKey into a
 * TransactionInfo list, using the same column mapping as GenreContentsQuery.
 */
public final class TitleSearchQuery implements Callable {
    public final ContentDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public TitleSearchQuery(ContentDaoImpl dao, RoomSQLiteQuery sqLiteQuery) {
        this.dao = dao;
        this.statement = sqLiteQuery;
    }

    /**
     * The statement must stay usable across repeated call() runs, so release() is called only here
     * and never inside call().
     */
    @Override
    public final void finalize() {
        statement.release();
    }

    @Override
    public final Object call() {
        boolean z;
        Cursor query = DBUtil.query(dao.database, statement, false, null);
        try {
            // Indices are looked up by column name once per call and reused for every row, so the
            // mapping depends on names, not on column order.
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
            // Sized to the row count up front. No matching titles gives an empty list rather than
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                TransactionInfo transactionInfo = new TransactionInfo();
                transactionInfo.id = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                // Integer and flag columns use getInt directly, with no isNull check before the
                // read.
                transactionInfo.state = query.getInt(columnIndexOrThrow2);
                transactionInfo.mimeType = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // A NULL release_date is handed on as a null Long instead of being read as 0.
                transactionInfo.updateDate = DateConverter.toDate(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                transactionInfo.stopReason = query.getInt(columnIndexOrThrow5);
                transactionInfo.videoId = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                // Any nonzero stored value maps to true, not just 1.
                if (query.getInt(columnIndexOrThrow7) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                transactionInfo.isSelected = z;
                transactionInfo.title = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                transactionInfo.url = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                transactionInfo.name = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                transactionInfo.trackInfo = ConverterUtils.fromJson(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                transactionInfo.uri = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                transactionInfo.keyType = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                transactionInfo.hasSeason = query.getInt(columnIndexOrThrow14) != 0;
                transactionInfo.isDeleted = query.getInt(columnIndexOrThrow15) != 0;
                transactionInfo.episodeId = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                transactionInfo.contentId = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                transactionInfo.seasonId = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                transactionInfo.seasonTitle = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                arrayList.add(transactionInfo);
            }
            return arrayList;
        } finally {
            // Closed in finally, so a throw while mapping a row still closes the cursor.
            query.close();
        }
    }
}
