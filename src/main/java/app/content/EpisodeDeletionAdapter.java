package app.content;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.ItemKey;

/**
 * Deletes by _id only, using the ItemKey id field, and every other field is ignored.
 */
public final class EpisodeDeletionAdapter extends EntityDeletionOrUpdateAdapter<ItemKey> {
  public EpisodeDeletionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `episodes` WHERE `_id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final ItemKey item) {
    if (item.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, item.id);
    }
  }
}
