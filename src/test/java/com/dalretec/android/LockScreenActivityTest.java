/*
 * Robolectric tests of the PIN lock screen for a signed-in user. signIn creates and activates an
 * account on the stub server, then signs in through the login screen. type presses digit keys on
 * whichever lock activity Start.launch returns, and mainScreenStarted checks whether the lock
 * screen went on to MainActivity. The tests cover setting a first PIN, refusing a wrong one,
 * backspace and restart of entry, and the three forgot-PIN routes: biometrics, device credential
 * and login. The asserts show a PIN stored as its digits with a leading 1, such as 2580 becoming
 * 12580, and 0 meaning no PIN.
 */
package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.ImageView;

import com.dalretec.android.pro.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import com.dalretec.android.database.TestDatabase;
import app.login.LoginFragment;
import prefs.AppSettings;
import stubserver.StubServer;

/** A signed-in user's PIN screen: a first PIN is set, then a wrong one is refused and the right one opens Home. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    /**
     * Indexed by digit value, so KEYS[7] is btn7.
     */
    private static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    private StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        TestDatabase.open();
        // The database is opened before the server and app are prepared.
        server = RetailPhone.prepare();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the app and signs in as from More → Login: an account made on the server, then the login screen's email sign-in. */
    static Activity signIn(StubServer server, String mobile) throws Exception {
        // The Activity from this launch, made before sign-in, is returned; the first test expects
        // it to be MainActivity.
        Activity home = Start.launch();
        ContentDetailActivityTest.post(server, "registration", null, new JSONObject().put("email", mobile + "@example.in")
                .put("mobile", mobile).put("password", "monsoon-2026").put("name", "Asha"));
        // The first five characters of the latest message sent to this mobile are submitted as the
        // OTP.
        ContentDetailActivityTest.post(server, "activateMobile", null, new JSONObject().put("mobile", mobile)
                .put("otpcode", server.lastMessage(mobile).substring(0, 5)));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_rabbit_App_login).performClick();
        // Idling lets the fragment shown by the click attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.fragment_area);
        form.loginNameField.setText(mobile + "@example.in");
        form.passwordField.setText("monsoon-2026");
        form.loginButton.performClick();
        // Waits until the login screen finishes, with 10000 as the limit.
        RetailPhone.runUntil(login::isFinishing, 10000);
        assertTrue("signed in", AppSettings.getInstance(login).isLoggedIn());
        return home;
    }

    static void type(Activity lock, String digits) {
        for (char digit : digits.toCharArray()) {
            // A character c maps to KEYS[c - '0'], so '5' presses btn5. A non-digit gives a wrong
            // or out-of-range index.
            lock.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static Intent mainScreenStarted(Activity lock) {
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts.
        Intent next = shadowOf(lock).getNextStartedActivity();
        // Returns null both when nothing was started and when the started activity is not
        // MainActivity.
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void aSignedInUserSetsAPinThenAWrongPinIsRefusedAndTheRightOneOpensHome() throws Exception {
        assertTrue("a guest's start opens Home", signIn(server, "9800000031") instanceof MainActivity);
        Activity lock = Start.launch();
        assertTrue("PIN screen", lock instanceof LockScreenActivity);
        assertEquals("Enter new Pin", ((LockScreenActivity) lock).forgetPinButton.getText().toString());
        type(lock, "2580");
        assertEquals("PIN set successfully", ShadowToast.getTextOfLatestToast());
        // 2580 is stored as 12580.
        assertEquals(12580, AppSettings.getInstance(lock).appLockPin);
        assertTrue(mainScreenStarted(lock) != null);

        Activity again = Start.launch();
        assertTrue(again instanceof LockScreenActivity);
        ((LockScreenActivity) again).onNewIntent(new Intent(again, LockScreenActivity.class)); // the PIN screen stays
        type(again, "1234");
        assertEquals("Wrong PIN, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // A wrong PIN leaves the screen open and starts nothing.
        assertTrue(mainScreenStarted(again) == null);
        type(again, "2580");
        assertTrue(again.isFinishing());
        assertTrue(mainScreenStarted(again) != null);
    }

    private static int dot(ImageView dot) {
        // Gives the drawable resource a dot was created from, so filled and disabled dots can be
        // told apart.
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backspaceDropsADigitAFifthKeyRestartsAndPin0000IsAPin() throws Exception {
        signIn(server, "9800000032");
        // 0000 is accepted as a first PIN.
        type(Start.launch(), "0000");
        assertEquals("PIN set successfully", ShadowToast.getTextOfLatestToast());

        LockScreenActivity lock = (LockScreenActivity) Start.launch();
        type(lock, "12");
        lock.findViewById(R.id.btn_clear_passcode).performClick();
        // Backspace removes the second digit, so one filled dot and one disabled dot are left.
        assertEquals("1", lock.enteredPin);
        assertEquals(R.drawable.ic_circle_passcode, dot(lock.pinDot1));
        assertEquals(R.drawable.ic_circle_passcode_disable, dot(lock.pinDot2));
        // This completes 1234, which is refused. The 0000 typed next is then checked as a fresh
        // entry, so the refusal clears what had been typed.
        type(lock, "234");
        assertEquals("Wrong PIN, please try again", ShadowToast.getTextOfLatestToast());
        type(lock, "0000");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgotPinResetsByBiometricsElseDeviceCredentialElseLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(app);
        String setNewPin = app.getString(R.string.set_new_pin);

        // The shadow decides whether biometric authentication is reported as available.
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));

        signIn(server, "9800000033");
        type(Start.launch(), "2580");
        biometrics.setCanAuthenticate(true);
        LockScreenActivity lock = (LockScreenActivity) Start.launch();
        lock.forgetPinButton.performClick();
        RetailPhone.runUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        RetailPhone.runUntil(() -> setNewPin.equals(lock.forgetPinButton.getText().toString()), 5000);
        assertEquals(setNewPin, lock.forgetPinButton.getText().toString());
        // A successful biometric check clears the stored PIN to 0 and turns the app lock off, so
        // the next four digits set a new PIN.
        assertEquals(0, settings.appLockPin);
        assertFalse(settings.appLockEnabled);
        type(lock, "1357");
        assertEquals("PIN set successfully", ShadowToast.getTextOfLatestToast());

        biometrics.setCanAuthenticate(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN, true);
        // With biometrics unavailable, the route depends on whether the device is secure: secure
        // asks for the device credential with request code 500, insecure opens LoginActivity with
        // code 501.
        for (boolean secure : new boolean[]{true, false}) {
            shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(secure);
            LockScreenActivity again = (LockScreenActivity) Start.launch();
            again.forgetPinButton.performClick();
            ShadowActivity.IntentForResult asked = shadowOf(again).getNextStartedActivityForResult();
            assertEquals(secure ? 500 : 501, asked.requestCode);
            // The credential intent may have no component, so it is compared as null and not
            // dereferenced.
            assertEquals(!secure, LoginActivity.class.getName().equals(asked.intent.getComponent() == null ? null : asked.intent.getComponent().getClassName()));
            // Returning RESULT_OK for that request clears the PIN and switches the button to the
            // set-new-PIN text.
            shadowOf(again).receiveResult(asked.intent, Activity.RESULT_OK, null);
            assertEquals(setNewPin, again.forgetPinButton.getText().toString());
            assertEquals(0, settings.appLockPin);
            type(again, "2468");
            // Each pass sets a PIN again, so the next launch shows the lock screen once more.
            assertEquals(12468, settings.appLockPin);
        }
    }
}
