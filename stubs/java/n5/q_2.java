package n5;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stands in for Volley's Response under its shrunk name. Its constructors are private in Volley,
 * so this holds the real one ({@link #response}).
 */
public final class q_2 {
    public final Response<Object> response;

    public q_2(Object result, Cache.Entry cacheEntry) {
        response = Response.success(result, cacheEntry);
    }

    public q_2(VolleyError error) {
        response = Response.error(error);
    }
}
