package app.content;

import app.model.TransactionInfo;

import app.converter.ConverterUtils;

import com.dalretec.android.database.RabbitRoomDatabase;

public final class ContentInsertAdapter extends h4.d_2 {
  public ContentInsertAdapter(RabbitRoomDatabase __db) {
    super(__db);
  }

  @Override
  public String b() {
    // OR IGNORE makes SQLite skip a row that breaks a table constraint, without raising an error.
    // The nineteen placeholders follow this column list in order, so a reordered column needs its
    // bind index renumbered too. The column name `primotionalposter` must stay spelled exactly as
    // the table has it.
    return "INSERT OR IGNORE INTO `content_table` (`_id`,`type`,`title`,`release_date`,`menu_id`,`popularity`,`primotionalposter`,`censor`,`main_genre`,`age_group`,`genres`,`director`,`production`,`freely_available`,`authentication_needed`,`portrait_posterid`,`landscape_posterid`,`trailer_fileurl`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void d(m4.e_2 statement, Object obj) {
    final TransactionInfo value = (TransactionInfo) obj;
    if (value.id == null) {
      statement.X(1);
    } else {
      statement.l(1, value.id);
    }
    statement.C(2, value.state);
    if (value.mimeType == null) {
      statement.X(3);
    } else {
      statement.l(3, value.mimeType);
    }
    final Long _tmp;
    // The date is stored as epoch milliseconds; one second after the epoch is stored as 1000.
    _tmp = value.updateDate == null ? null : value.updateDate.getTime();
    if (_tmp == null) {
      statement.X(4);
    } else {
      statement.C(4, _tmp);
    }
    // type and menuId have no null branch and are always bound as integers.
    statement.C(5, value.stopReason);
    if (value.videoId == null) {
      statement.X(6);
    } else {
      statement.l(6, value.videoId);
    }
    final int _tmp_1;
    // Booleans are stored as 1 or 0; readers treat any nonzero value as true.
    _tmp_1 = value.isSelected ? 1 : 0;
    statement.C(7, _tmp_1);
    if (value.title == null) {
      statement.X(8);
    } else {
      statement.l(8, value.title);
    }
    if (value.url == null) {
      statement.X(9);
    } else {
      statement.l(9, value.url);
    }
    if (value.name == null) {
      statement.X(10);
    } else {
      statement.l(10, value.name);
    }
    final String _tmp_2;
    // Genres are kept as one JSON text column, and the readers decode it with
    // ConverterUtils.fromJson.
    _tmp_2 = ConverterUtils.toJson(value.trackInfo);
    if (_tmp_2 == null) {
      statement.X(11);
    } else {
      statement.l(11, _tmp_2);
    }
    if (value.uri == null) {
      statement.X(12);
    } else {
      statement.l(12, value.uri);
    }
    if (value.keyType == null) {
      statement.X(13);
    } else {
      statement.l(13, value.keyType);
    }
    final int _tmp_3;
    _tmp_3 = value.hasSeason ? 1 : 0;
    statement.C(14, _tmp_3);
    final int _tmp_4;
    _tmp_4 = value.isDeleted ? 1 : 0;
    statement.C(15, _tmp_4);
    if (value.episodeId == null) {
      statement.X(16);
    } else {
      statement.l(16, value.episodeId);
    }
    if (value.contentId == null) {
      statement.X(17);
    } else {
      statement.l(17, value.contentId);
    }
    if (value.seasonId == null) {
      statement.X(18);
    } else {
      statement.l(18, value.seasonId);
    }
    if (value.seasonTitle == null) {
      statement.X(19);
    } else {
      statement.l(19, value.seasonTitle);
    }
  }
}
