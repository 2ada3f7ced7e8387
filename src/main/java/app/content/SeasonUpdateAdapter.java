package app.content;

import app.model.DataRecord;
import h4.d_2;
import h4.q_2;
import m4.e_2;

/**
 * OR ABORT makes a conflicting update fail instead of being skipped. _id is set to the same name
 * value used in the WHERE clause, so the id stays unchanged.
 */
public final class SeasonUpdateAdapter extends d_2 {
  public SeasonUpdateAdapter(final q_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "UPDATE OR ABORT `seasons` SET `_id` = ?,`name` = ?,`num_episodes` = ?,`contentid` = ? WHERE `_id` = ?";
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
    // The id is bound again for the WHERE clause.
    if (item.name == null) {
      statement.X(5);
    } else {
      statement.l(5, item.name);
    }
  }
}
