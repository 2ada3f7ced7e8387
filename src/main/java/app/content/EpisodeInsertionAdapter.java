/*
 * Writes one ItemKey as a new row in the episodes table. The nine placeholders are filled by
 * 1-based index in the column order of the INSERT. A null string field becomes SQL NULL, and cast
 * is first converted to its string column form. EpisodeDaoImpl.insert calls this inside its
 * transaction.
 */
package app.content;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converter.ConverterUtils;
import app.model.ItemKey;

public final class EpisodeInsertionAdapter extends EntityInsertionAdapter<ItemKey> {
  public EpisodeInsertionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR IGNORE means that inserting an episode whose _id already exists leaves the stored row as
    // it was. To change an existing row, use update instead.
    return "INSERT OR IGNORE INTO `episodes` (`_id`,`name`,`description`,`cast`,`landscape_posterid`,`media_file_url`,`duration`,`recordStatus`,`seasonid`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final ItemKey item) {
    // Only ItemKey instances are accepted, the adapter's entity type.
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
    // The converted value, not the field itself, decides whether column 4 gets NULL or a string.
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
    // duration is bound without a null check.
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
  }
}
