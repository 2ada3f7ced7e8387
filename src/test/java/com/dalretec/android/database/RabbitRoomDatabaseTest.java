package com.dalretec.android.database;

import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.model.DownloadEntity;
import app.network.model.ContentItem;
import app.sync.ContentSyncManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RabbitRoomDatabaseTest {

    @After
    public void tearDown() {
        TestDatabase.close();
    }

    private static boolean hasTable(SupportSQLiteDatabase db, String name) {
        try (android.database.Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{name})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void opensNewDatabaseFileAndMigratesVersion2FileToVersion4() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RabbitRoomDatabase db = TestDatabase.open();
        sync(catalogue());
        assertEquals(4, onDb(() -> db.getOpenHelper().getWritableDatabase().getVersion()).intValue());
        assertTrue(context.getDatabasePath("rabbit_database").exists());

        TestDatabase.close();
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("rabbit_database").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            old.execSQL("DROP TABLE downloads_new");
            old.setVersion(2);
        }

        RabbitRoomDatabase migrated = RabbitRoomDatabase.getInstance(context);
        SupportSQLiteDatabase sql = onDb(() -> migrated.getOpenHelper().getWritableDatabase());
        assertEquals(4, sql.getVersion());
        assertTrue(onDb(() -> hasTable(sql, "downloads_new")));
        assertFalse(onDb(() -> hasTable(sql, "downloads")));
        assertEquals("Alpha Story", onDb(() -> migrated.contentDao().getContentById("c1")).title);
    }

    @Test
    public void deletingContentRowCascadesToSeasonsEpisodesAndDownloads() throws Exception {
        RabbitRoomDatabase db = TestDatabase.open();
        ContentSyncManager manager = sync(catalogue());
        DownloadEntity download = new DownloadEntity();
        download.id = "r1";
        download.videoId = "v1";
        download.mimeType = "video/mp4";
        download.title = "Pilot";
        download.uri = "https://127.0.0.1/m1";
        download.keyType = "none";
        download.keyDetails = "";
        download.contentId = "c1";
        download.seasonId = "s1";
        download.episodeId = "e1";
        onDb(() -> manager.recordDao.insert(download));

        List<ContentItem> next = catalogue();
        next.get(0).status = "inactive";
        sync(next);

        assertNull(onDb(() -> db.contentDao().getContentById("c1")));
        assertNull(onDb(() -> db.seasonDao().findById("s1")));
        assertNull(onDb(() -> db.episodeDao().findById("e1")));
        assertNull(onDb(() -> db.recordDao().findByVideoId("v1")));
        assertNotNull(onDb(() -> db.seasonDao().findById("s3")));
    }
}
