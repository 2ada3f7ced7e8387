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
import android.widget.ImageView;

import com.dalretec.android.pro.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import com.dalretec.android.database.TestDatabase;
import prefs.AppSettings;
import stubserver.StubServer;

/** With the app lock on, the PIN screen: a first PIN is set, then a wrong one is refused and the right one opens Home. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    private static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    private StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        TestDatabase.open();
        server = RetailPhone.prepare();
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).editor.putBoolean("app_lock", true).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void type(Activity lock, String digits) {
        for (char digit : digits.toCharArray()) {
            lock.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static Intent mainScreenStarted(Activity lock) {
        Intent next = shadowOf(lock).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void pinIsSetThenWrongPinIsRefusedAndRightPinOpensHome() throws Exception {
        Activity lock = Start.launch();
        assertTrue("PIN screen", lock instanceof LockScreenActivity);
        type(lock, "2580");
        assertEquals("PIN set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(12580, AppSettings.getInstance(lock).appLockPin);
        assertTrue(mainScreenStarted(lock) != null);

        Activity again = Start.launch();
        assertTrue(again instanceof LockScreenActivity);
        type(again, "1234");
        assertEquals("Wrong PIN, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertTrue(mainScreenStarted(again) == null);
        type(again, "2580");
        assertTrue(again.isFinishing());
        assertTrue(mainScreenStarted(again) != null);
    }

    private static int dot(ImageView dot) {
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backspaceDropsADigitAFifthKeyRestartsAndPin0000IsAPin() throws Exception {
        type(Start.launch(), "0000");
        assertEquals("PIN set successfully", ShadowToast.getTextOfLatestToast());

        LockScreenActivity lock = (LockScreenActivity) Start.launch();
        type(lock, "12");
        lock.findViewById(R.id.btn_clear_passcode).performClick();
        assertEquals("1", lock.enteredPin);
        assertEquals(R.drawable.ic_circle_passcode, dot(lock.pinDot1));
        assertEquals(R.drawable.ic_circle_passcode_disable, dot(lock.pinDot2));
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

        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));

        settings.editor.putInt("app_lock_pin", 12580).commit();
        biometrics.setCanAuthenticate(true);
        LockScreenActivity lock = (LockScreenActivity) Start.launch();
        lock.forgetPinButton.performClick();
        RetailPhone.runUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        RetailPhone.runUntil(() -> setNewPin.equals(lock.forgetPinButton.getText().toString()), 5000);
        assertEquals(setNewPin, lock.forgetPinButton.getText().toString());
        assertEquals(0, settings.appLockPin);
        assertFalse(settings.appLockEnabled);

        biometrics.setCanAuthenticate(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN, true);
        for (boolean secure : new boolean[]{true, false}) {
            shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(secure);
            settings.editor.putBoolean("app_lock", true).putInt("app_lock_pin", 12580).commit();
            LockScreenActivity again = (LockScreenActivity) Start.launch();
            again.forgetPinButton.performClick();
            ShadowActivity.IntentForResult asked = shadowOf(again).getNextStartedActivityForResult();
            assertEquals(secure ? 500 : 501, asked.requestCode);
            assertEquals(!secure, LoginActivity.class.getName().equals(asked.intent.getComponent() == null ? null : asked.intent.getComponent().getClassName()));
            shadowOf(again).receiveResult(asked.intent, Activity.RESULT_OK, null);
            assertEquals(setNewPin, again.forgetPinButton.getText().toString());
            assertEquals(0, settings.appLockPin);
        }
    }
}
