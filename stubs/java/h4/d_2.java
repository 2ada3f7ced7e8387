package h4;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's EntityInsertionAdapter and EntityDeletionOrUpdateAdapter, shrunk to one name: inserts
 * (g, insert) hand on to the first, handle (e, f) to the second, both running the SQL of b()
 * bound by d().
 */
public abstract class d_2 {
    private final EntityInsertionAdapter<Object> inserter;
    private final EntityDeletionOrUpdateAdapter<Object> handler;

    public d_2(RoomDatabase database) {
        inserter = new EntityInsertionAdapter<Object>(database) {
            @Override
            protected String createQuery() {
                return b();
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                d(new m4.e_2(statement), entity);
            }
        };
        handler = new EntityDeletionOrUpdateAdapter<Object>(database) {
            @Override
            protected String createQuery() {
                return b();
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                d(new m4.e_2(statement), entity);
            }
        };
    }

    public abstract String b();

    public abstract void d(m4.e_2 statement, Object entity);

    public final long g(Object entity) {
        return inserter.insertAndReturnId(entity);
    }

    public final void insert(Iterable<?> entities) {
        inserter.insert(entities);
    }

    public final int e(Object entity) {
        return handler.handle(entity);
    }

    public final int f(Iterable<?> entities) {
        return handler.handleMultiple(entities);
    }
}
