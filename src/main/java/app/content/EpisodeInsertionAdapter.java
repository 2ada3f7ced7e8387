package app.content;

import app.converter.ConverterUtils;
import app.model.ItemKey;
import h4.d_2;
import h4.q_2;
import m4.e_2;

/**
 * Parameter positions 1 to 9 follow the column list in the INSERT, so reordering one requires
 * reordering the other.
 */
public final class EpisodeInsertionAdapter extends d_2 {
  public EpisodeInsertionAdapter(final q_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "INSERT OR IGNORE INTO `episodes` (`_id`,`name`,`description`,`cast`,`landscape_posterid`,`media_file_url`,`duration`,`recordStatus`,`seasonid`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void d(final e_2 statement, final Object o) {
    // Only ItemKey instances are accepted, and any other object fails this cast.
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
    // toColumn may return null, so its result goes through the same null branch as the plain
    // fields.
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
    // version is bound without a null check.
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
  }
}
