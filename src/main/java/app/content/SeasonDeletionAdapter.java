package app.content;

import app.model.DataRecord;
import h4.d_2;
import h4.q_2;
import m4.e_2;

/**
 * Deletes by _id taken from DataRecord.name, and the other fields do not affect which row goes.
 */
public final class SeasonDeletionAdapter extends d_2 {
  public SeasonDeletionAdapter(final q_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "DELETE FROM `seasons` WHERE `_id` = ?";
  }

  @Override
  public void d(final e_2 statement, final Object o) {
    final DataRecord item = (DataRecord) o;
    if (item.name == null) {
      statement.X(1);
    } else {
      statement.l(1, item.name);
    }
  }
}
