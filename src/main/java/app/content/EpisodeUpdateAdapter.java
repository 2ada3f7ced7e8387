package app.content;

import app.converter.ConverterUtils;
import app.model.ItemKey;
import h4.d_2;
import h4.q_2;
import m4.e_2;

/**
 * Rewrites every column of the row whose _id equals the key field. Because _id is set to that same
 * key, the id never changes here, and OR IGNORE leaves a conflicting row untouched.
 */
public final class EpisodeUpdateAdapter extends d_2 {
  public EpisodeUpdateAdapter(final q_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "UPDATE OR IGNORE `episodes` SET `_id` = ?,`name` = ?,`description` = ?,`cast` = ?,`landscape_posterid` = ?,`media_file_url` = ?,`duration` = ?,`recordStatus` = ?,`seasonid` = ? WHERE `_id` = ?";
  }

  @Override
  public void d(final e_2 statement, final Object o) {
    // Positions 1 to 9 mirror EpisodeInsertionAdapter, and position 10 is the WHERE parameter.
    final ItemKey item = (ItemKey) o;
    if (item.key == null) {
      statement.X(1);
    } else {
      statement.l(1, item.key);
    }
    if (item.name == null) {
      statement.X(2);
    } else {
      statement.l(2, item.name);
    }
    if (item.artist == null) {
      statement.X(3);
    } else {
      statement.l(3, item.artist);
    }
    final String _tmp_castmembers;
    _tmp_castmembers = ConverterUtils.toColumn(item.loader);
    if (_tmp_castmembers == null) {
      statement.X(4);
    } else {
      statement.l(4, _tmp_castmembers);
    }
    if (item.path == null) {
      statement.X(5);
    } else {
      statement.l(5, item.path);
    }
    if (item.extra == null) {
      statement.X(6);
    } else {
      statement.l(6, item.extra);
    }
    statement.C(7, item.version);
    if (item.source == null) {
      statement.X(8);
    } else {
      statement.l(8, item.source);
    }
    if (item.label == null) {
      statement.X(9);
    } else {
      statement.l(9, item.label);
    }
    // The id is bound again for the WHERE clause.
    if (item.key == null) {
      statement.X(10);
    } else {
      statement.l(10, item.key);
    }
  }
}
