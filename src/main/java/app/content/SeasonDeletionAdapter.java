package app.content;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.DataRecord;

/**
 * Deletes by _id taken from DataRecord.id, and the other fields do not affect which row goes.
 */
public final class SeasonDeletionAdapter extends EntityDeletionOrUpdateAdapter<DataRecord> {
  public SeasonDeletionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `seasons` WHERE `_id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final DataRecord item) {
    if (item.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, item.id);
    }
  }
}
