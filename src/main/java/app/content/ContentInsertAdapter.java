/*
 * Writes one TransactionInfo as a new content_table row. createQuery gives the INSERT with 19
 * placeholders, and bind fills them from the object's fields in column order. Absent strings and
 * other nullable values go in as NULL, the date becomes a long, booleans become 1 or 0, and the
 * genres list is stored as JSON text.
 */
package app.content;

import app.model.TransactionInfo;

import app.converter.ConverterUtils;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalretec.android.database.RabbitRoomDatabase;

public final class ContentInsertAdapter extends EntityInsertionAdapter<TransactionInfo> {
  public ContentInsertAdapter(RabbitRoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // OR IGNORE makes SQLite skip a row that would break a uniqueness or other constraint. The
    // stored row is left unchanged and the insert does not fail.
    return "INSERT OR IGNORE INTO `content_table` (`_id`,`type`,`title`,`release_date`,`menu_id`,`popularity`,`primotionalposter`,`censor`,`main_genre`,`age_group`,`genres`,`director`,`production`,`freely_available`,`authentication_needed`,`portrait_posterid`,`landscape_posterid`,`trailer_fileurl`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, TransactionInfo value) {
    if (value.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.id);
    }
    statement.bindLong(2, value.type);
    if (value.title == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.title);
    }
    final Long _tmp;
    // The date is stored as milliseconds from Date.getTime(), and a null date binds NULL rather
    // than zero.
    _tmp = value.releaseDate == null ? null : value.releaseDate.getTime();
    if (_tmp == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, _tmp);
    }
    statement.bindLong(5, value.menuId);
    if (value.popularity == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.popularity);
    }
    final int _tmp_1;
    // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the readers
    // in this package treat any nonzero value as true.
    _tmp_1 = value.promotionalPoster ? 1 : 0;
    statement.bindLong(7, _tmp_1);
    if (value.censor == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.censor);
    }
    if (value.mainGenre == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.mainGenre);
    }
    if (value.ageGroup == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.ageGroup);
    }
    final String _tmp_2;
    // ConverterUtils.toJson turns the genres list into one text value; if it returns null, the
    // column gets NULL.
    _tmp_2 = ConverterUtils.toJson(value.genres);
    if (_tmp_2 == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, _tmp_2);
    }
    if (value.director == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, value.director);
    }
    if (value.production == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, value.production);
    }
    final int _tmp_3;
    _tmp_3 = value.freelyAvailable ? 1 : 0;
    statement.bindLong(14, _tmp_3);
    final int _tmp_4;
    _tmp_4 = value.authenticationNeeded ? 1 : 0;
    statement.bindLong(15, _tmp_4);
    if (value.portraitPosterId == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, value.portraitPosterId);
    }
    if (value.landscapePosterId == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, value.landscapePosterId);
    }
    if (value.trailerFileUrl == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, value.trailerFileUrl);
    }
    if (value.status == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, value.status);
    }
  }
}
