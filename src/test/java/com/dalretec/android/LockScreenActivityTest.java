package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalretec.android.pro.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertEquals(2580, AppSettings.getInstance(lock).appLockPin);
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
}
