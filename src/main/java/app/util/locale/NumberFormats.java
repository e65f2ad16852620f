package app.util.locale;

import ds.errmsg.Messages;
import util.ConfigFile2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number formatting class, the counterpart of {@link DateFormatConfig} for the numbers shown
 * in the lists: either the format of the chosen locale or custom positive and negative patterns
 * with custom separators.
 */
public final class NumberFormats {

    /** Separators of the custom format. */
    private static DecimalFormatSymbols symbols = new DecimalFormatSymbols();

    /** Custom pattern for positive numbers. */
    private static String positiveFormat = "#,##0.###";

    /** Custom pattern for negative numbers. */
    private static String negativeFormat = "-#,##0.###";

    private static boolean useCustom = false;

    /** Locale of the non custom format; null for the JVM default. */
    private static Locale locale = null;

    /**
     * Returns a new number format for the current settings; callers may change it.
     */
    public static NumberFormat getNumberFormat() {
        if (useCustom)
            return new DecimalFormat(positiveFormat + ";" + negativeFormat, symbols);
        if (locale == null)
            return NumberFormat.getNumberInstance();
        return NumberFormat.getNumberInstance(locale);
    }

    public static NumberFormat getFormat() {
        return getNumberFormat();
    }

    public static NumberFormat getInstance() {
        return getNumberFormat();
    }

    public static NumberFormat newFormat() {
        return getNumberFormat();
    }

    /**
     * The number format without fraction digits.
     */
    public static NumberFormat getIntegerFormat() {
        NumberFormat format = getNumberFormat();
        format.setMaximumFractionDigits(0);
        format.setParseIntegerOnly(true);
        return format;
    }

    public static NumberFormat integerFormat() {
        return getIntegerFormat();
    }

    /**
     * The number format for percentages with one fraction digit; the caller appends the sign.
     */
    public static NumberFormat getPercentFormat() {
        NumberFormat format = getNumberFormat();
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        return format;
    }

    public static DecimalFormatSymbols symbols() {
        return symbols;
    }

    public static String getPositiveFormat() {
        return positiveFormat;
    }

    public static void setPositiveFormat(String pattern) {
        positiveFormat = pattern;
    }

    public static String getNegativeFormat() {
        return negativeFormat;
    }

    public static void setNegativeFormat(String pattern) {
        negativeFormat = pattern;
    }

    public static void setUseCustom(boolean custom) {
        useCustom = custom;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    /**
     * Checks the custom patterns.
     * @return Error message if a pattern is invalid, or null if both are valid.
     */
    public static String validateFormats(String positive, String negative) {
        try {
            new DecimalFormat(positive + ";" + negative, symbols).format(-1234.5);
            return null;
        } catch (Exception invalidFormat) {
            return Messages.getString("DateFormatFactory.invalid.format.string") + ": " + invalidFormat.getMessage();
        }
    }

    /**
     * Saves the number format settings in the section "NumberFormat".
     */
    public static void save(ConfigFile2 settings) {
        settings.setString("NumberFormat", "CustomFormat", useCustom ? "true" : "false");
        settings.setString("NumberFormat", "PositiveFormat", positiveFormat);
        settings.setString("NumberFormat", "NegativeFormat", negativeFormat);
        settings.setString("NumberFormat", "DecimalSeparator", String.valueOf(symbols.getDecimalSeparator()));
        settings.setString("NumberFormat", "GroupingSeparator", String.valueOf(symbols.getGroupingSeparator()));
        settings.setString("NumberFormat", "locale", locale == null ? "null" : locale.toString());
    }

    /**
     * Loads the settings saved by {@link #save(ConfigFile2)}; missing keys keep the defaults.
     */
    public static void load(ConfigFile2 settings) {
        useCustom = settings.getOrDefault("NumberFormat", "CustomFormat", "false").equalsIgnoreCase("true");
        positiveFormat = settings.getOrDefault("NumberFormat", "PositiveFormat", positiveFormat);
        negativeFormat = settings.getOrDefault("NumberFormat", "NegativeFormat", negativeFormat);
        String separator = settings.getOrDefault("NumberFormat", "DecimalSeparator", "");
        if (separator.length() > 0)
            symbols.setDecimalSeparator(separator.charAt(0));
        separator = settings.getOrDefault("NumberFormat", "GroupingSeparator", "");
        if (separator.length() > 0)
            symbols.setGroupingSeparator(separator.charAt(0));
        String name = settings.getOrDefault("NumberFormat", "locale", "null");
        locale = null;
        Locale available[] = NumberFormat.getAvailableLocales();
        for (int i = 0; i < available.length; i++) {
            if (name.equals(available[i].toString())) {
                locale = available[i];
                break;
            }
        }
    }
}
