package n5;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Stands in for Volley's VolleyError under the shrunk name the app's listeners use; {@code a} is
 * the network response. {@link #of} hands a real Volley error on as the matching shrunk type.
 */
public class u_2 extends VolleyError {
    public final l_2 a;

    public u_2(l_2 response) {
        super(response);
        a = response;
    }

    public u_2(Throwable cause) {
        super(cause);
        a = null;
    }

    public static u_2 of(VolleyError e) {
        if (e instanceof u_2) {
            return (u_2) e;
        }
        l_2 r = e.networkResponse == null ? null : new l_2(e.networkResponse);
        u_2 error = e instanceof NoConnectionError ? new k_2(r) : e instanceof NetworkError ? new m_2(r)
                : e instanceof TimeoutError ? new t_2(r) : e instanceof AuthFailureError ? new a_2(r)
                : e instanceof ServerError ? new s_2(r) : e instanceof ParseError ? new n_2(r) : new u_2(r);
        error.initCause(e);
        return error;
    }
}
