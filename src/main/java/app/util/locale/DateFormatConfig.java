package app.util.locale;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.ConfigFile2;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Date formatting class can be used to set defaults for displayed dates.
 * This serves mainly to adjust the formatting patterns shown in the various 
 * lists in the application.
 */
public final class DateFormatConfig {

    /** Symbols object specifies names of months, days of week, etc. */
    private static DateFormatSymbols symbols = new DateFormatSymbols();

    /** Short pattern for dates, such as 04/30/01. */
    private static String shortDatePattern = "MM/dd/yy";

    /** Medium pattern for dates, such as Apr 30, 2001. */
    private static String mediumDatePattern = "MMM dd, yyyy";

    /** Long pattern for dates, such as Apr 30, 2001. */
    private static String longDatePattern = "MMM dd, yyyy";

    /** Short pattern for times, such as 22:30. */
    private static String shortTimePattern = "HH:mm";

    /** Medium pattern for times, such as 22:30:59. */
    private static String mediumTimePattern = "HH:mm:ss";

    /** Long pattern for times, such as 10:30:59 PM. */
    private static String longTimePattern = "hh:mm:ss a";

    /** 
     * Boolean flag is set true if user has selected a custom date 
     * and/or time format.  
     */
    private static boolean customFormat = false;

    /** Locale determines international formatting. */
    private static Locale locale = null;

    /** Descriptions of time format pattern characters used for checking.  */
    private static final PatternLetter[] timeFieldPatterns = {
            new PatternLetter('h', Messages
                    .getString("DateFormatFactory.hour.in.ampm.1")), //$NON-NLS-1$
            new PatternLetter('H', Messages
                    .getString("DateFormatFactory.hour.in.day.0")), //$NON-NLS-1$
            new PatternLetter('m', Messages
                    .getString("DateFormatFactory.minute.in.hour")), //$NON-NLS-1$
            new PatternLetter('s', Messages
                    .getString("DateFormatFactory.second.in.minute")), //$NON-NLS-1$
            new PatternLetter('S', Messages
                    .getString("DateFormatFactory.millisecond")), //$NON-NLS-1$
            new PatternLetter('a', Messages
                    .getString("DateFormatFactory.ampm.marker")), //$NON-NLS-1$
            new PatternLetter('k', Messages
                    .getString("DateFormatFactory.hour.in.day.1")), //$NON-NLS-1$
            new PatternLetter('K', Messages
                    .getString("DateFormatFactory.hour.in.ampm.0")), //$NON-NLS-1$
            new PatternLetter('z', Messages
                    .getString("DateFormatFactory.timezone")) }; //$NON-NLS-1$

    /** Descriptions of date format pattern characters for checking. */
    private static final PatternLetter[] dateFieldPatterns = {
            new PatternLetter('G', Messages
                    .getString("DateFormatFactory.era.designator")), //$NON-NLS-1$
            new PatternLetter('y', Messages
                    .getString("DateFormatFactory.year")), //$NON-NLS-1$
            new PatternLetter('M', Messages
                    .getString("DateFormatFactory.month.in.year")), //$NON-NLS-1$
            new PatternLetter('d', Messages
                    .getString("DateFormatFactory.day.in.month")), //$NON-NLS-1$
            new PatternLetter('E', Messages
                    .getString("DateFormatFactory.day.in.week")), //$NON-NLS-1$
            new PatternLetter('D', Messages
                    .getString("DateFormatFactory.day.in.year")), //$NON-NLS-1$
            new PatternLetter('F', Messages
                    .getString("DateFormatFactory.dayofweek.in.month")), //$NON-NLS-1$
            new PatternLetter('w', Messages
                    .getString("DateFormatFactory.week.in.year")), //$NON-NLS-1$
            new PatternLetter('W', Messages
                    .getString("DateFormatFactory.week.in.month")) }; //$NON-NLS-1$

