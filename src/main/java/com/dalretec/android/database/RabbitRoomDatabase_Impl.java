/*
 * Defines the SQLite schema of a Room database and hands out DAO objects over it. The schema holds
 * content rows with a full-text index on their titles, seasons and episodes chained to them,
 * per-episode rows, a one-row-per-content date table and download records. createOpenHelper wraps
 * a RoomOpenHelper delegate that creates the tables on a new file, checks an existing file against
 * the expected layout, and turns on foreign keys each time a connection opens.
 * createInvalidationTracker lists the tables for change observers, and clearAllTables empties them
 * in one transaction. Each DAO accessor builds its implementation once per database instance,
 * under the instance lock.
 */
package com.dalretec.android.database;

import android.content.Context;
import android.database.Cursor;

import app.content.ContentDao;
import app.content.ContentDaoImpl;
import app.content.DownloadDao;
import app.content.DownloadItemDao;
import app.content.DownloadItemDaoImpl;
import app.content.EpisodeDao;
import app.content.EpisodeDaoImpl;
import app.content.RecordDao;
import app.content.RecordDaoImpl;
import app.content.SeasonDao;
import app.content.SeasonDaoImpl;
import app.content.WatchHistoryDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RoomDatabase calls these overrides: createOpenHelper and createInvalidationTracker while the
 * database is set up, clearAllTables on request, and the DAO accessors whenever callers ask for a
 * DAO.
 */
public final class RabbitRoomDatabase_Impl extends RabbitRoomDatabase {
  public static final int INDEX_START = 0;
  /**
   * The DAO fields are volatile because the accessors read them without the lock first; volatile
   * makes sure a thread on that fast path sees a fully built object written by another thread
   * inside the synchronized block.
   */
  public volatile ContentDaoImpl contentDao;

  public volatile RecordDaoImpl recordDao;

  public volatile EpisodeDaoImpl episodeDao;

  public volatile DownloadItemDaoImpl downloadItemDao;

  public volatile SeasonDaoImpl seasonDao;

