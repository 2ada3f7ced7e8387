package app.content;

import app.model.ItemKey;
import h4.d_2;
import h4.q_2;
import m4.e_2;

/**
 * Deletes by _id only, using the ItemKey key field, and every other field is ignored.
 */
public final class EpisodeDeletionAdapter extends d_2 {
  public EpisodeDeletionAdapter(final q_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "DELETE FROM `episodes` WHERE `_id` = ?";
  }

  @Override
  public void d(final e_2 statement, final Object o) {
    final ItemKey item = (ItemKey) o;
    if (item.key == null) {
      statement.X(1);
    } else {
      statement.l(1, item.key);
    }
  }
}
