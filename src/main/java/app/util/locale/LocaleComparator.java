package app.util.locale;

import java.text.Collator;

/**
 * This class holds two static Collator instances that can be used to 
 * compare arbitrary objects.  Strings, Comparable, and generic Objects
 * are supported.  A pair of static compare methods is provided, the
 * second ignores case.
 */
public final class LocaleComparator {

    /**
     * IDENTICAL strength, so every difference, case included, decides the order.
     */
    private static final Collator strongCollator;

    /**
     * SECONDARY strength ignores case but still tells accented letters apart.
     */
    private static final Collator weakCollator;

    static {
        strongCollator = Collator.getInstance();
        strongCollator.setStrength(Collator.IDENTICAL);
        weakCollator = Collator.getInstance();
        weakCollator.setStrength(Collator.SECONDARY);
    }

    /**
     * Compare two strings to determine order.
     * @param x First string to compare.
     * @param y Second string to compare.
     * @param collator The collator to use to perform the comparison.
     * @return A value less than zero means x preceeds y.  A result greater
     * than zero means x follows y.  A result of zero means x and y are
     * equal (in the given collation, even if they are not identical).
     */
    private static int compareStrings(String x, String y, Collator collator) {
        int result;
        result = collator.compare(x, y);
        // A collator tie does not end the comparison: strings equal under the collation are
        // ordered by a case-insensitive comparison as a second key. With SECONDARY strength, "a"
        // and "A" compare as 0 here.
        if (result == 0) {
            result = x.compareToIgnoreCase(y);
        }
        return result;
    }

    private static int compareObjects(Object x, Object y, Collator collator) {
        int result;
        // Strings are compared only when both sides are strings; a String against any other type
        // falls to the Comparable branch.
        if (x instanceof String && y instanceof String) {
            result = compareStrings((String) x, (String) y, collator);
        } else if (x instanceof Comparable) {
            try {
                // When x's compareTo rejects the type of y with a ClassCastException, the
                // comparison falls back to comparing the toString() text of both objects.
                result = ((Comparable) x).compareTo(y);
            } catch (ClassCastException cce) {
                result = compareStrings(x.toString(), y.toString(), collator);
            }
        } else {
            result = compareStrings(x.toString(), y.toString(), collator);
        }
        return result;
    }

    public static int compare(Object x, Object y) {
        return compareObjects(x, y, strongCollator);
    }

    public static int compareIgnoreCase(Object x, Object y) {
        return compareObjects(x, y, weakCollator);
    }
}
