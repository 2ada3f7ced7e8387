package app.content;

import app.model.TransactionInfo;

import app.converter.ConverterUtils;

import com.dalretec.android.database.RabbitRoomDatabase;

public final class ContentUpdateAdapter extends h4.d_2 {
  public ContentUpdateAdapter(RabbitRoomDatabase __db) {
    super(__db);
  }

  @Override
  public String b() {
    // OR ABORT makes a constraint violation cancel this statement and undo its changes. There are
    // twenty placeholders: nineteen for SET, in column order, and the last for the WHERE key.
    return "UPDATE OR ABORT `content_table` SET `_id` = ?,`type` = ?,`title` = ?,`release_date` = ?,`menu_id` = ?,`popularity` = ?,`primotionalposter` = ?,`censor` = ?,`main_genre` = ?,`age_group` = ?,`genres` = ?,`director` = ?,`production` = ?,`freely_available` = ?,`authentication_needed` = ?,`portrait_posterid` = ?,`landscape_posterid` = ?,`trailer_fileurl` = ?,`status` = ? WHERE `_id` = ?";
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
    // Epoch milliseconds, matching the insert adapter, so both paths write the same form.
    _tmp = value.updateDate == null ? null : value.updateDate.getTime();
    if (_tmp == null) {
      statement.X(4);
    } else {
      statement.C(4, _tmp);
    }
    statement.C(5, value.stopReason);
    if (value.videoId == null) {
      statement.X(6);
    } else {
      statement.l(6, value.videoId);
    }
    final int _tmp_1;
    // Stored as 1 or 0, the same as on insert.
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
    // The row is matched by the object's own id. If the id is null, `_id = NULL` is never true in
    // SQL, so no row is updated.
    if (value.id == null) {
      statement.X(20);
    } else {
      statement.l(20, value.id);
    }
  }
}
