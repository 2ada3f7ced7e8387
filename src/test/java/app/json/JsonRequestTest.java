/*
 * Drives JsonRequest end to end against a StubServer started once for the whole class. send fills
 * a JsonRequest.Builder with headers, body, response class and listeners, then queues it on
 * RequestSingleton's shared queue. It then pumps the Robolectric main looper until a listener
 * fires. The tests check parsed fields, an error code inside a successful reply, non-ASCII text
 * read from a body without a charset, and an HTTP failure delivered as ServerError.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.content.ui.ErrorPrintListener;
import app.network.model.AppUpdateResponse;
import app.network.model.BaseResponse;
import app.network.model.ContentListResponse;
import app.network.model.LinkResponse;
import app.network.model.SubscriptionInfoResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Requests built as the app builds them reach the stand-in server through the shared queue. */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {

    /**
     * Shared by every test and read by send for its base URL; it lives from startServer until
     * stopServer.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before StubServer.start. Port 0 normally means any free port, so runs do not fight
        // over a fixed one.
        System.setProperty("stub.server.port", "0");
        server = StubServer.start();
        StubServer.trustOnDevice();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sends a request the way MainActivity and the services do and waits for what the listener
     * gets, or with catchErrors what the error listener gets.
     */
    @SuppressWarnings("unchecked")
    static <T> T send(int method, String path, Class<?> type, JSONObject body, HashMap<String, String> headers,
                      boolean catchErrors) throws Exception {
        // Both listeners append to this one list, so its first entry is whichever callback fired
        // first, success or error. A wrong expected type surfaces as a ClassCastException at the
        // caller's assignment.
        List<Object> results = new ArrayList<>();
        // The caller's map is changed in place: these headers are added next to any the caller put
        // in, such as accesstoken.
        headers.put("signature", StubServer.signature());
        headers.put("User-Agent", "Rabbit;Mobile");
        headers.put("Accept-Encoding", "gzip");
        JsonRequest.Builder builder = new JsonRequest.Builder(method, server.baseUrl() + path);
        builder.headers = headers;
        builder.body = body;
        builder.responseClass = (Class<BaseResponse>) type;
        builder.listener = (Response.Listener<Object>) results::add;
        // Without catchErrors, errors go to ErrorPrintListener and never reach results, so send
        // then returns null after the wait.
        builder.errorListener = catchErrors ? (Response.ErrorListener) results::add : new ErrorPrintListener();
        Context context = RuntimeEnvironment.getApplication();
        RequestSingleton.getInstance(context).requestQueue.add(new JsonRequest(builder));
        // Polls at most 500 times with 20 ms sleeps, about ten seconds. Each pass idles the main
        // looper so that responses posted there are delivered on this thread.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // null means nothing arrived in time, and the caller then fails when it dereferences the
        // result.
        return results.isEmpty() ? null : (T) results.get(0);
    }

    @Test
    public void bannerRequestDeliversParsedLinkResponse() throws Exception {
        LinkResponse banner = send(Request.Method.GET, "api/v2.0/getBanner", LinkResponse.class, null, new HashMap<>(), false);

        assertEquals(1900, banner.code);
        assertEquals("banner", banner.url);
        assertEquals("https://127.0.0.1/subscribe", banner.link);
    }

    @Test
    public void appVersionReplyKeepsItsDescriptionText() throws Exception {
        AppUpdateResponse update = send(Request.Method.GET, "api/v2.0/getAppVersion?platform=android", AppUpdateResponse.class, null, new HashMap<>(), false);

        assertEquals(240, update.data.versionCode);
        assertEquals("Faster downloads", update.data.description);
    }

    @Test
    public void expiredSessionArrivesAsErrorWithItsCode() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("accesstoken", "no-longer-valid");
        SubscriptionInfoResponse reply = send(Request.Method.POST, "api/v2.0/isValid", SubscriptionInfoResponse.class,
                new JSONObject().put("userId", "u1"), headers, false);

        // The refusal arrives through the success listener as a parsed reply whose error flag and
        // code describe the expired session, not as a VolleyError.
        assertTrue(reply.error);
        assertEquals(1002, reply.code);
    }

    @Test
    public void utf8CatalogueWithoutCharsetKeepsNonAsciiTitlesAndNestedEpisodes() throws Exception {
        ContentListResponse list = send(Request.Method.GET, "api/v2.0/getContent/menu/1001/genre/5", ContentListResponse.class,
                null, new HashMap<>(), false);

        assertEquals(900, list.code);
        // The body names no charset, yet the em dash and Devanagari must come through intact,
        // which holds only if the bytes were read as UTF-8.
        assertEquals("Kite Runner Road — दिल्ली", list.content.get(1).title);
        // Also proves the nesting content, then seasons, then episodes is parsed down to an
        // episode's media path.
        assertEquals("media/c1/s1e1/index.m3u8", list.content.get(0).seasons.get(0).episodes.get(0).mediaFileUrl);
    }

    @Test
    public void httpFailureReachesErrorListenerAsServerErrorWithStatus() throws Exception {
        VolleyError error = send(Request.Method.GET, "api/v2.0/noSuchEndpoint", LinkResponse.class, null, new HashMap<>(), true);

        // An unknown path returns 404, which reaches the error listener as a ServerError that
        // still carries the response status.
        assertTrue(error instanceof ServerError);
        assertEquals(404, error.networkResponse.statusCode);
    }
}
