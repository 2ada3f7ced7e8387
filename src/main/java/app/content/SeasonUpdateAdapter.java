package app.content;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.DataRecord;

/**
 * OR ABORT makes a conflicting update fail instead of being skipped. _id is set to the same id
 * value used in the WHERE clause, so the id stays unchanged.
 */
public final class SeasonUpdateAdapter extends EntityDeletionOrUpdateAdapter<DataRecord> {
  public SeasonUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `seasons` SET `_id` = ?,`name` = ?,`num_episodes` = ?,`contentid` = ? WHERE `_id` = ?";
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
    statement.bindLong(3, item.numEpisodes);
    if (item.contentId == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, item.contentId);
    }
    // The id is bound again for the WHERE clause.
    if (item.id == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, item.id);
    }
  }
}
