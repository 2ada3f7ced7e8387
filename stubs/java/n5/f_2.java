package n5;

import com.android.volley.DefaultRetryPolicy;

/** Stands in for Volley's DefaultRetryPolicy under its shrunk name (timeout, retries; default backoff). */
public class f_2 extends DefaultRetryPolicy {
    public f_2(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DEFAULT_BACKOFF_MULT);
    }
}
