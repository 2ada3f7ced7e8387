/*
 * Checks that MainActivity ends with a "Device not supported" toast before showing any content
 * when the build has test-keys, an emulator fingerprint or the operator name "Android", and that a
 * retail phone carries on. Each unsupported case sets one signal, builds the activity, then
 * restores all three signals for the next case.
 */
package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import com.dalretec.android.database.TestDatabase;
import stubserver.StubServer;

/** MainActivity's device checks: a test-keys build, an emulator or operator "android" ends it; a retail phone goes on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        TestDatabase.open();
        server = RetailPhone.prepare();
    }

    @After
    public void stop() {
        // Each test prepares its own server in phone(), so each one is stopped here.
        server.stop();
    }

    @Test
    public void testKeysEmulatorOrOperatorAndroidIsNotSupportedAndARetailPhoneGoesOn() throws Exception {
        // The intent that the launcher tap started is reused for every build, so each case opens
        // MainActivity the same way.
        Intent home = shadowOf(Start.tapIcon()).getNextStartedActivity();
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Kept so that each pass can put back the retail fingerprint after the emulator case
        // changes it.
        String retailFingerprint = Build.FINGERPRINT;
        Runnable[] devices = {
            () -> ShadowBuild.setTags("test-keys"),
            () -> ShadowBuild.setFingerprint("generic/sdk_phone64/emu64:15/AE3A.240806.005/1:userdebug/dev-keys"),
            () -> shadowOf(telephony).setNetworkOperatorName("Android"),
        };
        for (Runnable device : devices) {
            device.run();
            // Cleared so that showedToast only sees the toast from this pass's activity.
            ShadowToast.reset();
            // create() alone is enough, because the device check must already have finished the
            // activity during onCreate.
            MainActivity ended = Robolectric.buildActivity(MainActivity.class, home).create().get();
            assertTrue(ended.isFinishing());
            assertTrue(ShadowToast.showedToast("Device not supported"));
            // No children under the content view means the activity stopped before it set its
            // layout.
            assertEquals("nothing more is set up", 0, ((ViewGroup) ended.findViewById(android.R.id.content)).getChildCount());
            // All three signals go back to retail values, so the next pass tests exactly one
            // signal.
            ShadowBuild.setTags("release-keys");
            ShadowBuild.setFingerprint(retailFingerprint);
            shadowOf(telephony).setNetworkOperatorName("");
        }
        ShadowToast.reset();
        // setup() runs the full lifecycle, so the retail case is checked past onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertFalse(main.isFinishing());
        assertFalse(ShadowToast.showedToast("Device not supported"));
    }
}
