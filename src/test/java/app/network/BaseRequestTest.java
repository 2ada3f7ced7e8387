/*
 * Exercises BaseRequest over Volley against a live StubServer, building each request the way the
 * screens do and blocking until a listener fires. The server starts once per class. configured
 * restores the API and secret keys before each test, and a test that changes a key calls it again
 * afterwards. post collects the result from either listener into one list and casts the first
 * entry to BaseResponse, so both outcomes asserted here arrive as parsed responses.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.json.RequestSingleton;
import app.network.model.BaseResponse;
import app.network.model.LoginResponse;
import app.util.CommonUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppSettings;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The screens' request (BaseFragment.sendRequest) posts its JSON body and gets the parsed reply. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /**
     * Shared by all tests of the class; started once in startServer and stopped in stopServer.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is requested; requests reach the port actually bound through server.baseUrl().
        System.setProperty("stub.server.port", "0");
        server = StubServer.start();
        StubServer.trustOnDevice();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The keys the server's config issued, as the launcher stores them. */
    @Before
    public void configured() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.apiKey = StubServer.API_KEY;
        settings.secretKey = StubServer.SECRET_KEY;
    }

    /** Built and queued as BaseFragment.sendRequest does it: signed with the device hash, 15 s, no retries. */
    static BaseResponse post(String endpoint, Class<?> type, JSONObject body) throws Exception {
        List<Object> results = new ArrayList<>();
        HashMap<String, String> headers = new HashMap<>();
        // The signature is the device hash of the keys in AppSettings, so changing secretKey
        // changes the header the server checks.
        headers.put("signature", CommonUtils.getDeviceHash(RuntimeEnvironment.getApplication()));
        headers.put("User-Agent", "Rabbit;Mobile");
        headers.put("Accept-Encoding", "gzip");
        // Both listeners add to the same list, so whichever fires first decides what post returns.
        Request<BaseResponse> request = new BaseRequest(Request.Method.POST, (Response.ErrorListener) results::add, (Response.Listener<Object>) results::add,
                (Class<BaseResponse>) type, server.baseUrl() + endpoint, headers, body);
        // A 15 000 ms timeout with zero retries, so a refused request is reported once and not
        // sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestSingleton.getInstance(RuntimeEnvironment.getApplication()).requestQueue.add(request);
        // Polls for up to 500 × 20 ms, about 10 s, idling the main looper so Volley's delivery to
        // the listeners runs; if nothing arrives, get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BaseResponse) results.get(0);
    }

    @Test
    public void loginPostsCredentialsAndWrongPasswordComesBackAs401() throws Exception {
        JSONObject account = new JSONObject().put("email", "asha@example.in").put("mobile", "9876543210")
                .put("password", "monsoon-2026").put("name", "Asha");
        // A new account answers 105, and the login below needs that account to exist.
        assertEquals(105, post("api/v2.0/registration", BaseResponse.class, account).code);

        // The password differs from the registered one: monsoon-2025 against monsoon-2026.
        LoginResponse reply = (LoginResponse) post("api/v2.0/login", LoginResponse.class,
                new JSONObject().put("email", "asha@example.in").put("password", "monsoon-2025"));

        assertEquals(401, reply.code);
        // A wrong password is not flagged as an error; only the 401 code and the missing data show
        // the refusal.
        assertTrue(!reply.error && reply.data == null);
    }

    @Test
    public void requestSignedWithKeysTheServerDidNotIssueIsRefused() throws Exception {
        JSONObject account = new JSONObject().put("email", "ravi@example.in").put("mobile", "9876543211")
                .put("password", "monsoon-2026");
        // The secret no longer matches the one the server issued, so the device hash sent in the
        // signature header changes.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).secretKey = "another-secret";
        BaseResponse refused = post("api/v2.0/registration", BaseResponse.class, account);
        assertTrue(refused.error);
        // The refusal arrives as code 1000 with error set, and the account is not created, so the
        // retry below still gets 105.
        assertEquals(1000, refused.code);

        // Restores the issued keys before retrying with the same account.
        configured();
        assertEquals(105, post("api/v2.0/registration", BaseResponse.class, account).code);
    }
}
