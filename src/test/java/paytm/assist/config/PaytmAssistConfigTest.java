/*
 * Checks the payment-assist config cache kept in shared preferences. saveConfig parses a JSON
 * reply and, when its status is 200 and it has a config, stores the given value under that bank,
 * pay type and card type. getConfigValue finds a value again by those three keys. The stored list
 * is read back with Gson to count its entries.
 */
package paytm.assist.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import configmodel.ConfigList;

@RunWith(RobolectricTestRunner.class)
public class PaytmAssistConfigTest {

    private static String response(int status, String bank) {
        // Builds a reply with the chosen status code and bank; pay type NB and card type DC are
        // fixed to match the lookups below.
        return "{\"statusCode\":" + status + ",\"message\":\"ok\",\"config\":{\"bank\":\"" + bank
                + "\",\"payType\":\"NB\",\"cardType\":\"DC\"}}";
    }

    private static int stored(Context context) {
        String json = context.getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.appinvoke.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .getString("configList", "");
        // Gson parses the stored configList JSON into a ConfigList, whose item count is the number
        // of cached entries.
        return new com.google.gson.Gson().fromJson(json, ConfigList.class).getItems().size();
    }

    @Test
    public void configCacheKeepsAtMostFiveBanksAndFindsThemByKey() {
        Context context = RuntimeEnvironment.getApplication();
        // Six banks are saved, one more than the cache keeps.
        for (int i = 1; i <= 6; i++) {
            PaytmAssistConfig.saveConfig(context, response(200, "BANK" + i), "v" + i);
        }
        // Five entries remain after six saves, and BANK6, the newest, is still found.
        assertEquals(5, stored(context));
        assertEquals("v6", PaytmAssistConfig.getConfigValue(context, "BANK6", "NB", "DC"));
        // saving a known bank again replaces its value in place
        PaytmAssistConfig.saveConfig(context, response(200, "BANK2"), "new");
        assertEquals("new", PaytmAssistConfig.getConfigValue(context, "BANK2", "NB", "DC"));
        // The count stays at 5, so re-saving BANK2 replaced its entry rather than adding one.
        assertEquals(5, stored(context));
    }

    @Test
    public void refusedOrConfiglessResponseSavesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        PaytmAssistConfig.saveConfig(context, response(403, "BANK1"), "v1");
        // A 403 reply stores nothing, so the lookup returns the empty string.
        assertEquals("", PaytmAssistConfig.getConfigValue(context, "BANK1", "NB", "DC"));
        // a reply without a config stores no entry, so banks saved afterwards are still found
        PaytmAssistConfig.saveConfig(context, "{\"statusCode\":200,\"message\":\"ok\"}", "v0");
        PaytmAssistConfig.saveConfig(context, response(200, "BANK1"), "v1");
        assertEquals("v1", PaytmAssistConfig.getConfigValue(context, "BANK1", "NB", "DC"));
        // One entry in total shows that the 403 reply and the reply without a config added none.
        assertEquals(1, stored(context));
    }
}
