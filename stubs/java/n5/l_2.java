package n5;

import com.android.volley.NetworkResponse;

/** Stands in for Volley's NetworkResponse under its shrunk name: a = statusCode, b = data, c = headers. */
public class l_2 extends NetworkResponse {
    public final int a;
    public final byte[] b;
    public final java.util.Map<String, String> c;

    public l_2(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
        a = statusCode;
        b = data;
        c = headers;
    }
}
