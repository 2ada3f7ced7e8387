/*
 * Drives LoginActivity's sign-in paths against the TestAccounts server, with a fresh activity per
 * test and the network country set to in. Email and mobile sign-in go through LoginFragment,
 * opened with the app-login button. Google and Facebook sign-in are driven by answering the
 * activity's started-for-result intents with hand-made results. Success shows as the activity
 * finishing with RESULT_OK and a session saved in AppSettings and AppPreferences; failures show as
 * a dialog or a switch to another fragment. After each test the activity is torn down and the
 * library sign-ins are cleared, so no login carries into the next test.
 */
package app.login;

import static app.login.TestAccounts.dialog;
import static app.login.TestAccounts.dialogMessage;
import static app.login.TestAccounts.press;
import static app.login.TestAccounts.shown;
import static app.login.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import com.dalretec.android.LoginActivity;
import com.dalretec.android.pro.release.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;

import app.details.AgeRestrictionDialog;
import prefs.AppPreferences;
import prefs.AppSettings;

/** LoginActivity's sign-in: with email or mobile and password, and with Google or Facebook. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestAccounts.startServer();
    }

    @Before
    public void openLoginActivity() {
        TestAccounts.pointAppAtServer();
        // Set before the activity is built, so anything that reads the network country while the
        // activity is created sees it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Runs the activity's lifecycle to the end before the next test builds a new one.
        controller.pause().stop().destroy();
        // These sign-in states are process-wide and outlive the activity, so they are cleared
        // explicitly.
        LoginManager.getInstance().logOut();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Clicks through to LoginFragment and idles so the transaction commits, then submits the name
     * and password. It returns the fragment so a test can retry on the same screen.
     */
    private LoginFragment openEmailLogin(String name, String password) {
        activity.findViewById(R.id.btn_rabbit_App_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoginFragment login = (LoginFragment) shown(activity);
        login.loginNameField.setText(name);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void signInWithEmailStoresSessionAndReturnsOk() throws Exception {
        TestAccounts.verifiedUser("ravi@example.in", "9811111111", "monsoon-2026");

        // The mixed-case address must still match the lower-case account.
        openEmailLogin("Ravi@Example.in", "monsoon-2026");
        // The activity finishing is the signal that sign-in completed.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AppSettings session = AppSettings.getInstance(activity);
        assertTrue(session.isLoggedIn());
        // The in-memory token must equal the persisted one, so the session survives a restart.
        assertEquals(session.accessToken, session.preferences.getString("accesstoken", null));
        assertTrue(AppPreferences.getInstance(activity).preferences.getBoolean("Rabbit_login", false));
    }

    @Test
    public void wrongPasswordAsksAgainAndUnverifiedMobileGoesToOtp() throws Exception {
        TestAccounts.verifiedUser("meena@example.in", "9822222222", "monsoon-2026");
        LoginFragment login = openEmailLogin("meena@example.in", "monsoon-2025");
        waitFor(() -> dialog() != null);
        assertEquals("Wrong password", dialogMessage());
        press(0);
        // After the wrong-password dialog is dismissed, the password field shows its own error and
        // the activity stays open for another try.
        assertEquals("Password is wrong", String.valueOf(login.passwordField.getError()));
        assertFalse(activity.isFinishing());

        // This account is registered but never verified, so its mobile number is still
        // unconfirmed.
        TestAccounts.post("registration", new JSONObject().put("email", "neel@example.in")
                .put("mobile", "9833333333").put("password", "monsoon-2026").put("name", "Neel"));
        login.loginNameField.setText("9833333333 "); // a keyboard's trailing space
        login.passwordField.setText("monsoon-2026");
        login.loginButton.performClick();
        waitFor(() -> shown(activity) instanceof OtpFragment);
        OtpFragment otp = (OtpFragment) shown(activity);
        assertEquals(1000, otp.otpType);
        // The number handed to OtpFragment has no trailing space, so the login name was trimmed
        // before use.
        assertEquals("9833333333", otp.phone);
    }

    @Test
    public void unverifiedEmailOffersToResendTheActivationMail() throws Exception {
        TestAccounts.post("registration", new JSONObject().put("email", "uma@example.in")
                .put("mobile", "9899999999").put("password", "monsoon-2026").put("name", "Uma"));
        // Registration already sent an activation mail; remembering it lets the test tell a second
        // one apart.
        String firstMail = TestAccounts.server.lastMessage("uma@example.in");
        openEmailLogin("uma@example.in", "monsoon-2026");
        waitFor(() -> dialog() != null);
        assertEquals(activity.getString(R.string.email_not_verified), dialogMessage());

        // The dialog's first button resends the mail: a new last message appears with the
        // activation text, and the activity stays open.
        press(0);
        waitFor(() -> !firstMail.equals(TestAccounts.server.lastMessage("uma@example.in")));
        assertTrue(TestAccounts.server.lastMessage("uma@example.in").startsWith("Activate your account"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void googleSignInAsksAgeFirstThenSignsInThroughFirebase() throws Exception {
        // The first click opens the age dialog, found by its AgeRestriction tag, instead of
        // starting sign-in.
        activity.findViewById(R.id.btn_custom_google).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AgeRestrictionDialog age = (AgeRestrictionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("AgeRestriction");
        Spinner ages = age.ageSpinner;
        // The age is chosen by its label; once it is confirmed, the second click goes on to the
        // sign-in intent.
        ages.setSelection(age.ageOptions.indexOf("21"));
        age.ageButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_custom_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        // An account built by hand is returned as the sign-in activity's result, so no real
        // sign-in UI is involved.
        GoogleSignInAccount account = GoogleSignInAccount.zab("g-104", "google-id-token-104", "kavya@example.in",
                "Kavya", "Kavya", null, null, Long.MAX_VALUE / 2000, "g-104", new HashSet<>());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        // The activity finishing with RESULT_OK and googleLogin set shows that the whole chain
        // after the result ran.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppSettings.getInstance(activity).isLoggedIn());
        assertTrue(AppPreferences.getInstance(activity).googleLogin);
    }

    @Test
    public void facebookSignInSignsInThroughFirebase() throws Exception {
        // With an age already stored, the button goes straight to the login intent, skipping the
        // dialog the Google test passed through.
        AppPreferences.getInstance(activity).contentAge = 30;

        activity.findViewById(R.id.btn_rabbit_App_loginFb).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login intent must ask for the email permission first.
        assertEquals("email", login.intent.getStringArrayListExtra("permissions").get(0));
        // A hand-made result with a token, user id and JSON profile, returned as the login
        // activity's answer.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "fb-token-7").putExtra("user_id", "fb-7")
                .putExtra("me", "{\"id\":\"fb-7\",\"name\":\"Arjun\",\"email\":\"arjun@example.in\"}"));
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppSettings.getInstance(activity).isLoggedIn());
        assertTrue(AppPreferences.getInstance(activity).facebookLogin);
    }
}
