package h4;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Room's SharedSQLiteStatement under its shrunk name. */
public abstract class v_2 extends SharedSQLiteStatement {

    public v_2(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    @Override
    protected final String createQuery() {
        return b();
    }

    public final m4.e_2 a() {
        return new m4.e_2(acquire());
    }

    public final void c(m4.e_2 statement) {
        release(statement.statement);
    }
}
