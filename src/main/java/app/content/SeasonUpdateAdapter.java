package app.content;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.DataRecord;

/**
 * OR ABORT makes a conflicting update fail instead of being skipped. _id is set to the same name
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
    if (item.name == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, item.name);
    }
    if (item.value == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, item.value);
    }
    statement.bindLong(3, item.count);
    if (item.label == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, item.label);
    }
    // The id is bound again for the WHERE clause.
    if (item.name == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, item.name);
    }
  }
}
