/*
 * Runs each request through BasicNetwork. When the reply body is gzip-encoded, it inflates the
 * body into a new NetworkResponse that keeps the status, not-modified flag and timing.
 * Content-Encoding is dropped from the copy's headers, so nothing later treats the plain body as
 * compressed.
 */
package app.network;

import android.content.Context;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The request queue's network: Volley's BasicNetwork over the given stack. Every caller asks for
 * gzip, and HttpURLConnection leaves a body it was asked for compressed, so a gzip body is
 * unpacked here.
 */
public final class AppNetwork extends BasicNetwork {

    public AppNetwork(Context context, BaseHttpStack stack) {
        super(stack);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        NetworkResponse response = super.performRequest(request);
        // A missing body, or any encoding other than gzip in any letter case, passes through as it
        // came.
        if (response.data == null || !"gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))) {
            return response;
        }
        List<Header> headers = new ArrayList<>();
        for (Header header : response.allHeaders) {
            if (!"Content-Encoding".equalsIgnoreCase(header.getName())) {
                headers.add(header);
            }
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until end of stream in 4 KB steps, so a body of any size is inflated whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new NetworkResponse(response.statusCode, out.toByteArray(), response.notModified,
                    response.networkTimeMs, headers);
        } catch (IOException e) {
            // A body that is not valid gzip becomes a ParseError, which Volley passes to the
            // request's error listener.
            throw new ParseError(e);
        }
    }
}
