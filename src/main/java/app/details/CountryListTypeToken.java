/*
 * Gives Gson the generic type List of CountryCode for parsing the country list.
 */
package app.details;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CountryListTypeToken extends TypeToken<List<HelpSupportFragment.CountryCode>> {
}
