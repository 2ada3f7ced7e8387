package app.content;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converter.ConverterUtils;
import app.model.ItemKey;

/**
 * Rewrites every column of the row whose _id equals the id field. Because _id is set to that same
 * id, the id never changes here, and OR IGNORE leaves a conflicting row untouched.
 */
public final class EpisodeUpdateAdapter extends EntityDeletionOrUpdateAdapter<ItemKey> {
  public EpisodeUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR IGNORE `episodes` SET `_id` = ?,`name` = ?,`description` = ?,`cast` = ?,`landscape_posterid` = ?,`media_file_url` = ?,`duration` = ?,`recordStatus` = ?,`seasonid` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final ItemKey item) {
    // Positions 1 to 9 mirror EpisodeInsertionAdapter, and position 10 is the WHERE parameter.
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
    if (item.description == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, item.description);
    }
    final String _tmp_castmembers;
    _tmp_castmembers = ConverterUtils.toColumn(item.cast);
    if (_tmp_castmembers == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, _tmp_castmembers);
    }
    if (item.landscapePosterId == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, item.landscapePosterId);
    }
    if (item.mediaFileUrl == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, item.mediaFileUrl);
    }
    statement.bindLong(7, item.duration);
    if (item.recordStatus == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, item.recordStatus);
    }
    if (item.seasonId == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, item.seasonId);
    }
    // The id is bound again for the WHERE clause.
    if (item.id == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, item.id);
    }
  }
}
