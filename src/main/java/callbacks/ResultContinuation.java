/*
 * Maps any finished Task<Integer> to 403 without reading its result or exception, so success and
 * failure of the bound delivery end alike.
 */
package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Ends firebase-messaging's bind fallback: whatever the bound delivery gave, the result is 403
 * (service start failed with an IllegalStateException, intent delivered by binding instead).
 */
public final class ResultContinuation implements Continuation<Integer, Integer> {
    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final ResultContinuation INSTANCE = new ResultContinuation();

    @Override
    public Integer then(Task<Integer> task) {
        return 403;
    }
}
