package app.util.locale;

/**
 * Another name of {@link LocaleComparator}, used by the locale list of the initialization pages.
 */
public final class LocaleUtil {

    public static int compareIgnoreCase(Object x, Object y) {
        return LocaleComparator.compareIgnoreCase(x, y);
    }
}
