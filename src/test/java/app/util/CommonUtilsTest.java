/*
 * Checks CommonUtils against the Robolectric application context: form validators that set an
 * error on the failing field, the base URL and signature header built from AppSettings, and date
 * formatting chosen by the mobile network's country. Settings are written through the AppSettings
 * editor and then reloaded, so the helpers read stored preferences rather than direct field
 * writes. The date test changes the JVM's default locale and time zone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.ContextThemeWrapper;

import com.dalretec.android.pro.release.R;
import com.google.android.material.textfield.TextInputEditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppSettings;

/** The helpers the screens rest on: form checks, the request signature, the base URL, dates and country. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private TextInputEditText field(String text) {
        // Each field gets its own context themed with the app theme.
        TextInputEditText field = new TextInputEditText(new ContextThemeWrapper(context, R.style.AppTheme_NoActionBar));
        field.setText(text);
        return field;
    }

    @Test
    public void formValidatorsAcceptGoodInputAndMarkBadInput() {
        assertTrue(CommonUtils.validateEmail(field("asha@example.in")));
        TextInputEditText badEmail = field("asha@example");
        // An address without a dot in the domain fails, and the validator writes its message into
        // the field's error.
        assertFalse(CommonUtils.validateEmail(badEmail));
        assertEquals("Please enter a valid email address", badEmail.getError().toString());

        assertTrue(CommonUtils.validatePassword(field("monsoon-26")));
        // monsoon-26 has ten characters and passes; short has five and fails.
        assertFalse(CommonUtils.validatePassword(field("short")));

        assertTrue(CommonUtils.validateMobile(field("9876543210")));
        // Ten digits pass; five do not.
        assertFalse(CommonUtils.validateMobile(field("98765")));

        assertTrue(CommonUtils.validateNoSpecialChars(field("Asha Rao")));
        // A space is allowed; # is not.
        assertFalse(CommonUtils.validateNoSpecialChars(field("Asha#Rao")));

        assertTrue(CommonUtils.validatePasswordMatch(field("monsoon-26"), field("monsoon-26")));
        TextInputEditText confirm = field("monsoon-62");
        assertFalse(CommonUtils.validatePasswordMatch(field("monsoon-26"), confirm));
        // The error is set on the confirm field, the second argument.
        assertEquals("Confirm Password Not Matched", confirm.getError().toString());
    }

    /** The config's host and keys make the base URL and the "signature" header, one header line without a newline. */
    @Test
    public void baseUrlAndSignatureHeaderComeFromTheConfig() throws Exception {
        // commit writes synchronously, so the load() right after it sees these values.
        AppSettings.getInstance(context).editor.putString("rabit_host", "127.0.0.1:8443")
                .putString("rabit_api_key", "standin-api-key").putString("rabit_secret_key", "standin-secret-key").commit();
        AppSettings.getInstance(context).load();

        // The scheme https, then the stored host, then a trailing slash.
        assertEquals("https://127.0.0.1:8443/", CommonUtils.getBaseUrl(context));
        // The expected hash is the SHA-1 of the api key, a pipe and the secret key in UTF-8,
        // encoded in Base64 without wrapping; a 20-byte digest gives 28 characters.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest("standin-api-key|standin-secret-key".getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.encodeToString(sha1, Base64.NO_WRAP), CommonUtils.getDeviceHash(context));
        // A header value cannot hold a newline, and Base64 with default flags would add one.
        assertFalse(CommonUtils.getDeviceHash(context).contains("\n"));
    }

    @Test
    public void datesFollowTheCountryOfTheMobileNetwork() {
        // English month names and UTC keep the formatted text the same on any machine.
        Locale.setDefault(Locale.ENGLISH);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Month 11 is December because GregorianCalendar months count from 0, so this is midnight
        // UTC on 15 December 2026.
        long date = new GregorianCalendar(2026, 11, 15).getTimeInMillis();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // India gives day-month-year, 15-December-2026; below, the US gives year-month-day with
        // the same full month name.
        shadowOf(telephony).setNetworkCountryIso("in");
        assertEquals("in", CommonUtils.getCountryCode(context));
        assertEquals("15-December-2026", CommonUtils.formatDate(context, date));

        shadowOf(telephony).setNetworkCountryIso("us");
        assertEquals("2026-December-15", CommonUtils.formatDate(context, date));
    }
}