  /**
   * Holds the object that downloadDao() returns. Its declared type is the concrete
   * WatchHistoryDao, unlike the interface each accessor returns.
   */
  public volatile WatchHistoryDao watchHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The integer passed to the delegate is the schema version that RoomOpenHelper compares with
    // the file's stored version to decide whether migrations must run.
    final RoomOpenHelper openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every row is keyed by the text _id. release_date is the only column with an explicit
        // DEFAULT null, and onValidateSchema expects that default too. Changing a column here
        // means changing its TableInfo.Column entry as well, or the next open of an existing file
        // fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_table` (`_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `release_date` INTEGER DEFAULT null, `menu_id` INTEGER NOT NULL, `popularity` TEXT, `primotionalposter` INTEGER NOT NULL, `censor` TEXT, `main_genre` TEXT, `age_group` TEXT, `genres` TEXT, `director` TEXT, `production` TEXT, `freely_available` INTEGER NOT NULL, `authentication_needed` INTEGER NOT NULL, `portrait_posterid` TEXT, `landscape_posterid` TEXT, `trailer_fileurl` TEXT, `status` TEXT, PRIMARY KEY(`_id`))");
        // The primary key already makes _id unique. The index is still part of the expected layout
        // checked in onValidateSchema, so removing it here alone would make validation fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_table__id` ON `content_table` (`_id`)");
        // content=`content_table` makes this an external-content FTS4 table. It stores only the
        // full-text index and reads row text from content_table, so the four triggers below must
        // keep that index in step, with content_table's rowid used as the FTS docid.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ContentsFts` USING FTS4(`_id` INTEGER NOT NULL, `title` TEXT, content=`content_table`)");
        // Before-triggers remove the old index entry while the OLD row values still exist, and
        // after-triggers add the new entry once the row is written. For example, an update to the
        // title of the row with rowid 5 first deletes docid 5, then inserts docid 5 with the new
        // title.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ContentsFts_BEFORE_UPDATE BEFORE UPDATE ON `content_table` BEGIN DELETE FROM `ContentsFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ContentsFts_BEFORE_DELETE BEFORE DELETE ON `content_table` BEGIN DELETE FROM `ContentsFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ContentsFts_AFTER_UPDATE AFTER UPDATE ON `content_table` BEGIN INSERT INTO `ContentsFts`(`docid`, `_id`, `title`) VALUES (NEW.`rowid`, NEW.`_id`, NEW.`title`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ContentsFts_AFTER_INSERT AFTER INSERT ON `content_table` BEGIN INSERT INTO `ContentsFts`(`docid`, `_id`, `title`) VALUES (NEW.`rowid`, NEW.`_id`, NEW.`title`); END");
        // ON DELETE CASCADE means that deleting a season deletes its episodes, once foreign keys
        // are on (see onOpen). seasons is created further down, and SQLite accepts a reference to
        // a table that does not exist yet, so the order of these statements does not matter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`_id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `cast` TEXT, `landscape_posterid` TEXT, `media_file_url` TEXT, `duration` INTEGER NOT NULL, `recordStatus` TEXT, `seasonid` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`seasonid`) REFERENCES `seasons`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_episodes__id_seasonid` ON `episodes` (`_id`, `seasonid`)");
        // This is one link in a cascade chain: deleting a content_table row removes its seasons,
        // their episodes, and then each episode's mediastatics, mediauploadstatus, subtitle and
        // downloads_new rows. The unique index pairs _id with episodeid, in that order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mediastatics` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeid` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL, `download_count` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, FOREIGN KEY(`episodeid`) REFERENCES `episodes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mediastatics__id_episodeid` ON `mediastatics` (`_id`, `episodeid`)");
        // Like mediastatics, each row references one episode and is removed when that episode is
        // deleted. The five step columns are NOT NULL integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mediauploadstatus` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeid` INTEGER NOT NULL, `step_1` INTEGER NOT NULL, `step_2` INTEGER NOT NULL, `step_3` INTEGER NOT NULL, `step_4` INTEGER NOT NULL, `step_5` INTEGER NOT NULL, FOREIGN KEY(`episodeid`) REFERENCES `episodes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mediauploadstatus__id` ON `mediauploadstatus` (`_id`)");
        // A standalone table with no foreign keys. menu_id is a separate NOT NULL column alongside
        // the AUTOINCREMENT key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `main_content_menu` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menu_id` INTEGER NOT NULL, `en_name` TEXT, `hi_name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_main_content_menu__id` ON `main_content_menu` (`_id`)");
        // The contentid reference ties each season to a content row. contentid may be NULL, and
        // SQLite does not check NULL foreign keys, so such a season has no parent and is not
        // removed by any cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `seasons` (`_id` TEXT NOT NULL, `name` TEXT, `num_episodes` INTEGER NOT NULL, `contentid` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`contentid`) REFERENCES `content_table`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_seasons__id` ON `seasons` (`_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `subtitle` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language_label` TEXT, `source_language` TEXT, `subtitle_fileId` TEXT, `episodeid` INTEGER NOT NULL, FOREIGN KEY(`episodeid`) REFERENCES `episodes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subtitle__id` ON `subtitle` (`_id`)");
        // contentid is both the primary key and a foreign key, so each content row has at most one
        // row here, and deleting the content removes it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchEntity` (`contentid` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`contentid`), FOREIGN KEY(`contentid`) REFERENCES `content_table`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WatchEntity_contentid` ON `WatchEntity` (`contentid`)");
        // The primary key is videoId, not _id. episodeid and seasonid are nullable, so a download
        // that has no episode still satisfies its foreign keys through the required contentid
        // alone. Deleting either its content or its episode deletes the download.
        db.execSQL("CREATE TABLE IF NOT EXISTS `downloads_new` (`_id` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `title` TEXT NOT NULL, `uri` TEXT NOT NULL, `keyType` TEXT NOT NULL, `videoId` TEXT NOT NULL, `state` INTEGER NOT NULL, `start_time_ms` INTEGER NOT NULL, `update_time_ms` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `stop_reason` INTEGER NOT NULL, `failure_reason` INTEGER NOT NULL, `percent_downloaded` REAL NOT NULL, `bytes_downloaded` INTEGER NOT NULL, `episodeid` TEXT, `contentid` TEXT NOT NULL, `seasonid` TEXT, `hasSeason` INTEGER NOT NULL, `keyDetails` TEXT NOT NULL, PRIMARY KEY(`videoId`), FOREIGN KEY(`contentid`) REFERENCES `content_table`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`episodeid`) REFERENCES `episodes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_downloads_new_videoId` ON `downloads_new` (`videoId`)");
        // room_master_table holds the identity hash that RoomOpenHelper compares on each open with
        // the hash strings passed to its constructor. INSERT OR REPLACE keeps a single row even if
        // this runs again after dropAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e551fd249d139137abaf72a8971e28b3')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // For each table, onValidateSchema builds the expected TableInfo, reads the actual one
        // from the file with TableInfo.read and compares the two. It returns at the first
        // mismatch, so a failure names only one table. RoomOpenHelper turns a false result into an
        // exception carrying this message.
        final HashMap<String, TableInfo.Column> _columnsContentTable = new HashMap<String, TableInfo.Column>(19);
        // The fourth argument is the column's position in the primary key: 1 for the single key
        // column, 0 for every other column. The third argument says whether NOT NULL is required.
        // Every entry must match the CREATE statement column for column, or an unchanged database
        // is reported as different.
        _columnsContentTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default string "null" mirrors DEFAULT null in the CREATE statement. Columns declared
        // with no default pass a real null instead.
        _columnsContentTable.put("release_date", new TableInfo.Column("release_date", "INTEGER", false, 0, "null", TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("menu_id", new TableInfo.Column("menu_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("popularity", new TableInfo.Column("popularity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("primotionalposter", new TableInfo.Column("primotionalposter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("censor", new TableInfo.Column("censor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("main_genre", new TableInfo.Column("main_genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("age_group", new TableInfo.Column("age_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("production", new TableInfo.Column("production", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("freely_available", new TableInfo.Column("freely_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("authentication_needed", new TableInfo.Column("authentication_needed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("portrait_posterid", new TableInfo.Column("portrait_posterid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("landscape_posterid", new TableInfo.Column("landscape_posterid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("trailer_fileurl", new TableInfo.Column("trailer_fileurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // content_table declares no foreign keys, so the expected set stays empty. The constructor
        // argument is only a capacity hint, not a count that is checked.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentTable = new HashSet<TableInfo.Index>(1);
        _indicesContentTable.add(new TableInfo.Index("index_content_table__id", true, Arrays.asList("_id")));
        final TableInfo _infoContentTable = new TableInfo("content_table", _columnsContentTable, _foreignKeysContentTable, _indicesContentTable);
        // TableInfo.read inspects the file as it is now, so a table that is missing or has changed
        // produces a TableInfo that is not equal to the expected one.
        final TableInfo _existingContentTable = TableInfo.read(db, "content_table");
        if (! _infoContentTable.equals(_existingContentTable)) {
          // The message names the table and its entity class and prints both layouts, so a failure
          // report shows exactly which column, key or index differs.
          return new RoomOpenHelper.ValidationResult(false, "content_table(com.dalretec.android.entity.ContentEntity).\n"
                  + " Expected:\n" + _infoContentTable + "\n"
                  + " Found:\n" + _existingContentTable);
        }
        // FTS tables are checked differently from ordinary tables: only their column names and
        // their creation options are compared, not column types or NOT NULL flags.
        final HashSet<String> _columnsContentsFts = new HashSet<String>(2);
        _columnsContentsFts.add("_id");
        _columnsContentsFts.add("title");
        final FtsTableInfo _infoContentsFts = new FtsTableInfo("ContentsFts", _columnsContentsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ContentsFts` USING FTS4(`_id` INTEGER NOT NULL, `title` TEXT, content=`content_table`)");
        // Read the existing FTS table's column names and its creation options
        final Cursor _columnsCursor = db.query("PRAGMA table_info(`ContentsFts`)");
        final HashSet<String> _existingColumnsContentsFts = new HashSet<String>();
        try {
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            while (_columnsCursor.moveToNext()) {
              _existingColumnsContentsFts.add(_columnsCursor.getString(_nameIndex));
            }
          }
        } finally {
          _columnsCursor.close();
        }
        final Cursor _sqlCursor = db.query("SELECT * FROM sqlite_master WHERE `name` = 'ContentsFts'");
        String _createSqlContentsFts;
        try {
          // When sqlite_master has no ContentsFts row, this falls back to an empty string. In that
          // case the column set read above is empty too, so the check fails.
          _createSqlContentsFts = _sqlCursor.moveToFirst() ? _sqlCursor.getString(_sqlCursor.getColumnIndexOrThrow("sql")) : "";
        } finally {
          _sqlCursor.close();
        }
        // The options are parsed out of the stored CREATE text, so a table created without
        // content=`content_table` fails the comparison even if its columns match.
        final Set<String> _existingOptionsContentsFts = FtsTableInfo.parseOptions(_createSqlContentsFts);
        final FtsTableInfo _existingContentsFts = new FtsTableInfo("ContentsFts", _existingColumnsContentsFts, _existingOptionsContentsFts);
        if (! _infoContentsFts.equals(_existingContentsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentsFts(com.dalretec.android.entity.ContentFtsEntity).\n"
                  + " Expected:\n" + _infoContentsFts + "\n"
                  + " Found:\n" + _existingContentsFts);
        }
        // The episodes entries follow the same pattern. The arguments of TableInfo.ForeignKey are:
        // referenced table, ON DELETE action, ON UPDATE action, local columns, referenced columns.
        // So "CASCADE", "NO ACTION" matches ON UPDATE NO ACTION ON DELETE CASCADE in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsEpisodes = new HashMap<String, TableInfo.Column>(9);
        _columnsEpisodes.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("landscape_posterid", new TableInfo.Column("landscape_posterid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("media_file_url", new TableInfo.Column("media_file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("recordStatus", new TableInfo.Column("recordStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("seasonid", new TableInfo.Column("seasonid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEpisodes.add(new TableInfo.ForeignKey("seasons", "CASCADE", "NO ACTION", Arrays.asList("seasonid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesEpisodes = new HashSet<TableInfo.Index>(1);
        // An index's column list is kept in order, so it must read _id then seasonid, exactly as
        // in the CREATE INDEX statement.
        _indicesEpisodes.add(new TableInfo.Index("index_episodes__id_seasonid", true, Arrays.asList("_id", "seasonid")));
        final TableInfo _infoEpisodes = new TableInfo("episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final TableInfo _existingEpisodes = TableInfo.read(db, "episodes");
        if (! _infoEpisodes.equals(_existingEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "episodes(com.dalretec.android.entity.EpisodesEntity).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // These entries must match the mediastatics CREATE statement: an integer key with
        // primary-key position 1, and four NOT NULL integer columns.
        final HashMap<String, TableInfo.Column> _columnsMediastatics = new HashMap<String, TableInfo.Column>(5);
        _columnsMediastatics.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediastatics.put("episodeid", new TableInfo.Column("episodeid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediastatics.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediastatics.put("download_count", new TableInfo.Column("download_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediastatics.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediastatics = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMediastatics.add(new TableInfo.ForeignKey("episodes", "CASCADE", "NO ACTION", Arrays.asList("episodeid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMediastatics = new HashSet<TableInfo.Index>(1);
        _indicesMediastatics.add(new TableInfo.Index("index_mediastatics__id_episodeid", true, Arrays.asList("_id", "episodeid")));
        final TableInfo _infoMediastatics = new TableInfo("mediastatics", _columnsMediastatics, _foreignKeysMediastatics, _indicesMediastatics);
        final TableInfo _existingMediastatics = TableInfo.read(db, "mediastatics");
        if (! _infoMediastatics.equals(_existingMediastatics)) {
          return new RoomOpenHelper.ValidationResult(false, "mediastatics(com.dalretec.android.entity.MediaStatiticsEntity).\n"
                  + " Expected:\n" + _infoMediastatics + "\n"
                  + " Found:\n" + _existingMediastatics);
        }
        // All seven mediauploadstatus columns are NOT NULL, and each entry passes true for that.
        final HashMap<String, TableInfo.Column> _columnsMediauploadstatus = new HashMap<String, TableInfo.Column>(7);
        _columnsMediauploadstatus.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediauploadstatus.put("episodeid", new TableInfo.Column("episodeid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediauploadstatus.put("step_1", new TableInfo.Column("step_1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediauploadstatus.put("step_2", new TableInfo.Column("step_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediauploadstatus.put("step_3", new TableInfo.Column("step_3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediauploadstatus.put("step_4", new TableInfo.Column("step_4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediauploadstatus.put("step_5", new TableInfo.Column("step_5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediauploadstatus = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMediauploadstatus.add(new TableInfo.ForeignKey("episodes", "CASCADE", "NO ACTION", Arrays.asList("episodeid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMediauploadstatus = new HashSet<TableInfo.Index>(1);
        _indicesMediauploadstatus.add(new TableInfo.Index("index_mediauploadstatus__id", true, Arrays.asList("_id")));
        final TableInfo _infoMediauploadstatus = new TableInfo("mediauploadstatus", _columnsMediauploadstatus, _foreignKeysMediauploadstatus, _indicesMediauploadstatus);
        final TableInfo _existingMediauploadstatus = TableInfo.read(db, "mediauploadstatus");
        if (! _infoMediauploadstatus.equals(_existingMediauploadstatus)) {
          return new RoomOpenHelper.ValidationResult(false, "mediauploadstatus(com.dalretec.android.entity.MediaUploadStatusEntity).\n"
                  + " Expected:\n" + _infoMediauploadstatus + "\n"
                  + " Found:\n" + _existingMediauploadstatus);
        }
        // main_content_menu expects no foreign keys and one unique index on _id.
        final HashMap<String, TableInfo.Column> _columnsMainContentMenu = new HashMap<String, TableInfo.Column>(4);
        _columnsMainContentMenu.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainContentMenu.put("menu_id", new TableInfo.Column("menu_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainContentMenu.put("en_name", new TableInfo.Column("en_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainContentMenu.put("hi_name", new TableInfo.Column("hi_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMainContentMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMainContentMenu = new HashSet<TableInfo.Index>(1);
        _indicesMainContentMenu.add(new TableInfo.Index("index_main_content_menu__id", true, Arrays.asList("_id")));
        final TableInfo _infoMainContentMenu = new TableInfo("main_content_menu", _columnsMainContentMenu, _foreignKeysMainContentMenu, _indicesMainContentMenu);
        final TableInfo _existingMainContentMenu = TableInfo.read(db, "main_content_menu");
        if (! _infoMainContentMenu.equals(_existingMainContentMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "main_content_menu(com.dalretec.android.entity.MenuEntity).\n"
                  + " Expected:\n" + _infoMainContentMenu + "\n"
                  + " Found:\n" + _existingMainContentMenu);
        }
        // contentid is nullable here, matching its missing NOT NULL in the CREATE statement, so
        // its third argument is false.
        final HashMap<String, TableInfo.Column> _columnsSeasons = new HashMap<String, TableInfo.Column>(4);
        _columnsSeasons.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasons.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasons.put("num_episodes", new TableInfo.Column("num_episodes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasons.put("contentid", new TableInfo.Column("contentid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeasons = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSeasons.add(new TableInfo.ForeignKey("content_table", "CASCADE", "NO ACTION", Arrays.asList("contentid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSeasons = new HashSet<TableInfo.Index>(1);
        _indicesSeasons.add(new TableInfo.Index("index_seasons__id", true, Arrays.asList("_id")));
        final TableInfo _infoSeasons = new TableInfo("seasons", _columnsSeasons, _foreignKeysSeasons, _indicesSeasons);
        final TableInfo _existingSeasons = TableInfo.read(db, "seasons");
        if (! _infoSeasons.equals(_existingSeasons)) {
          return new RoomOpenHelper.ValidationResult(false, "seasons(com.dalretec.android.entity.SeasonEntity).\n"
                  + " Expected:\n" + _infoSeasons + "\n"
                  + " Found:\n" + _existingSeasons);
        }
        // episodeid is the only NOT NULL column besides the key. The three text columns are
        // optional.
        final HashMap<String, TableInfo.Column> _columnsSubtitle = new HashMap<String, TableInfo.Column>(5);
        _columnsSubtitle.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubtitle.put("language_label", new TableInfo.Column("language_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubtitle.put("source_language", new TableInfo.Column("source_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubtitle.put("subtitle_fileId", new TableInfo.Column("subtitle_fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubtitle.put("episodeid", new TableInfo.Column("episodeid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubtitle = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSubtitle.add(new TableInfo.ForeignKey("episodes", "CASCADE", "NO ACTION", Arrays.asList("episodeid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSubtitle = new HashSet<TableInfo.Index>(1);
        _indicesSubtitle.add(new TableInfo.Index("index_subtitle__id", true, Arrays.asList("_id")));
        final TableInfo _infoSubtitle = new TableInfo("subtitle", _columnsSubtitle, _foreignKeysSubtitle, _indicesSubtitle);
        final TableInfo _existingSubtitle = TableInfo.read(db, "subtitle");
        if (! _infoSubtitle.equals(_existingSubtitle)) {
          return new RoomOpenHelper.ValidationResult(false, "subtitle(com.dalretec.android.entity.SubtitleEntity).\n"
                  + " Expected:\n" + _infoSubtitle + "\n"
                  + " Found:\n" + _existingSubtitle);
        }
        // contentid is this table's single key column, so it carries primary-key position 1, and
        // date is a required integer.
        final HashMap<String, TableInfo.Column> _columnsWatchEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsWatchEntity.put("contentid", new TableInfo.Column("contentid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWatchEntity.add(new TableInfo.ForeignKey("content_table", "CASCADE", "NO ACTION", Arrays.asList("contentid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesWatchEntity = new HashSet<TableInfo.Index>(1);
        _indicesWatchEntity.add(new TableInfo.Index("index_WatchEntity_contentid", true, Arrays.asList("contentid")));
        final TableInfo _infoWatchEntity = new TableInfo("WatchEntity", _columnsWatchEntity, _foreignKeysWatchEntity, _indicesWatchEntity);
        final TableInfo _existingWatchEntity = TableInfo.read(db, "WatchEntity");
        if (! _infoWatchEntity.equals(_existingWatchEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WatchEntity(com.dalretec.android.entity.WatchEntity).\n"
                  + " Expected:\n" + _infoWatchEntity + "\n"
                  + " Found:\n" + _existingWatchEntity);
        }
        // In downloads_new, _id gets primary-key position 0 and videoId gets 1, because the CREATE
        // statement declares PRIMARY KEY(`videoId`).
        final HashMap<String, TableInfo.Column> _columnsDownloadsNew = new HashMap<String, TableInfo.Column>(19);
        _columnsDownloadsNew.put("_id", new TableInfo.Column("_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("keyType", new TableInfo.Column("keyType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("start_time_ms", new TableInfo.Column("start_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("update_time_ms", new TableInfo.Column("update_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("stop_reason", new TableInfo.Column("stop_reason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("failure_reason", new TableInfo.Column("failure_reason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("percent_downloaded", new TableInfo.Column("percent_downloaded", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("bytes_downloaded", new TableInfo.Column("bytes_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("episodeid", new TableInfo.Column("episodeid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("contentid", new TableInfo.Column("contentid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("seasonid", new TableInfo.Column("seasonid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("hasSeason", new TableInfo.Column("hasSeason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadsNew.put("keyDetails", new TableInfo.Column("keyDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Foreign keys are held in a set, so the two entries may be added in any order; equality
        // ignores order.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadsNew = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDownloadsNew.add(new TableInfo.ForeignKey("content_table", "CASCADE", "NO ACTION", Arrays.asList("contentid"), Arrays.asList("_id")));
        _foreignKeysDownloadsNew.add(new TableInfo.ForeignKey("episodes", "CASCADE", "NO ACTION", Arrays.asList("episodeid"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesDownloadsNew = new HashSet<TableInfo.Index>(1);
        _indicesDownloadsNew.add(new TableInfo.Index("index_downloads_new_videoId", true, Arrays.asList("videoId")));
        final TableInfo _infoDownloadsNew = new TableInfo("downloads_new", _columnsDownloadsNew, _foreignKeysDownloadsNew, _indicesDownloadsNew);
        final TableInfo _existingDownloadsNew = TableInfo.read(db, "downloads_new");
        if (! _infoDownloadsNew.equals(_existingDownloadsNew)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads_new(com.dalretec.android.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadsNew + "\n"
                  + " Found:\n" + _existingDownloadsNew);
        }
        // Every table matched, so RoomOpenHelper goes on without error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls dropAllTables only on a destructive fallback, and then calls
        // createAllTables. room_master_table is not in TABLES, so it survives and its row is
        // replaced on recreation. SQLite drops content_table's indexes and triggers together with
        // the table.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      // As Room does: foreign keys are enforced on every connection, so the ON DELETE CASCADE
      // clauses above take effect.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The opened connection is stored before anything else, so RoomDatabase methods reached
        // from the callbacks below already see it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        // mCallbacks stays null when no RoomDatabase.Callback was registered, so it is checked
        // before the loop.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // RoomOpenHelper runs createAllTables before this hook, so these callbacks see the full
        // schema on a newly created file.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(db);
          }
        }
      }
    }, "e551fd249d139137abaf72a8971e28b3", "e551fd249d139137abaf72a8971e28b3");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Only the context is required here. A null name is passed through, and
    // SupportSQLiteOpenHelper then opens an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The factory comes from the configuration, so the same delegate works with whatever
    // SupportSQLiteOpenHelper implementation the builder was given.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelperDelegate).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Changes to ContentsFts happen only through the triggers on content_table. Mapping it to
    // content_table makes an observer of ContentsFts follow writes to content_table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("ContentsFts", "content_table");
    // The schema defines no views, so no view has to be mapped to the tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All ten tables from the schema are listed. A table left out of this list would never notify
    // its observers, so any new table must be added here as well as to TABLES.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_table","ContentsFts","episodes","mediastatics","mediauploadstatus","main_content_menu","seasons","subtitle","WatchEntity","downloads_new");
  }

  /** Every table of the schema; ContentsFts is emptied by the triggers on content_table. */
  static final String[] TABLES = {"content_table", "ContentsFts", "episodes", "mediastatics", "mediauploadstatus", "main_content_menu", "seasons", "subtitle", "WatchEntity", "downloads_new"};

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed, because
    // deleting every row blocks.
    assertNotMainThread();
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      // Deferring foreign-key checks to commit means that a reference which is briefly dangling
      // while the tables are emptied one at a time in TABLES order raises no error. By commit,
      // every table is empty, so the deferred checks pass.
      db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String table : TABLES) {
        // The loop issues a DELETE for nine of the ten names. Deleting the content_table rows
        // fires its BEFORE DELETE trigger for each row.
        if (!table.equals("ContentsFts")) {
          db.execSQL("DELETE FROM `" + table + "`");
        }
      }
      // If any DELETE throws, this line is skipped and endTransaction rolls everything back, so no
      // table is left partly cleared.
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the list is empty and only migrations supplied
    // through the configuration apply.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // With no auto migrations, no AutoMigrationSpec classes have to be supplied, so an empty set
    // is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Six DAO interfaces are listed, each with an empty list, meaning none of them needs a type
    // converter passed in through the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EpisodeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SeasonDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DownloadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DownloadItemDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ContentDao contentDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (contentDao != null) {
      return contentDao;
    } else {
      synchronized(this) {
        // The check is repeated under the lock because two threads can both see null above. Only
        // the first to enter creates the DAO, and the second returns that same object.
        if(contentDao == null) {
          contentDao = new ContentDaoImpl(this);
        }
        return contentDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation, here for the single RecordDaoImpl kept in recordDao.
   */
  @Override
  public RecordDao recordDao() {
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        // Both threads that raced on the first check return the one instance stored here.
        if(recordDao == null) {
          recordDao = new RecordDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  @Override
  public EpisodeDao episodeDao() {
    if (episodeDao != null) {
      return episodeDao;
    } else {
      synchronized(this) {
        // Each DAO takes this database in its constructor, so every DAO shares this instance's
        // open helper and invalidation tracker.
        if(episodeDao == null) {
          episodeDao = new EpisodeDaoImpl(this);
        }
        return episodeDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation for the single DownloadItemDaoImpl kept in downloadItemDao.
   */
  @Override
  public DownloadItemDao downloadItemDao() {
    if (downloadItemDao != null) {
      return downloadItemDao;
    } else {
      synchronized(this) {
        // The lock is the database object itself, so all six accessors wait on the same monitor
        // during first creation.
        if(downloadItemDao == null) {
          downloadItemDao = new DownloadItemDaoImpl(this);
        }
        return downloadItemDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation for the single SeasonDaoImpl kept in seasonDao.
   */
  @Override
  public SeasonDao seasonDao() {
    if (seasonDao != null) {
      return seasonDao;
    } else {
      synchronized(this) {
        // The object is assigned to the volatile field before it is returned, so later calls take
        // the unlocked path at the top.
        if(seasonDao == null) {
          seasonDao = new SeasonDaoImpl(this);
        }
        return seasonDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation for the single WatchHistoryDao.
   */
  @Override
  public DownloadDao downloadDao() {
    // The returned object is the WatchHistoryDao stored in watchHistoryDao, handed out through the
    // DownloadDao type.
    if (watchHistoryDao != null) {
      return watchHistoryDao;
    } else {
      synchronized(this) {
        if(watchHistoryDao == null) {
          // It is built with this database, like the other DAOs, and stored once for the life of
          // this instance.
          watchHistoryDao = new WatchHistoryDao(this);
        }
        return watchHistoryDao;
      }
    }
  }
}
