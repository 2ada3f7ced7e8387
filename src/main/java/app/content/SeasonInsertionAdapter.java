package app.content;

import app.model.DataRecord;
import h4.d_2;
import h4.q_2;
import m4.e_2;

/**
 * Binds in the column order _id, name, num_episodes, contentid, where DataRecord.name supplies _id
 * and value supplies name.
 */
public final class SeasonInsertionAdapter extends d_2 {
  public SeasonInsertionAdapter(final q_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "INSERT OR IGNORE INTO `seasons` (`_id`,`name`,`num_episodes`,`contentid`) VALUES (?,?,?,?)";
  }

  @Override
  public void d(final e_2 statement, final Object o) {
    final DataRecord item = (DataRecord) o;
    if (item.name == null) {
      statement.X(1);
    } else {
      statement.l(1, item.name);
    }
    if (item.value == null) {
      statement.X(2);
    } else {
      statement.l(2, item.value);
    }
    statement.C(3, item.count);
    if (item.label == null) {
      statement.X(4);
    } else {
      statement.l(4, item.label);
    }
  }
}
