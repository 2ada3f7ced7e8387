package media.hls;

import android.content.Context;
import android.content.SharedPreferences;

import encoding.Hex;

import java.io.CharConversionException;
import java.io.FileNotFoundException;

/**
 * A keyset kept as hex in the app's global preferences. (The measurement event interceptor and
 * the messaging "402" continuation merged into this class ran on Play services internals and are
 * left out.)
 */
public final class KeysetPrefs {
    public final Object keysetName;
    public final Object prefs;

    public KeysetPrefs(Object prefs, Object keysetName) {
        this.prefs = prefs;
        this.keysetName = keysetName;
    }

    public KeysetPrefs(Context ct, String name) {
        keysetName = name;
        // Mode 0 is Context.MODE_PRIVATE. The application context is used so the instance does not
        // hold on to a shorter-lived one.
        prefs = ct.getApplicationContext().getSharedPreferences("com.dalretec.android.global_pref", 0);
    }

    public final byte[] readKeyset() throws CharConversionException, FileNotFoundException {
        try {
            SharedPreferences prefs = (SharedPreferences)this.prefs;
            String keysetName = (String)this.keysetName;
            String keysetInHex = prefs.getString(keysetName, null);
            // A missing pref throws FileNotFoundException. A value that is not a String, or not
            // valid hex, throws CharConversionException.
            if (keysetInHex == null) {
                throw new FileNotFoundException(String.format("can't read keyset; the pref value %s does not exist", keysetName));
            }
            return Hex.decode(keysetInHex);
        }
        catch (ClassCastException | IllegalArgumentException obj2) {
            throw new CharConversionException(String.format("can't read keyset; the pref value %s is not a valid hex string", (String)this.keysetName));
        }
    }
}
