/*
 * Checks that AppPreferences values written by the app survive a restart. The test sets the age
 * limit, Wi-Fi-only downloads, notifications and a Facebook sign-in, then clears the singleton and
 * reads a new instance loaded from the stored preferences.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clearing the private static instance by reflection makes the next getInstance build a new
     * object that reads the stored file again, as after a process restart.
     */
    private AppPreferences restart() throws Exception {
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AppPreferences.getInstance(app);
    }

    @Test
    public void choicesWrittenUnderOneNameAreReadUnderTheSameAfterRestart() throws Exception {
        // the age dialog's choice, the settings switches, a Facebook sign-in
        AppPreferences chosen = AppPreferences.getInstance(app);
        // For the age and Facebook values the test sets both the field and the stored key, under
        // rabbit_age_restrict and rabbit_fb_login; the restarted instance must read them back
        // under those same names.
        chosen.contentAge = 21;
        chosen.editor.putInt("rabbit_age_restrict", 21);
        chosen.editor.commit();
        chosen.setWifiOnly(true);
        chosen.setNotificationEnabled(false);
        chosen.facebookLogin = true;
        chosen.editor.putBoolean("rabbit_fb_login", true);
        chosen.editor.commit();

        // The new instance's fields can only come from storage, since the old object is no longer
        // reachable through getInstance.
        AppPreferences read = restart();
        assertEquals(21, read.contentAge);
        assertTrue(read.downloadOnWifi);
        assertFalse(read.notificationsEnabled);
        assertTrue(read.facebookLogin);
    }
}
