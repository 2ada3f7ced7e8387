/*
 * Checks that KeysetPrefs reads a keyset stored as a hex string in the app's global shared
 * preferences and returns it as bytes. It also checks that a missing entry and non-hex text fail
 * with two different exception types.
 */
package media.hls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.CharConversionException;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeysetPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes straight into the preferences file the reader uses; commit saves synchronously, so
     * the read that follows sees the value.
     */
    private void store(String name, String value) {
        context.getSharedPreferences("com.dalretec.android.global_pref", Context.MODE_PRIVATE)
                .edit().putString(name, value).commit();
    }

    @Test
    public void readsKeysetFromGlobalPrefs() throws Exception {
        store("video_keyset", "0a1bFF");
        // Each pair of hex digits makes one byte, in either letter case: 0a, 1b and FF give 10, 27
        // and -1 as signed bytes.
        assertArrayEquals(new byte[] {0x0a, 0x1b, (byte) 0xff}, new KeysetPrefs(context, "video_keyset").readKeyset());
    }

    @Test
    public void missingKeysetAndBadHexFailWithTheirOwnExceptions() {
        // A name with no stored value throws FileNotFoundException, while 0g holds a non-hex digit
        // and throws CharConversionException.
        assertThrows(FileNotFoundException.class, () -> new KeysetPrefs(context, "absent").readKeyset());
        store("broken", "0g");
        assertThrows(CharConversionException.class, () -> new KeysetPrefs(context, "broken").readKeyset());
    }
}
