/*
 * Test helpers for the login screens: they start a StubServer, point the app's AppSettings at it,
 * create accounts on it with signed HTTPS posts, and drive the Robolectric main looper and the
 * latest dialog. Every server helper reads the static server field, so startServer must run before
 * pointAppAtServer, post, otp or verifiedUser. Screen tests then wait on the app with waitFor and
 * read or press the AlertDialog that is showing.
 */
package app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.android.pro.release.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import prefs.AppSettings;
import stubserver.StubServer;

/** The stand-in server, accounts made on it, and waiting for the app's replies. */
final class TestAccounts {
    /**
     * Set by startServer and read by every other server helper; null until then.
     */
    static StubServer server;

    static void startServer() throws Exception {
        // Port 0 is requested before start; the port actually used is read back through
        // server.port() and server.baseUrl().
        System.setProperty("stub.server.port", "0");
        server = StubServer.start();
        StubServer.trustOnDevice();
    }

    /** The API host the remote config gives the app: the stand-in server. */
    static void pointAppAtServer() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.apiHostname = "127.0.0.1:" + server.port();
        settings.apiKey = StubServer.API_KEY;
        settings.secretKey = StubServer.SECRET_KEY;
    }

    static JSONObject post(String endpoint, JSONObject body) throws Exception {
        // Endpoints resolve under api/v2.0/ of the server's base URL, so "registration" becomes
        // baseUrl + "api/v2.0/registration".
        HttpsURLConnection c = (HttpsURLConnection) new URL(server.baseUrl() + "api/v2.0/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        // Signed with the server's own signature, so these calls go straight to the server without
        // passing through the app's request code.
        c.setRequestProperty("signature", StubServer.signature());
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so a refused setup call fails the test
        // instead of returning an error body.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The five-digit code of the last SMS sent to this number. */
    static String otp(String mobile) {
        // Takes the first run of five digits anywhere in the message; if there is none, find
        // returns false and group throws IllegalStateException.
        Matcher m = Pattern.compile("\\d{5}").matcher(server.lastMessage(mobile));
        m.find();
        return m.group();
    }

    /** An account whose mobile is verified, as after sign-up and OTP. */
    static void verifiedUser(String email, String mobile, String password) throws Exception {
        // Registration must come first, because the OTP read on the next line is the one the
        // server sent for this number.
        post("registration", new JSONObject().put("email", email).put("mobile", mobile)
                .put("password", password).put("name", "Asha"));
        post("activateMobile", new JSONObject().put("mobile", mobile).put("otpcode", otp(mobile)));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 passes of 20 ms, about 10 s of wall time, idling the main looper after each
        // sleep so posted callbacks can flip the condition; on timeout it returns without failing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This last idle runs whatever work the final check posted, even when the loop ended by
        // timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(FragmentActivity activity) {
        // Returns whatever fragment sits in R.id.fragment_area, or null when none does.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_area);
    }

    static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the most recent dialog is a showing AlertDialog, so dialogMessage and press
        // throw NullPointerException when no such dialog is up.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    static String dialogMessage() {
        return String.valueOf(((TextView) dialog().findViewById(android.R.id.message)).getText());
    }

    static void press(int button) {
        // 0 stands for the positive button; any other value must already be a DialogInterface
        // button constant such as BUTTON_NEGATIVE, because it is passed through unchanged.
        dialog().getButton(button == 0 ? DialogInterface.BUTTON_POSITIVE : button).performClick();
        // Idling after the click runs its posted work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestAccounts() {
    }
}