    /**
     * Retrieves an array of locale objects that may be used for the 
     * current locale setting.
     * @return The locales array.
     */
    public static Locale[] getAvailableLocales() {
        return DateFormat.getAvailableLocales();
    }

    /**
     * Custom format flag is true if user has selected a custom date 
     * and/or time format, rather than using Java's built-in formatting.
     * @return The custom format flag.
     */
    public static boolean isCustomFormat() {
        return customFormat;
    }

    /**
     * Custom format flag is true if user has selected a custom date 
     * and/or time format, rather than using Java's built-in formatting.
     * @param isCustom The custom format flag.
     */
    public static void setCustomFormat(boolean isCustom) {
        customFormat = isCustom;
    }

    /**
     * Sets the locale to be used for formatting objects.
     * @param setLocale The locale.
     */
    public static void setLocale(Locale setLocale) {
        locale = setLocale;
    }

    /**
     * Retrieves the locale to be used for formatting objects.
     * @return locale The locale.
     */
    public static Locale getLocale() {
        return locale;
    }

    /**
     * Static method must be called to obtain instances of date formatting 
     * objects.  It may not be created directly as new objects.
     * <p>
     * This method returns a "medium" date format object,
     * it is the same as getDateFormat(DateFormat.MEDIUM).
     * </p><p>
     * With a custom format the returned object uses the format string
     * from the static variable mediumDatePattern.  It is not necessary
     * to set strict mode.
     * </p>
     * @return The date format object.
     */
    public static DateFormat getDateFormat() {
        DateFormat format;
        if (customFormat) {
            // The custom branch wins even when a locale is set. Month and day names then come from
            // symbols, not from the locale.
            format = new SimpleDateFormat(mediumDatePattern, symbols);
        } else if (locale == null) {
            format = DateFormat.getDateInstance();
        } else {
            format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        }
        // Every format this class returns is strict. Out-of-range input such as day 32 fails to
        // parse instead of rolling over into the next month.
        format.setLenient(false);
        return format;
    }

    /**
     * Static method must be called to obtain instances of date formatting 
     * objects.  It may not be created directly as new objects.
     * <p>
     * With a custom format the resulting object is initialized to use the
     * format string from one of the static variables shortDatePattern,
     * mediumDatePattern, or longDatePattern, according to the value passed
     * as a parameter.
     * It is not necessary to ever set strict mode.
     * </p>
     * @param aStyle Valid values are DateFormat.MEDIUM, DateFormat.LONG, or 
     * DateFormat.SHORT.
     * @return The date format object.
     */
    public static DateFormat getDateFormat(int aStyle) {
        DateFormat format;
        if (customFormat) {
            if (aStyle == DateFormat.SHORT) {
                format = new SimpleDateFormat(shortDatePattern, symbols);
            } else if (aStyle == DateFormat.MEDIUM) {
                format = new SimpleDateFormat(mediumDatePattern, symbols);
            } else {
                format = new SimpleDateFormat(longDatePattern, symbols);
            }
        } else if (locale == null) {
            // Without a custom format or a locale, the JVM default locale supplies the style.
            format = DateFormat.getDateInstance(aStyle);
        } else {
            format = DateFormat.getDateInstance(aStyle, locale);
        }
        format.setLenient(false);
        return format;
    }

    /**
     * Static method must be called to obtain instances of time formatting 
     * objects.  It may not be created directly as new objects.
     * <p>
     * This method returns a "medium" time format object, which is equivalent 
     * to calling the getTimeFormat(int) method using DateFormat.MEDIUM style.
     * </p><p>
     * The resulting date format object is not lenient and may throw
     * exceptions for invalid strings being parsed.
     * </p>
     * @return The time format object.
     */
    public static DateFormat getTimeFormat() {
        DateFormat format;
        if (customFormat) {
            format = new SimpleDateFormat(mediumTimePattern, symbols);
        } else if (locale == null) {
            format = DateFormat.getTimeInstance();
        } else {
            format = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
        }
        format.setLenient(false);
        return format;
    }

