package app.util.locale;

import java.text.NumberFormat;

/**
 * Another name of {@link NumberFormats}, used by the web portal defaults page.
 */
public final class Formats {

    public static NumberFormat getNumberFormat() {
        return NumberFormats.getNumberFormat();
    }
}
