package cell.util.table;

import ds.errmsg.Messages;

/**
 * Text representation (hours, minutes, seconds) of a duration stored as
 * {@link #millis}. Supports comparison.
 */
public final class Duration implements Comparable {
    /**
     * Duration.
     */
    private long millis = 0;

    /**
     * Cached text representation of the duration.
     */
    private String cachedText;

    /**
     * Constructs a {@code Duration}.
     *
     * @param time Duration (ms).
     */
    public Duration(final long time) {
        super();

        this.millis = time;

        return;
    }

    /**
     * Compares this {@link Duration} with the specified object. Converts the
     * object to string if the object is not a Duration.
     *
     * @param o Duration or object.
     * @return Negative integer, zero, or a positive integer.
     */
    public final int compareTo(final Object o) {
        if (o instanceof Duration) {
            // Comparing the sign of the difference avoids the int overflow of casting a long
            // difference.
            final long diff = this.millis - ((Duration) o).millis;

            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        } else {
            // A different type is compared by text; a null argument throws here.
            return toString().compareTo(o.toString());
        }
    }

    /**
     * Returns the string representation.
     *
     * @return String.
     */
    public final String toString() {
        // The text is computed once and cached; the millis never change after construction.
        if (cachedText != null) {
            return cachedText;
        }

        // Negative durations give empty text, and that result is not cached.
        if (millis < 0) {
            return "";
        }

        final long time = millis / 1000;
        final StringBuffer sb = new StringBuffer(20);

        if (time < 0) {
            return sb.toString();
        }

        // For example 3725000 ms is 3725 s: 1 hour, 2 minutes, 5 seconds, shown with the localized
        // units as "1 h 02 min 05 s".
        final long h = time / 3600;
        final long s0 = time % 3600;
        final long m = s0 / 60;
        final long s = s0 % 60;

        if (h > 0) {
            sb.append(h);
            sb.append(" ");
            sb.append(Messages.getString("common.short.hours"));
            sb.append(" ");
        }

        if ((h > 0) || (m > 0)) {
            if ((h > 0) && (m < 10)) {
                // ensure leading digit
                sb.append("0");
            }

            sb.append(m);
            sb.append(" ");
            sb.append(Messages.getString("common.short.minutes"));
            sb.append(" ");
        }

        // Seconds are padded only when a larger unit is shown, so 5000 ms is just "5" and seconds.
        if (((h > 0) || (m > 0)) && (s < 10)) {
            // ensure leading digit
            sb.append("0");
        }

        sb.append(s);
        sb.append(" ");
        sb.append(Messages.getString("common.short.seconds"));

        cachedText = sb.toString();

        return cachedText;
    }

    // toString
}

// Duration