    /**
     * Static method must be called to obtain instances of time formatting 
     * objects.  It may not be created directly as new objects.
     * <p>
     * With a custom format the resulting date format object is initialized
     * to use the format string from one of the static variables
     * shortTimePattern, mediumTimePattern, or longTimePattern, according
     * to the value passed as a parameter.
     * It is not necessary to ever set strict mode.
     * </p>
     * @param aStyle Valid values are DateFormat.MEDIUM, DateFormat.LONG, or 
     * DateFormat.SHORT.
     * @return The time format object.
     */
    public static DateFormat getTimeFormat(int aStyle) {
        DateFormat format;
        if (customFormat) {
            if (aStyle == DateFormat.SHORT) {
                format = new SimpleDateFormat(shortTimePattern, symbols);
            } else if (aStyle == DateFormat.MEDIUM) {
                format = new SimpleDateFormat(mediumTimePattern, symbols);
            } else {
                format = new SimpleDateFormat(longTimePattern, symbols);
            }
        } else if (locale == null) {
            format = DateFormat.getTimeInstance(aStyle);
        } else {
            format = DateFormat.getTimeInstance(aStyle, locale);
        }
        format.setLenient(false);
        return format;
    }

    /**
     * Static method must be called to obtain instances of time formatting 
     * objects.  It may not be created directly as new objects.
     * <p>
     * This method returns a "medium" date-time format object, which is 
     * equivalent to calling the getDateTimeFormat(int, int) method using 
     * DateFormat.MEDIUM style.
     * </p><p>
     * The resulting date format object is not lenient and may throw
     * exceptions for invalid strings being parsed.
     * </p>
     * @return The time format object.
     */
    public static DateFormat getDateTimeFormat() {
        DateFormat format;
        if (customFormat) {
            // A single space joins the date and time patterns, for example "MMM dd, yyyy
            // HH:mm:ss".
            format = new SimpleDateFormat(mediumDatePattern + " "
                    + mediumTimePattern, symbols);
        } else if (locale == null) {
            format = DateFormat.getDateTimeInstance();
        } else {
            format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM, locale);
        }
        format.setLenient(false);
        return format;
    }

    /**
     * Static method must be called to obtain instances of time formatting
     * objects.  It may not be created directly as new objects.
     * <p>
     * With a custom format the resulting date format object is initialized
     * to use the format strings from the static variables shortDatePattern,
     * shortTimePattern, etc., according to the values passed as parameters.
     * It is not necessary to ever set strict mode.
     * </p>
     * @param dateStyle Valid values are DateFormat.MEDIUM, DateFormat.LONG, or
     * DateFormat.SHORT.
     * @param timeStyle Valid values are DateFormat.MEDIUM, DateFormat.LONG, or
     * DateFormat.SHORT.
     * @return The time format object.
     */
    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        DateFormat format;
        if (customFormat) {
            String datePattern;
            if (dateStyle == DateFormat.SHORT) {
                datePattern = shortDatePattern;
            } else if (dateStyle == DateFormat.MEDIUM) {
                datePattern = mediumDatePattern;
            } else {
                datePattern = longDatePattern;
            }
            String timePattern;
            if (timeStyle == DateFormat.SHORT) {
                timePattern = shortTimePattern;
            } else if (timeStyle == DateFormat.MEDIUM) {
                timePattern = mediumTimePattern;
            } else {
                timePattern = longTimePattern;
            }
            format = new SimpleDateFormat(datePattern + " " + timePattern,
                    symbols);
        } else if (locale == null) {
            format = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
        } else {
            format = DateFormat.getDateTimeInstance(dateStyle, timeStyle,
                    locale);
        }
        format.setLenient(false);
        return format;
    }

    /**
     * Retrieve the date format symbols object that controls specific 
     * formatting, such as the names of months and days of the week.
     * @return The DateFormatSymbols object that controls formatting.
     */
    public static DateFormatSymbols getFormatSymbols() {
        return symbols;
    }

    /**
     * Get the format pattern used for short date display.
     * @return Short date format pattern.
     */
    public static String getShortDatePattern() {
        return shortDatePattern;
    }

    /**
     * Set the format pattern used for short date display.
     * @param aValue Short date format pattern.
     */
    public static void setShortDatePattern(String aValue) {
        shortDatePattern = aValue;
    }

    /**
     * Get the format pattern used for medium date display.
     * @return String medium date format pattern.
     */
    public static String getMediumDatePattern() {
        return mediumDatePattern;
    }

    /**
     * Set the format pattern used for medium date display.
     * @param aValue Medium date format pattern.
     */
    public static void setMediumDatePattern(String aValue) {
        mediumDatePattern = aValue;
    }

    /**
     * Get the format pattern used for long date display.
     * @return String long date format pattern.
     */
    public static String getLongDatePattern() {
        return longDatePattern;
    }

    /**
     * Set the format pattern used for long date display.
     * @param aValue Long date format pattern.
     */
    public static void setLongDatePattern(String aValue) {
        longDatePattern = aValue;
    }

    /**
     * Get the format pattern used for short time display.
     * @return String short time format pattern.
     */
    public static String getShortTimePattern() {
        return shortTimePattern;
    }

    /**
     * Set the format pattern used for short time display.
     * @param aValue Short time format pattern.
     */
    public static void setShortTimePattern(String aValue) {
        shortTimePattern = aValue;
    }

    /**
     * Get the format pattern used for medium time display.
     * @return String medium time format pattern.
     */
    public static String getMediumTimePattern() {
        return mediumTimePattern;
    }

    /**
     * Sets the format pattern used for medium time display.
     * @param aValue Medium time format pattern.
     */
    public static void setMediumTimePattern(String aValue) {
        mediumTimePattern = aValue;
    }

    /**
     * Get the format pattern used for long time display.
     * @return String long time format pattern.
     */
    public static String getLongTimePattern() {
        return longTimePattern;
    }

    /**
     * Set the format pattern used for long time display.
     * @param aValue Long time format pattern.
     */
    public static void setLongTimePattern(String aValue) {
        longTimePattern = aValue;
    }

    /**
     * Saves the date format factory settings.
     * @param settings An object specifying <br>  ConfigFile 
     * that describes the settings.
     */
    public static void save(ConfigFile2 settings) {
        // 0 selects the save branch of transferSettings; any other value loads.
        transferSettings(settings, 0);
    }

    /**
     * Loads saved settings for the date format factory.
     * @param settings An object specifying <br>  ConfigFile 
     * that describes the settings.
     */
    public static void load(ConfigFile2 settings) {
        transferSettings(settings, 1);
    }

    /**
     * Checks the format pattern string to make sure that all of the used
     * specifiers are valid.  An invalid pattern can result in a time or
     * date that is impossible to convert to milliseconds since 1970.
     * <p>
     * Checking the string is necessary because the set of pattern 
     * letters can differ between the date and time format areas,
     * and SimpleDateFormat may not always check for this condition, 
     * as far as I am aware.
     * @param pattern The format pattern.
     * @param type Date or time pattern, codes for date pattern:
     * <ul>
     * <li>0 = time pattern</li>
     * <li>otherwise = date pattern</li>
     * </ul>
     * @return Error message if the string is invalid, or null if valid.
     */
    public static String checkPattern(String pattern, int type) {
        //
        // For the check, find out which set of pattern letters is invalid, 
        // and raise an error if one of these letters is found.
        //
        PatternLetter[] validPatternLetters, invalidPatternLetters;
        // Any type other than 0 is treated as a date pattern.
        if (type == 0) {
            validPatternLetters = timeFieldPatterns;
            invalidPatternLetters = dateFieldPatterns;
        } else {
            validPatternLetters = dateFieldPatterns;
            invalidPatternLetters = timeFieldPatterns;
        }
        //
        boolean inLiteral = false;
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            //
            //  If this is a quote punctuation mark, then toggle literal flag.
            //
            if ((ch == '\'')) {
                // Each quote toggles literal mode, so a doubled quote ('') toggles twice and
                // leaves the state unchanged. An unclosed quote treats the rest of the pattern as
                // literal text.
                inLiteral = !inLiteral;
            } else if (!inLiteral) {
                // Only ASCII letters are checked. Digits, punctuation and any other characters
                // outside quotes pass without a check.
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                    //
                    //  The character is a letter in the range A-Z.
                    //
                    boolean found = false;
                    //
                    //  First seek the character in the set of invalid 
                    //  pattern letters.
                    //
                    for (int j = 0; j < timeFieldPatterns.length; j++) {
                        // Letters from the other group are checked before the allowed ones, so a
                        // letter from that group gets the "not allowed" message rather than the
                        // "invalid pattern" message.
                        if (invalidPatternLetters[j].matches(ch)) {
                            if (type == 0) {
                                return Messages
                                        .getString("DateFormatFactory.pattern.not.allowed.for.time.formats") //$NON-NLS-1$
                                        + ": " + invalidPatternLetters[j].description + "."; //$NON-NLS-1$ //$NON-NLS-2$
                            }
                            return Messages
                                    .getString("DateFormatFactory.pattern.not.allowed.for.date.formats") //$NON-NLS-1$
                                    + ": " + invalidPatternLetters[j].description + "."; //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    //
                    //  Then seek the character in the set of valid 
                    //  pattern letters.
                    //
                    for (int j = 0; j < timeFieldPatterns.length; j++) {
                        if (validPatternLetters[j].matches(ch)) {
                            found = true;
                            break;
                        }
                    }
                    //
                    //  If character was not found amongst the valid pattern
                    //  letters, then display error.
                    //
                    if (!found) {
                        if (type == 0) {
                            return Messages.getFormatted("DateFormatFactory.invalid.time.pattern", //$NON-NLS-1$
                                    String.valueOf(ch));
                        }
                        return Messages.getFormatted("DateFormatFactory.invalid.date.pattern", //$NON-NLS-1$
                                String.valueOf(ch));
                    }
                }
            }
        }
        //
        //  If the format string includes substrings enclosed in single 
        //  quotation characters, remove these from the string in order 
        //  to check for required items.
        //
        StringBuffer temp = new StringBuffer(pattern);
        // Each pass deletes one quoted run, closing quote included. An unmatched quote deletes
        // through to the end of the buffer. Example: "HH 'at' mm" becomes "HH  mm".
        while (temp.toString().indexOf('\'') >= 0) {
            int pos = temp.toString().indexOf('\'');
            int pos2 = temp.toString().indexOf('\'', pos + 1);
            if (pos2 < 0) {
                pos2 = temp.length();
            } else {
                pos2++;
            }
            temp.delete(pos, pos2);
        }
        //
        //  Create a temporary lower case string version of buffer.
        //  Check for required elements.
        //
        String tempString = temp.toString().toLowerCase();
        //
        if (type == 0) {
            //
            //  Time fields must contain at least an hour and 
            //  minute specifiers.  User may specify one or the
            //  other as desired.
            //
            if (tempString.indexOf('h') < 0) {
                return Messages.getFormatted(
                        "DateFormatFactory.time.field.should.contain.specifiers", //$NON-NLS-1$
                        "h", "H"); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (tempString.indexOf('m') < 0) {
                return Messages
                        .getFormatted(
                                "DateFormatFactory.time.field.should.contain.specifier", //$NON-NLS-1$
                                "m"); //$NON-NLS-1$
            }
        } else {
            //
            //  Date fields must contain day, month, and year.
            //  Must for a reliable conversion to date/time.
            //
            if (tempString.indexOf('d') < 0) {
                return Messages
                        .getFormatted(
                                "DateFormatFactory.date.field.should.contain.specifier", //$NON-NLS-1$
                                "d"); //$NON-NLS-1$
            } else if (tempString.indexOf('m') < 0) {
                return Messages
                        .getFormatted(
                                "DateFormatFactory.date.field.should.contain.specifier", //$NON-NLS-1$
                                "m"); //$NON-NLS-1$
            } else if (tempString.indexOf('y') < 0) {
                return Messages
                        .getFormatted(
                                "DateFormatFactory.date.field.should.contain.specifier", //$NON-NLS-1$
                                "y"); //$NON-NLS-1$
            }
        }
        return null;
    }

    /**
     * Checks that a pattern can be used to format the current date.
     * @param candidatePattern The format pattern.
     * @return Error message if the pattern is invalid, or null if valid.
     */
    public static String validateFormat(String candidatePattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(candidatePattern);
            // Formatting the current date tests the pattern against a real value. The constructor
            // rejects illegal letters, and the exception message is returned to the caller as the
            // error text.
            String result = sdf.format(new Date());
            if (result == null) {
                return Messages.getString("DateFormatFactory.invalid.format.string"); //$NON-NLS-1$
            }
            return null;
        } catch (Exception invalidFormat) {
            // The returned message may be null when the exception carries no message, which
            // callers would read as "valid".
            return invalidFormat.getMessage();
        }
    }

    /**
     * Writes the settings, such as the symbols used to format names of
     * months and days, when savOrLoad is 0; otherwise reads them.
     * @param settings An object specifying <br>  ConfigFile 
     * that describes the settings.
     * @param savOrLoad 0 to save, any other value to load.
     */
    private static void transferSettings(ConfigFile2 settings, int savOrLoad) {
        // Any failure not caught per key is reported, and the method returns normally. Settings
        // applied before the failure stay in effect.
        try {
            //
            if (savOrLoad == 0) {
                //
                //  Save settings copied from static variables.
                //
                settings.addSection("DateFormat"); //$NON-NLS-1$
                settings.writeArray("DateFormat", "Weekdays", symbols //$NON-NLS-1$ //$NON-NLS-2$
                        .getWeekdays());
                settings
                        .writeArray("DateFormat", "ShortWeekdays", symbols //$NON-NLS-1$//$NON-NLS-2$
                                .getShortWeekdays());
                settings.writeArray("DateFormat", "Months", symbols //$NON-NLS-1$ //$NON-NLS-2$
                        .getMonths());
                settings.writeArray("DateFormat", "ShortMonths", symbols //$NON-NLS-1$ //$NON-NLS-2$
                        .getShortMonths());
                settings.writeArray("DateFormat", "AMPM", symbols //$NON-NLS-1$//$NON-NLS-2$
                        .getAmPmStrings());
                //
                settings.writeString("DateFormat", "LongDateFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        longDatePattern);
                settings.writeString("DateFormat", "LongTimeFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        longTimePattern);
                settings.writeString("DateFormat", "MediumDateFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        mediumDatePattern);
                settings.writeString("DateFormat", "MediumTimeFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        mediumTimePattern);
                settings.writeString("DateFormat", "ShortDateFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        shortDatePattern);
                settings.writeString("DateFormat", "ShortTimeFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        shortTimePattern);
                settings.writeValue("DateFormat", "CustomFormat", customFormat //$NON-NLS-1$ //$NON-NLS-2$
                        ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
                // The conditional expression always yields locale itself. A null locale is written
                // as the text "null", which load reads back as "no locale chosen".
                Locale currentLocale = (locale == null ? (Locale) null : locale);
                settings.writeValue("DateFormat", "locale", currentLocale == null //$NON-NLS-1$ //$NON-NLS-2$
                        ? "null" : currentLocale.toString()); //$NON-NLS-1$
                //
            } else {
                //
                //  Load settings into static variables.
                //
                if (settings.containsKey("DateFormat", "Symbols") //$NON-NLS-1$ //$NON-NLS-2$
                        && !settings.containsKey("DateFormat", "LongDateFormat")) { //$NON-NLS-1$ //$NON-NLS-2$
                    //
                    //  Settings written using previous format; 
                    //  loads the Symbols object and the custom patterns.
                    //
                    try {
                        Object u = settings.readObject("DateFormat", "Symbols"); //$NON-NLS-1$ //$NON-NLS-2$
                        if (u != null) {
                            // The saved object replaces the shared symbols instance outright, so
                            // any format built later uses it.
                            symbols = (DateFormatSymbols) u;
                        }
                    } catch (NoSuchElementException eat) {
                        //  This element missing, don't read it.
                    } catch (Exception other) {
                        ExceptionHandler.printException(other);
                    }
                    //
                    String slague;
                    //
                    slague = (String) settings.readObject("DateFormat", //$NON-NLS-1$
                            "custLongDate"); //$NON-NLS-1$
                    // Null or empty stored patterns are ignored, so the current pattern stays in
                    // place.
                    if (slague != null && slague.length() > 0) {
                        longDatePattern = slague;
                    }
                    //
                    slague = (String) settings.readObject("DateFormat", //$NON-NLS-1$
                            "custLongTime"); //$NON-NLS-1$
                    if (slague != null && slague.length() > 0) {
                        longTimePattern = slague;
                    }
                    //
                    slague = (String) settings.readObject("DateFormat", //$NON-NLS-1$
                            "custMediumDate"); //$NON-NLS-1$ 
                    if (slague != null && slague.length() > 0) {
                        mediumDatePattern = slague;
                    }
                    //
                    slague = (String) settings.readObject("DateFormat", //$NON-NLS-1$
                            "custMediumTime"); //$NON-NLS-1$
                    if (slague != null && slague.length() > 0) {
                        mediumTimePattern = slague;
                    }
                    //
                    slague = (String) settings.readObject("DateFormat", //$NON-NLS-1$
                            "custShortDate"); //$NON-NLS-1$
                    if (slague != null && slague.length() > 0) {
                        shortDatePattern = slague;
                    }
                    //
                    slague = (String) settings.readObject("DateFormat", //$NON-NLS-1$
                            "custShortTime"); //$NON-NLS-1$
                    if (slague != null && slague.length() > 0) {
                        shortTimePattern = slague;
                    }
                    //
                    slague = settings.readValue("DateFormat", "CustomFormat", //$NON-NLS-1$ //$NON-NLS-2$
                            "false"); //$NON-NLS-1$
                    // The text "true", "enabled" or "yes", in any letter case, turns custom
                    // formatting on. Any other text, and a missing key (read with default
                    // "false"), turns it off.
                    customFormat = (slague.compareToIgnoreCase("true") == 0 //$NON-NLS-1$
                            || slague.compareToIgnoreCase("enabled") == 0 || //$NON-NLS-1$
                    slague.compareToIgnoreCase("yes") == 0); //$NON-NLS-1$
                    //
                    slague = settings.readValue("DateFormat", "locale", "null");
                    // The stored text must match toString() of an available locale exactly. If it
                    // is "null" or matches nothing, the locale falls back to the JVM default, so
                    // after load the locale is never null.
                    locale = null;
                    if (slague.compareTo("null") != 0) { //$NON-NLS-1$
                        Locale available[] = DateFormat.getAvailableLocales();
                        for (int i = 0; i < available.length; i++) {
                            if (slague.compareTo(available[i].toString()) == 0) {
                                locale = available[i];
                                break;
                            }
                        }
                    }
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    //
                    //  Convert to use new format by saving the 
                    //  above settings.
                    //
                    transferSettings(settings, 0);
                    return;
                }
                //
                //  Settings written using new format; recreate 
                //  DateFormatSymbols object values.
                //
                String values[];
                // Weekdays
                try {
                    values = settings.readArray("DateFormat", "Weekdays"); //$NON-NLS-1$ //$NON-NLS-2$
                    // An empty array is ignored, so the existing names in symbols are kept. A read
                    // failure is silently ignored the same way, one key at a time.
                    if (values.length > 0) {
                        // These setters change the shared symbols object in place, and the custom
                        // formats built later with it reflect the change.
                        symbols.setWeekdays(values);
                    }
                } catch (Exception eat) {
                }
                try {
                    values = settings.readArray("DateFormat", "ShortWeekdays"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (values.length > 0) {
                        symbols.setShortWeekdays(values);
                    }
                } catch (Exception eat) {
                }
                //
                // Months
                //
                try {
                    values = settings.readArray("DateFormat", "Months"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (values.length > 0) {
                        symbols.setMonths(values);
                    }
                } catch (Exception eat) {
                }
                try {
                    values = settings.readArray("DateFormat", "ShortMonths"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (values.length > 0) {
                        symbols.setShortMonths(values);
                    }
                } catch (Exception eat) {
                }
                // AM / PM
                try {
                    values = settings.readArray("DateFormat", "AMPM"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (values.length > 0) {
                        symbols.setAmPmStrings(values);
                    }
                } catch (Exception eat) {
                }
                //
                String slague2;
                //
                try {
                    slague2 = settings.readString("DateFormat", //$NON-NLS-1$
                            "LongDateFormat"); //$NON-NLS-1$
                    if (slague2 != null && slague2.length() > 0) {
                        longDatePattern = slague2;
                    }
                } catch (Exception eat) {
                }
                try {
                    slague2 = settings.readString("DateFormat", //$NON-NLS-1$
                            "LongTimeFormat"); //$NON-NLS-1$
                    if (slague2 != null && slague2.length() > 0) {
                        longTimePattern = slague2;
                    }
                } catch (Exception eat) {
                }
                try {
                    slague2 = settings.readString("DateFormat", //$NON-NLS-1$
                            "MediumDateFormat"); //$NON-NLS-1$
                    if (slague2 != null && slague2.length() > 0) {
                        mediumDatePattern = slague2;
                    }
                } catch (Exception eat) {
                }
                try {
                    slague2 = settings.readString("DateFormat", //$NON-NLS-1$
                            "MediumTimeFormat"); //$NON-NLS-1$
                    if (slague2 != null && slague2.length() > 0) {
                        mediumTimePattern = slague2;
                    }
                } catch (Exception eat) {
                }
                try {
                    slague2 = settings.readString("DateFormat", //$NON-NLS-1$
                            "ShortDateFormat"); //$NON-NLS-1$
                    if (slague2 != null && slague2.length() > 0) {
                        shortDatePattern = slague2;
                    }
                } catch (Exception eat) {
                }
                try {
                    slague2 = settings.readString("DateFormat", //$NON-NLS-1$
                            "ShortTimeFormat"); //$NON-NLS-1$
                    if (slague2 != null && slague2.length() > 0) {
                        shortTimePattern = slague2;
                    }
                } catch (Exception eat) {
                }
                //
                slague2 = settings.readValue("DateFormat", "CustomFormat", //$NON-NLS-1$ //$NON-NLS-2$
                        "false"); //$NON-NLS-1$
                customFormat = (slague2.compareToIgnoreCase("true") == 0 //$NON-NLS-1$
                        || slague2.compareToIgnoreCase("enabled") == 0 || //$NON-NLS-1$
                slague2.compareToIgnoreCase("yes") == 0); //$NON-NLS-1$
                //
                slague2 = settings.readValue("DateFormat", "locale", "null");
                locale = null;
                if (slague2.compareTo("null") != 0) { //$NON-NLS-1$
                    Locale available[] = DateFormat.getAvailableLocales();
                    for (int i = 0; i < available.length; i++) {
                        if (slague2.compareTo(available[i].toString()) == 0) {
                            locale = available[i];
                            break;
                        }
                    }
                }
                if (locale == null) {
                    locale = Locale.getDefault();
                }
            }
        } catch (Exception problem) {
            //
            ExceptionHandler.printException(problem);
        }
    }
}
