package h4;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Room's RoomDatabase under the shrunk name the DAO code uses; the short members hand on to the
 * real ones.
 */
public abstract class q_2 extends RoomDatabase {

    /** The invalidation tracker, reached as a field by the DAO code. */
    public final Tracker e = new Tracker();

    public final void b() {
        assertNotMainThread();
    }

    public final void c() {
        beginTransaction();
    }

    public final void k() {
        setTransactionSuccessful();
    }

    public final void i() {
        endTransaction();
    }

    public final class Tracker {
        public <T> t_2<T> b(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
            return new t_2<>(getInvalidationTracker().createLiveData(tableNames, inTransaction, computeFunction));
        }
    }
}
