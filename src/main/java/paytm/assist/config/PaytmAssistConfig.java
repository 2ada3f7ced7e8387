/*
 * Keeps payment configuration items as JSON in an app-private SharedPreferences file under two
 * keys. configList holds a list that saveConfig caps at five items, and config holds the single
 * item most recently chosen. saveConfig either picks a stored item by its value or merges a config
 * from a server response into the list, while getConfigValue looks an item up by a key built from
 * three strings. Both parse with Gson and catch every exception, logging it through Analytics
 * instead of throwing.
 */
package paytm.assist.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import analytics.Analytics;
import configmodel.ApiResponse;
import configmodel.ConfigItem;
import configmodel.ConfigList;

public final class PaytmAssistConfig
{

    /**
     * Returns the value of the stored config item whose toString() equals bank + payType +
     * cardType. Returns the empty string when nothing is stored, the list reads as null, no item
     * matches, or an exception is thrown; exceptions are logged, not rethrown.
     */
    public static String getConfigValue(Context context, String bank, String payType, String cardType)
    {
        String defaultValue = "";
        try
        {
            int i = 0;
            String storedList = context.getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.appinvoke.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).getString("configList", "");
            Gson jsonhelper = new Gson();
            if (!TextUtils.isEmpty(storedList))
            {
                ConfigList configlist = jsonhelper.fromJson(storedList, ConfigList.class);
                if (configlist != null)
                {
                    // Items are scanned in stored order, and the first whose toString() equals the
                    // key wins.
                    for (; i < configlist.getItems().size(); i++)
                    {
                        ConfigItem configitem = configlist.getItems().get(i);
                        // The three parts are joined with no separator, so bank "AB" with payType
                        // "C" builds the same key "ABC" as bank "A" with payType "BC".
                        if ((bank + payType + cardType).equals(configitem.toString()))
                        {
                            return configitem.getValue();
                        }
                    }
                    return defaultValue;
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            Analytics.logError(exception, "EXCEPTION");
        }
        return defaultValue;
    }

    /**
     * With an empty response, stores as config the stored item whose value equals value. Otherwise
     * it parses response as an ApiResponse, gives its config the passed value, and writes both the
     * updated list and that config.
     */
    public static void saveConfig(Context context, String response, String value)
    {
        try
        {
            int i = 0;
            SharedPreferences sharedpreferences = context.getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.appinvoke.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            String storedList = sharedpreferences.getString("configList", "");
            Gson jsonhelper = new Gson();
            SharedPreferences.Editor editor;
            // break save leaves the block with editor already assigned, so both writing paths meet
            // at apply. Every other path returns before apply and writes nothing.
            save:
            {
                // With an empty response only "config" can change and "configList" stays untouched;
                // with no stored list or no match nothing is written.
                if (TextUtils.isEmpty(response))
                {
                    // No response: select the stored config matching the given value
                    if (!TextUtils.isEmpty(storedList))
                    {
                        ConfigList configlist = jsonhelper.fromJson(storedList, ConfigList.class);
                        if (configlist != null)
                        {
                            for (; i < configlist.getItems().size(); i++)
                            {
                                ConfigItem configitem = configlist.getItems().get(i);
                                if (configitem.getValue().equals(value))
                                {
                                    editor = sharedpreferences.edit();
                                    editor.putString("config", (new Gson()).toJson(configitem));
                                    break save;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
                // Malformed JSON makes fromJson throw, and the catch below handles it, so nothing
                // is written.
                ApiResponse apiresponse = jsonhelper.fromJson(response, ApiResponse.class);
                // A missing response, status code, message or config, a 403 status, or the
                // unsupported-bank message ends the call with nothing written.
                if (apiresponse == null || apiresponse.getStatusCode() == null || TextUtils.isEmpty(apiresponse.getMessage()) || apiresponse.getStatusCode().intValue() == 403
                        || apiresponse.getMessage().contains("Bank name is not supported") || apiresponse.getConfig() == null)
                {
                    return;
                }
                if (apiresponse.getConfig() != null)
                {
                    // The config's value is set to value before the list is searched, so the
                    // comparison below sees the new value.
                    apiresponse.getConfig().setValue(value);
                }
                ConfigList configlist;
                if (!TextUtils.isEmpty(storedList))
                {
                    configlist = jsonhelper.fromJson(storedList, ConfigList.class);
                    if (configlist != null)
                    {
                        int j = 0;
                        // j ends as the index of the first stored item equal to the new config
                        // under ConfigItem.equals, or -1 when none is.
                        while (true)
                        {
                            if (j >= configlist.getItems().size())
                            {
                                j = -1;
                                break;
                            }
                            ConfigItem configitem = configlist.getItems().get(j);
                            if (apiresponse.getConfig().equals(configitem))
                            {
                                break;
                            }
                            j++;
                        }
                        // Replace an existing entry, otherwise keep at most five entries
                        if (j != -1)
                        {
                            configlist.getItems().set(j, apiresponse.getConfig());
                        } else if (configlist.getItems().size() < 5)
                        {
                            configlist.getItems().add(apiresponse.getConfig());
                        } else
                        {
                            // With five stored items and no match, the item at index 4 is dropped
                            // and the new config goes to index 0, so the list stays at five with
                            // the newest first. Below five, new configs are appended at the end
                            // instead.
                            configlist.getItems().remove(configlist.getItems().size() - 1);
                            configlist.getItems().add(0, apiresponse.getConfig());
                        }
                    }
                } else
                {
                    configlist = new ConfigList();
                    configlist.getItems().add(apiresponse.getConfig());
                }
                editor = sharedpreferences.edit();
                // The list and the selected config go into the same editor, so one apply stores
                // both together.
                editor.putString("configList", (new Gson()).toJson(configlist));
                editor.putString("config", (new Gson()).toJson(apiresponse.getConfig()));
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the call does not wait for the write.
            editor.apply();
        }
        catch (Exception exception)
        {
            // Any exception, from parsing or from a null item, is printed and logged, and the
            // method returns without rethrowing. If it happens before apply, nothing is stored.
            exception.printStackTrace();
            Analytics.logError(exception, "EXCEPTION");
        }
    }
}
