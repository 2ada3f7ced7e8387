/*
 * Mirrors one preferences file into public fields: the constructor reads them all through load,
 * and each setter updates its field and commits the matching key through a shared editor.
 * getInstance keeps one instance per application context and reloads from disk when it is given
 * another. Fields without a setter here are filled only by load.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's choices (notifications, Wi-Fi only, quality, theme, age, social login), in one file. */
public final class AppPreferences {
    private static AppPreferences instance;

    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public boolean notificationsEnabled;
    public boolean downloadOnWifi;
    public String quality;
    public boolean darkMode;
    public int contentAge;
    public long ageTimestamp;
    public boolean facebookLogin;
    public boolean googleLogin;
    public boolean premiumActive;
    public boolean guestMode;

    private AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("rabbit_preferences", Context.MODE_PRIVATE);
        // One editor serves all setters; commit writes every change put on it so far,
        // synchronously.
        editor = preferences.edit();
        load();
    }

    /** One instance per application. */
    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The comparison is against the application context, so activity contexts of the same app
        // reuse the instance.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public void load() {
        // Defaults apply when a key is missing: notifications on, downloads over any network, SD
        // quality, light theme, age 0.
        notificationsEnabled = preferences.getBoolean("notification_enabled", true);
        downloadOnWifi = preferences.getBoolean("download_wifi_only", false);
        quality = preferences.getString("Quality", "SD");
        darkMode = preferences.getBoolean("Active_dark", false);
        contentAge = preferences.getInt("rabbit_age_restrict", 0);
        ageTimestamp = preferences.getLong("rabbit_age_timestamp", 0L);
        facebookLogin = preferences.getBoolean("rabbit_fb_login", false);
        googleLogin = preferences.getBoolean("rabbit_google_login", false);
        premiumActive = preferences.getBoolean("premium_active", false);
        guestMode = preferences.getBoolean("guest_mode", false);
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationsEnabled = enabled;
        // commit blocks until the value is written to disk; its boolean result is ignored.
        editor.putBoolean("notification_enabled", enabled).commit();
    }

    public void setWifiOnly(boolean wifiOnly) {
        downloadOnWifi = wifiOnly;
        editor.putBoolean("download_wifi_only", wifiOnly).commit();
    }

    /** When the age was confirmed. */
    public void saveTimestamp(long time) {
        ageTimestamp = time;
        editor.putLong("rabbit_age_timestamp", time).commit();
    }
}
