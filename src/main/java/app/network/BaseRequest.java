/*
 * Sends a Volley request with caller-given headers and, as its body, the UTF-8 text of the given
 * object. Volley calls parseNetworkResponse off the main thread to decode the reply into the
 * chosen BaseResponse subclass, then deliverResponse to pass the result to the listener. Replies
 * that cannot be decoded reach the error listener as a ParseError.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.network.model.BaseResponse;

/**
 * A request to the app's API: sends the given headers and the body as JSON, parses the reply with
 * Gson into the response class (UTF-8 unless the headers name a charset) and hands it to the
 * listener.
 */
public class BaseRequest extends Request<BaseResponse> {

    public final Response.Listener listener;
    public final Class<? extends BaseResponse> responseType;
    public final Map<String, String> headers;
    public final Object requestBody;

    public BaseRequest(int method, Response.ErrorListener errorListener, Response.Listener listener,
                       Class<? extends BaseResponse> responseType, String url, Map<String, String> headers, Object body) {
        super(method, url, errorListener);
        this.listener = listener;
        this.responseType = responseType;
        this.headers = headers;
        this.requestBody = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public Response<BaseResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset from Content-Type wins, else UTF-8; an unknown charset name ends in the
            // ParseError branch.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The reply's cache headers decide how Volley may cache the parsed entry.
            return Response.success(new Gson().fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // The body is the object's toString, so the object must print as JSON, e.g. a
            // JSONObject; a null object sends no body.
            return requestBody == null ? null : requestBody.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    protected void deliverResponse(BaseResponse response) {
        listener.onResponse(response);
    }
}
