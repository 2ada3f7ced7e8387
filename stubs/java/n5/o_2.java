package n5;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Stands in for Volley's Request under its shrunk name: r = parseNetworkResponse.
 */
public abstract class o_2 extends Request<Object> {
    public o_2(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public abstract q_2 r(l_2 response);

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return r(new l_2(response)).response;
    }
}
