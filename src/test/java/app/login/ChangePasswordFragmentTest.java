/*
 * Tests ChangePasswordFragment hosted in a bare AppCompatActivity against the shared TestAccounts
 * server. Each test points the app at the server, adds the fragment on the back stack and writes a
 * session into AppSettings as a login would. It then fills the three password fields, clicks
 * update and waits for one outcome. The outcomes are: the fragment leaving and the new password
 * working, a late reply or network error ignored after the user left, or a session-expired dialog
 * that logs out and opens LoginActivity.
 */
package app.login;

import static app.login.TestAccounts.dialog;
import static app.login.TestAccounts.dialogMessage;
import static app.login.TestAccounts.press;
import static app.login.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretec.android.LoginActivity;
import com.dalretec.android.pro.release.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.json.RequestSingleton;
import prefs.AppSettings;

/** Change password (opened from Settings) and the session-expired reply on a signed-in request. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {
    private AppCompatActivity activity;
    private ChangePasswordFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        TestAccounts.startServer();
    }

    @Before
    public void openScreen() {
        // Must run before the activity and fragment exist, so the requests they build go to the
        // test server.
        TestAccounts.pointAppAtServer();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ChangePasswordFragment();
        // Put on the back stack so that a successful change shows as the back-stack count dropping
        // to zero.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
        // Idling runs the commit, so the fragment's views exist before a test touches its fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the session both to AppSettings' fields and to its preferences, committed
     * synchronously, so code reading either place sees the same token and user id.
     */
    private void signIn(String accessToken, String userId) {
        AppSettings session = AppSettings.getInstance(activity);
        session.accessToken = accessToken;
        session.editor.putString("accesstoken", accessToken);
        session.userId = userId;
        session.editor.putString("userid", userId);
        session.editor.commit();
    }

    private void submit(String oldPassword, String newPassword) {
        fragment.oldPasswordField.setText(oldPassword);
        fragment.newPasswordField.setText(newPassword);
        // The confirm field always gets the new password, so these tests never take the mismatch
        // path.
        fragment.confirmPasswordField.setText(newPassword);
        activity.findViewById(R.id.btn_UpdatePass).performClick();
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        TestAccounts.verifiedUser("rohan@example.in", "9888888888", "monsoon-2026");
        // Logs in directly against the server to get a real access token and user id for the
        // session.
        JSONObject login = TestAccounts.post("login", new JSONObject().put("email", "rohan@example.in")
                .put("password", "monsoon-2026")).getJSONObject("data");
        signIn(login.getString("accessToken"), login.getString("id"));

        submit("monsoon-2026", "winter-2027");
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);

        assertFalse(fragment.isAdded());
        // Logging in with the new password must return code 400. This checks the change on the
        // server, not only in the UI.
        assertEquals(400, TestAccounts.post("login", new JSONObject().put("email", "rohan@example.in")
                .put("password", "winter-2027")).getInt("code"));
    }

    @Test
    public void aReplyOrNetworkErrorArrivingAfterTheUserLeftIsDropped() throws Exception {
        TestAccounts.verifiedUser("kiran@example.in", "9800000077", "monsoon-2026");
        JSONObject login = TestAccounts.post("login", new JSONObject().put("email", "kiran@example.in")
                .put("password", "monsoon-2026")).getJSONObject("data");
        signIn(login.getString("accessToken"), login.getString("id"));
        // A one-element array so the listener lambda can count; it counts every request that
        // finishes on the shared queue.
        int[] finished = {0};
        RequestSingleton.getInstance(activity).requestQueue.addRequestFinishedListener(request -> finished[0]++);
        // Round 1 lets the server reply after the user has left; round 2 sends the request to a
        // port where it fails.
        for (int round = 1; round <= 2; round++) {
            if (round == 2) {
                AppSettings.getInstance(activity).apiHostname = "127.0.0.1:1"; // nothing listens: a network error
                // Round 1's fragment was popped, so a new one is added and committed the same way.
                fragment = new ChangePasswordFragment();
                activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                        .addToBackStack(null).commit();
                shadowOf(Looper.getMainLooper()).idle();
            }
            submit("monsoon-2026", "winter-2027");
            // Popping right after the click detaches the fragment before its request ends, so the
            // callback arrives for a fragment that is no longer added.
            activity.getSupportFragmentManager().popBackStackImmediate();
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            int expected = round;
            // The wait is on the finish count, not on the UI, because a dropped reply leaves
            // nothing visible to wait for.
            waitFor(() -> finished[0] == expected);
            assertEquals(round, finished[0]);
            assertFalse(fragment.isAdded());
        }
    }

    @Test
    public void expiredSessionLogsOutAndOpensLoginActivity() throws Exception {
        // No server login happens here, so the server does not know this token and answers with
        // the session-expired reply.
        signIn("expired-token", "user-9");

        submit("monsoon-2026", "winter-2027");
        waitFor(() -> dialog() != null);
        assertEquals(activity.getString(R.string.session_expired), dialogMessage());
        press(0);

        AppSettings session = AppSettings.getInstance(activity);
        assertFalse(session.isLoggedIn());
        // Logout must clear both the in-memory state and the stored token, and reset the
        // subscription type to free.
        assertNull(session.preferences.getString("accesstoken", null));
        assertEquals("free", session.subscriptionType);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK starts LoginActivity in a fresh task, so Back cannot return to the signed-out
        // screens.
        assertTrue(next.getBooleanExtra("home_activity", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
