/*
 * Mirrors the app's main settings file into public fields: getInstance builds one instance per
 * application context, and its constructor fills every field through load. Setters update a field
 * and commit its key synchronously through the shared editor, and a few setters write keys that
 * have no field. The checks read the fields, except hasPendingDownloads, which queries the Room
 * database, and shouldCheckForUpdates, which reads the file directly.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.dalretec.android.database.RabbitRoomDatabase;
import com.google.android.exoplayer2.offline.Download;

/**
 * The session, subscription, lock, device and remote-config settings, kept in one preferences
 * file. Callers set a field and write it through {@link #editor} under the key given here; a
 * restart reads every field back in {@link #load()}.
 */
public final class AppSettings {
    private static AppSettings instance;

    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    // session ("userid", "accesstoken"; "refreshtoken" is written by the callers only)
    public String userId;
    /**
     * isLoggedIn needs both this and userId to be non-null.
     */
    public String accessToken;

    // subscription
    public String subscriptionType;
    public long subscriptionStartDate;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis in isSubscribed; the default of 0
     * reads as not subscribed.
     */
    public long subscriptionEndDate;
    public long lastSubscriptionCheck;

    // app lock
    public int appLockPin;
    public boolean appLockEnabled;

    // device
    public boolean deviceInfoRead;
    public boolean hevcSupported;
    public boolean hevcHardwareSupported;

    // remote config (LockScreenActivity.ConfigFetchTask, ConfigDownloader)
    public String apiHostname;
    public String apiKey;
    public String desKey;
    public String secretKey;
    public String cdnUrl;
    public String rsKey;
    public String viKey;
    public long lastCdnUpdate;
    public boolean keyStoreFetched;

    public long lastAppUpdateFetched;
    public boolean configUpdatesEnabled;
    public boolean castOverlayShown;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("rabbit_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
        load();
    }

    /** One instance per application. */
    public static synchronized AppSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance is built only when the stored one came from another application context;
        // all other callers share it and its editor.
        if (instance == null || instance.context != app) {
            instance = new AppSettings(app);
        }
        return instance;
    }

    /** Reads every field from the preferences file. */
    public void load() {
        userId = preferences.getString("userid", null);
        accessToken = preferences.getString("accesstoken", null);
        // Missing keys fall back to no session, a "free" subscription, zero dates and PIN, lock
        // off, device flags false, no remote config, and config updates on.
        subscriptionType = preferences.getString("subscription_type", "free");
        subscriptionStartDate = preferences.getLong("subscription_start_date", 0L);
        subscriptionEndDate = preferences.getLong("subscription_end_date", 0L);
        lastSubscriptionCheck = preferences.getLong("last_subscription_check", 0L);
        appLockPin = preferences.getInt("app_lock_pin", 0);
        appLockEnabled = preferences.getBoolean("app_lock", false);
        deviceInfoRead = preferences.getBoolean("read_device_hardware_inform", false);
        hevcSupported = preferences.getBoolean("hevc_key", false);
        hevcHardwareSupported = preferences.getBoolean("hevc_hardware_key", false);
        apiHostname = preferences.getString("rabit_host", null);
        apiKey = preferences.getString("rabit_api_key", null);
        desKey = preferences.getString("rabit_desk_key", null);
        secretKey = preferences.getString("rabit_secret_key", null);
        cdnUrl = preferences.getString("cdn_url", null);
        rsKey = preferences.getString("rs_key", null);
        viKey = preferences.getString("vi_key", null);
        lastCdnUpdate = preferences.getLong("last_cdn_update_fetched", 0L);
        keyStoreFetched = preferences.getBoolean("key_store_fetched", false);
        lastAppUpdateFetched = preferences.getLong("last_app_update_fected", 0L);
        configUpdatesEnabled = preferences.getBoolean("config_updates_enabled", true);
        castOverlayShown = preferences.getBoolean("iscast_overlay_shown", false);
    }

    public boolean isLoggedIn() {
        // A session needs both values; a saved token without a user id still reads as signed out.
        return userId != null && accessToken != null;
    }

    /** The subscription's end date is still ahead. */
    public boolean isSubscribed() {
        // The end date must be strictly later than now: an end date equal to the current
        // millisecond already counts as expired.
        return subscriptionEndDate > System.currentTimeMillis();
    }

    /**
     * The lock belongs to the signed-in user (logout turns it off, a forgotten PIN is answered by
     * signing in again), so it is on while a user is signed in; {@link #appLockEnabled} says whether
     * a PIN has been set, and LockScreenActivity asks for a new one while it has not.
     */
    public boolean isLockEnabled() {
        // Ignores appLockEnabled and the PIN; the result follows the session alone.
        return isLoggedIn();
    }

    /** The app's downloads (downloads_new, the download index) hold one that is neither completed nor failed. */
    public boolean hasPendingDownloads() {
        // Runs on the calling thread against Room's underlying SQLite database; the two states are
        // bound as arguments, and try-with-resources closes the cursor on every path.
        try (Cursor pending = RabbitRoomDatabase.getInstance(context).getOpenHelper().getReadableDatabase().query(
                "SELECT COUNT(*) FROM downloads_new WHERE state NOT IN (?, ?)",
                new Object[]{Download.STATE_COMPLETED, Download.STATE_FAILED})) {
            // COUNT(*) yields one row, so moveToFirst guards only against an empty cursor; the
            // count must be at least 1.
            return pending.moveToFirst() && pending.getInt(0) > 0;
        }
    }

    /** The app-update check at start is on unless "check_app_update" was turned off. */
    public boolean shouldCheckForUpdates() {
        // Read from the file on every call rather than from a field, so a change is seen without
        // calling load.
        return preferences.getBoolean("check_app_update", true);
    }

    public void setSubscriptionType(String type) {
        subscriptionType = type;
        editor.putString("subscription_type", type).commit();
    }

    public void setSubscriptionStart(long time) {
        subscriptionStartDate = time;
        editor.putLong("subscription_start_date", time).commit();
    }

    public void setSubscriptionEndDate(long time) {
        subscriptionEndDate = time;
        editor.putLong("subscription_end_date", time).commit();
    }

    public void setLastSubscriptionCheck(long time) {
        lastSubscriptionCheck = time;
        editor.putLong("last_subscription_check", time).commit();
    }

    public void setPermission(String permission) {
        // No field mirrors this key, and load never reads it back.
        editor.putString("permission", permission).commit();
    }

    public void setLoginTime(long time) {
        // Likewise the login time is only written here, never loaded.
        editor.putLong("login_time", time).commit();
    }
}
