/*
 * Builds the app's Room database in the file "rabbit_database" and exposes six abstract DAO
 * getters that Room implements. getInstance creates the database lazily under a class-wide lock
 * and registers three one-step migrations. The 2-to-3 step adds a downloads table keyed by _id.
 * The 3-to-4 step drops that table and creates downloads_new keyed by videoId. A fixed pool of
 * four threads, databaseWriteExecutor, is created with the class and shared by all callers.
 */
package com.dalretec.android.database;

import android.content.Context;
import android.util.Log;

import app.content.ContentDao;
import app.content.DownloadDao;
import app.content.DownloadItemDao;
import app.content.EpisodeDao;
import app.content.RecordDao;
import app.content.SeasonDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RabbitRoomDatabase extends RoomDatabase {

    /**
     * Tag for the migration debug logs; getSimpleName yields "RabbitRoomDatabase".
     */
    public static final String logTag = RabbitRoomDatabase.class.getSimpleName();

    /**
     * Room generates the subclass that implements these abstract DAO getters.
     */
    public abstract ContentDao contentDao();

    public abstract DownloadDao downloadDao();

    public abstract DownloadItemDao downloadItemDao();

    public abstract EpisodeDao episodeDao();

    public abstract RecordDao recordDao();

    public abstract SeasonDao seasonDao();

    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check in getInstance
     * also sees the fully built database.
     */
    public static volatile RabbitRoomDatabase instance = null;

    /**
     * Created once when the class is initialized; tasks beyond the four running ones wait in the
     * pool's unbounded queue.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);

    public static RabbitRoomDatabase getInstance(final Context context) {

        // Double-checked locking: the outer check skips the lock once the database exists, and the
        // inner one stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (RabbitRoomDatabase.class) {
                if (instance == null) {
                    // Room gets the application context, so the database does not hold on to
                    // whatever activity or other context the caller passed in.
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<RabbitRoomDatabase> builder = Room.databaseBuilder(applicationContext, RabbitRoomDatabase.class, "rabbit_database");
                    RoomDatabase.Callback callback = new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(SupportSQLiteDatabase db) {
                        }

                        @Override
                        public void onOpen(SupportSQLiteDatabase db) {
                        }
                    };
                    builder.addCallback(callback);
                    // Room links these steps by their start and end versions. For example, a
                    // version-2 file opened by a version-4 schema runs 2-3 and then 3-4.
                    builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    /**
     * Step from version 1 to 2; its migrate body runs no SQL, so the schema is left as it was.
     */
    static class Migration1To2 extends Migration {

        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }

    }

    public final static Migration1To2 MIGRATION_1_2 = new Migration1To2();

    static class Migration2To3 extends Migration {

        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(logTag, new StringBuilder().append("running migration from 2-3").append(database.getVersion()).toString());
            // No IF NOT EXISTS here, so this step fails if downloads already exists.
            // downloadedStatus is the only nullable column, and downloadPercentage defaults to 0.
            database.execSQL("CREATE TABLE `downloads` (`_id` TEXT NOT NULL, `downloadFileSize` INTEGER NOT NULL, `downloadPercentage` REAL NOT NULL DEFAULT 0 , `downloadedStatus` TEXT, `episodeid` TEXT NOT NULL, `contentid` TEXT NOT NULL, `quality` TEXT NOT NULL,`audio` TEXT NOT NULL,`subtitle` TEXT NOT NULL,`path` TEXT NOT NULL,`platform` TEXT NOT NULL,PRIMARY KEY(`_id`),UNIQUE(`_id`))");
            // The index name follows Room's index_<table>_<column> form, here with the column _id.
            database.execSQL("CREATE UNIQUE INDEX index_downloads__id ON `downloads` (`_id`)");
        }
    }

    public final static Migration2To3 MIGRATION_2_3 = new Migration2To3();


    static class Migration3To4 extends Migration {

        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(logTag, new StringBuilder().append("running migration from 3-4").append(database.getVersion()).toString());
            // Rows in downloads are not copied anywhere, so downloads recorded at version 3 are
            // gone after this step.
            database.execSQL("DROP TABLE IF EXISTS 'downloads' ");
            // Dropping downloads_new first means the CREATE TABLE below, which has no IF NOT
            // EXISTS, cannot fail on an existing table.
            database.execSQL("DROP TABLE IF EXISTS 'downloads_new' ");
            // Deleting a content_table or episodes row deletes its rows here through ON DELETE
            // CASCADE. episodeid and seasonid may be null, and SQLite does not check a foreign key
            // whose column is null. seasonid has no foreign key.
            database.execSQL("CREATE TABLE `downloads_new` (`_id` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `title` TEXT NOT NULL, `uri` TEXT NOT NULL,  `keyType` TEXT NOT NULL, `videoId` TEXT NOT NULL, `state` INTEGER NOT NULL , `start_time_ms` INTEGER NOT NULL , `update_time_ms` INTEGER NOT NULL ,`content_length` INTEGER NOT NULL, `stop_reason` INTEGER NOT NULL ,`failure_reason` INTEGER NOT NULL , `percent_downloaded` REAL NOT NULL , `bytes_downloaded` INTEGER NOT NULL,  `episodeid` TEXT, `contentid` TEXT NOT NULL, `seasonid` TEXT ,`hasSeason` INTEGER  NOT NULL, `keyDetails` TEXT NOT NULL, PRIMARY KEY(`videoId`),FOREIGN KEY(contentid) REFERENCES content_table(_id)  ON UPDATE NO ACTION ON DELETE CASCADE ,FOREIGN KEY(episodeid) REFERENCES episodes(_id) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // Unique index on the primary key column videoId, named in Room's
            // index_<table>_<column> form.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_downloads_new_videoId` ON `downloads_new` (`videoId`)");
        }
    }

    public final static Migration3To4 MIGRATION_3_4 = new Migration3To4();

}
