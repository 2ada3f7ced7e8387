package n5;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Stands in for Volley's Request under its shrunk name: r = parseNetworkResponse, h = getBody,
 * i = getBodyContentType, n = getPriority (enum ordinal + 1).
 */
public abstract class o_2 extends Request<Object> {
    public o_2(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public abstract q_2 r(l_2 response);

    public byte[] h() throws AuthFailureError {
        return super.getBody();
    }

    public String i() {
        return super.getBodyContentType();
    }

    public int n() {
        return super.getPriority().ordinal() + 1;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return r(new l_2(response)).response;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return h();
    }

    @Override
    public String getBodyContentType() {
        return i();
    }

    @Override
    public Priority getPriority() {
        return Priority.values()[n() - 1];
    }
}
