/*
 * Writes one DataRecord as a new row in the seasons table. It fills the four placeholders by
 * 1-based index and binds null strings as SQL NULL. SeasonDaoImpl.insert calls it within its
 * transaction.
 */
package app.content;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.DataRecord;

/**
 * Binds in the column order _id, name, num_episodes, contentid, where DataRecord.id supplies _id
 * and name supplies name.
 */
public final class SeasonInsertionAdapter extends EntityInsertionAdapter<DataRecord> {
  public SeasonInsertionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR IGNORE leaves an existing row with the same _id untouched, so an insert cannot overwrite
    // a stored season.
    return "INSERT OR IGNORE INTO `seasons` (`_id`,`name`,`num_episodes`,`contentid`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final DataRecord item) {
    if (item.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, item.id);
    }
    if (item.name == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, item.name);
    }
    // numEpisodes is bound as a long with no null branch.
    statement.bindLong(3, item.numEpisodes);
    if (item.contentId == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, item.contentId);
    }
  }
}
