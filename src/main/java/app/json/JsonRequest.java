/*
 * Sends an optional JSONObject body as UTF-8 JSON through Volley and turns the reply into the
 * Builder's response class with Gson. A Builder collects the method, url, headers, listeners,
 * response class and body. The constructor passes most of these to BaseRequest and keeps the class
 * and body here for parsing and sending. Bad charsets and malformed JSON come back as ParseError
 * results.
 */
package app.json;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.network.BaseRequest;
import app.network.model.BaseResponse;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public final class JsonRequest extends BaseRequest {

    public JSONObject body;
    public Class<BaseResponse> responseClass;

    public JsonRequest(Builder builder) {
        // The body is not handed to BaseRequest; getBody serves it from the field set below.
        super(builder.method, builder.errorListener, builder.listener, builder.responseClass, builder.url, builder.headers, null);
        this.responseClass = builder.responseClass;
        this.body = builder.body;
    }

    /**
     * Parses the response body into the response class, falling back to UTF-8 when no charset is given.
     */
    @Override
    public final Response<BaseResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            Gson parser = new Gson();
            String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // responseClass is the Gson target type, so the JSON must match that class's fields.
            BaseResponse result = parser.fromJson(responseString, responseClass);

            // The cache entry is built from the response headers, so caching follows the server's
            // cache headers.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // A JsonSyntaxException from parser.fromJson is also returned as an error result, so parseNetworkResponse never
            // throws either exception.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final byte[] getBody() {
        try {
            // With no body, or if UTF-8 encoding fails, this returns null and the request goes out
            // with no body.
            if (body != null)
                return body.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return null;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }

    @Override
    public final Priority getPriority() {
        // LOW lets Volley dispatch higher-priority requests in the same queue first.
        return Priority.LOW;
    }


    /**
     * Holds the parameters used to create a {@link JsonRequest}.
     */
    public static final class Builder {
        public int method;
        public String url;
        public Class<BaseResponse> responseClass;
        public Map<String, String> headers;
        public JSONObject body;
        public Response.ErrorListener errorListener;
        public Response.Listener listener;

        public Builder(int method, String url) {
            this.method = method;
            this.url = url;
        }

    }

}
