package app.util.locale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class contains static methods for obtaining the name of a
 * country by its three-letter ISO code.
 * <p>
 * The country names are those given by the built-in Java
 * internationalization support.
 * </p>
 *
 * @see Locale#getDisplayCountry
 *
 */
public final class CountryLookup {

    private static Map countriesByCode = null;

    private static Map legacyCodes = null;

    static {
        //
        //  The table below is derived from all of the country codes 
        //  supported by Java international support.
        //
        if (countriesByCode == null) {

            String[] countryCodes = Locale.getISOCountries();
            List countries = new ArrayList();
            for (int i = 0; i < countryCodes.length; i++) {
                Locale loc = new Locale("en", countryCodes[i]);
                // Codes whose English display name is just the code itself have no name data, and
                // they are left out of the lookup.
                if (!loc.getDisplayCountry().equals(countryCodes[i])) {
                    countries.add(loc);
                }
            }
            countriesByCode = new HashMap();

            for (int i = 0; i < countries.size(); i++) {
                Locale loc = (Locale)countries.get(i);
                // Keys are the three-letter ISO codes. If two locales share one code, the later
                // one overwrites the earlier.
                countriesByCode.put(loc.getISO3Country(), loc);
            }

            //
            //  Add legacy country codes which 
            //  were changed over time.
            //
            legacyCodes = new HashMap();
            // Legacy aliases are added only when the current code is present, so an alias never
            // maps to null.
            if (countriesByCode.get("CAN") != null) {
                legacyCodes.put("CDA", countriesByCode.get("CAN"));
            }
            if (countriesByCode.get("ROU") != null) {
                legacyCodes.put("ROM", countriesByCode.get("ROU"));
            }
        }
    }

    private static Locale findLocale(String code) {
        // Current codes take precedence over legacy aliases. An unknown code yields null, and
        // callers then return their default name.
        Locale loc = (Locale)countriesByCode.get(code);
        if (loc == null) {
            loc = (Locale)legacyCodes.get(code);
        }
        return loc;
    }

    /**
     * Retrieves the name of a country by its code, given in the
     * specified locale.
     * @param countryCode The 3-letter abbreviation used for the country.
     * @param defaultCountry Name to use if the country code is not supported.
     * @param locale The locale in which the name is given.
     * @return The country name.
     */
    public static String getCountryName(String countryCode,
            String defaultCountry, Locale locale) {
        Locale loc = findLocale(countryCode);
        if (loc != null) {
            // The name is given in the requested locale, while the country comes from the
            // English-language locale stored in the map.
            return loc.getDisplayCountry(locale);
        }
        return defaultCountry;
    }

    /**
     * Retrieves the name of a country by its code.
     * <p>
     * A version of this method that also takes a locale is also available.
     * </p>
     * @param countryCode The 3-letter abbreviation used for the country.
     * @param defaultCountry Name to use if the country code is not supported.
     * @return The country name.
     */
    public static String getCountryName(String countryCode,
            String defaultCountry) {
        Locale loc = findLocale(countryCode);
        if (loc != null) {
            return loc.getDisplayCountry();
        }
        return defaultCountry;
    }

    /**
     * Returns the locales of all supported countries.
     * @return A new list of locales.
     */
    public static List listLocales() {
        List result = new ArrayList();
        // Legacy aliases are not included, so each country appears once. The list order follows
        // HashMap iteration order and is unspecified.
        result.addAll(countriesByCode.values());
        return result;
    }
}
