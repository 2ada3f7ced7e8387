/*
 * Checks that AppSettings values survive a simulated process restart. The helper drops the cached
 * singleton by reflection, so the next getInstance must rebuild every field from stored
 * preferences. Each write sets a field and the matching editor key, and only the editor write
 * lasts past a restart. The tests cover the session and lock PIN, a subscription that lapses at
 * its end date, and config written through one context and read through another.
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
public class AppSettingsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context app = RuntimeEnvironment.getApplication();

    /** A new process: the settings come back only from what was stored. */
    private AppSettings restart() throws Exception {
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // For a static field the target argument is ignored, so the first null serves; the second
        // null clears the cached object.
        instance.set(null, null);
        return AppSettings.getInstance(app);
    }

    @Test
    public void sessionIsKeptAcrossRestartAndLogoutClearsIt() throws Exception {
        // stored as LoginFragment does on code 400, with a PIN set on the lock screen
        AppSettings login = AppSettings.getInstance(app);
        login.accessToken = "token-1";
        login.editor.putString("accesstoken", "token-1");
        login.editor.commit();
        login.userId = "user-1";
        login.editor.putString("userid", "user-1");
        // commit writes synchronously, so the values are stored before restart reads them back.
        login.editor.commit();
        login.appLockPin = 1234;
        login.editor.putInt("app_lock_pin", 1234);
        login.appLockEnabled = true;
        login.editor.putBoolean("app_lock", true);
        login.editor.commit();

        AppSettings session = restart();
        assertTrue(session.isLoggedIn());
        assertEquals("user-1", session.userId);
        assertTrue(session.isLockEnabled());

        // cleared as the More menu's logout does
        session.accessToken = null;
        // SharedPreferences treats putString with a null value as removing the key.
        session.editor.putString("accesstoken", null);
        session.userId = null;
        session.editor.putString("userid", null);
        session.editor.commit();
        // No commit follows these setters, so the test relies on them storing their own values.
        session.setSubscriptionType("free");
        session.setSubscriptionEndDate(0L);
        session.setSubscriptionStart(0L);
        session.appLockEnabled = false;
        session.editor.putBoolean("app_lock", false);
        session.appLockPin = 0;
        session.editor.putInt("app_lock_pin", 0);
        session.editor.commit();

        AppSettings after = restart();
        assertFalse(after.isLoggedIn());
        assertFalse(after.isLockEnabled());
        assertFalse(after.isSubscribed());
    }

    @Test
    public void subscriptionHoldsUntilItsEndDate() throws Exception {
        long now = System.currentTimeMillis();
        AppSettings settings = AppSettings.getInstance(app);
        settings.setSubscriptionType("premium");
        // now + 86,400,000 is a day ahead, so the restarted instance must still report a
        // subscription.
        settings.setSubscriptionEndDate(now + DAY);
        settings.setLastSubscriptionCheck(now);

        AppSettings restarted = restart();
        assertTrue(restarted.isSubscribed());
        assertEquals("premium", restarted.subscriptionType);
        assertEquals(now, restarted.lastSubscriptionCheck);

        // This is one millisecond in the past; with no restart, isSubscribed must compare the end
        // date with the clock at call time.
        restarted.setSubscriptionEndDate(now - 1);
        assertFalse(restarted.isSubscribed());
    }

    @Test
    public void configFetchedIsWhatTheAppReadsAfterLoad() throws Exception {
        // written as LockScreenActivity.ConfigFetchTask does, on the application context
        AppSettings fetched = AppSettings.getInstance(app.getApplicationContext());
        fetched.apiHostname = "127.0.0.1:8443";
        fetched.editor.putString("rabit_host", fetched.apiHostname);
        // apply updates the in-memory preferences at once and writes to disk later, so reads in
        // this process already see each value.
        fetched.editor.apply();
        fetched.cdnUrl = "https://127.0.0.1:8443/cdn/";
        fetched.editor.putString("cdn_url", fetched.cdnUrl);
        fetched.editor.apply();
        fetched.desKey = "0123456789abcdef";
        fetched.editor.putString("rabit_desk_key", fetched.desKey);
        fetched.editor.apply();
        fetched.lastCdnUpdate = 42L;
        fetched.editor.putLong("last_cdn_update_fetched", 42L);
        fetched.editor.apply();

        // read by the screens on their own context, and again after a restart
        AppSettings screen = AppSettings.getInstance(app);
        // load is expected to reread the stored values, so these asserts hold whether or not
        // getInstance returned the object written above.
        screen.load();
        assertEquals("127.0.0.1:8443", screen.apiHostname);
        assertEquals("https://127.0.0.1:8443/cdn/", screen.cdnUrl);

        AppSettings restarted = restart();
        assertEquals("127.0.0.1:8443", restarted.apiHostname);
        assertEquals("https://127.0.0.1:8443/cdn/", restarted.cdnUrl);
        assertEquals("0123456789abcdef", restarted.desKey);
        assertEquals(42L, restarted.lastCdnUpdate);
    }
}
