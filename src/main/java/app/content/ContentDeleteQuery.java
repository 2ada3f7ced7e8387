/*
 * Supplies a shared, reusable DELETE statement that removes every content_table row whose status
 * equals the one bound parameter.
 */
package app.content;

import androidx.room.SharedSQLiteStatement;

import com.dalretec.android.database.RabbitRoomDatabase;

public final class ContentDeleteQuery extends SharedSQLiteStatement {
  public ContentDeleteQuery(RabbitRoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM content_table WHERE content_table.status = ?";
    return _query;
  }
}
