package m4;

import androidx.sqlite.db.SupportSQLiteStatement;

/** androidx.sqlite's SupportSQLiteStatement under its shrunk name and short members. */
public final class e_2 {
    public final SupportSQLiteStatement statement;

    public e_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void X(int index) {
        statement.bindNull(index);
    }

    public void l(int index, String value) {
        statement.bindString(index, value);
    }

    public void C(int index, long value) {
        statement.bindLong(index, value);
    }

    public int o() {
        return statement.executeUpdateDelete();
    }
}
