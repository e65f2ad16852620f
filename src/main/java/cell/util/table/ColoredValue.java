package cell.util.table;

import java.awt.Color;

import ds.export.html.HasColor;
import ds.export.html.Keyed;
import app.util.locale.LocaleComparator;

/**
 * Cell renderer value with color. Supports locale-sensitive sorting.
 */
public final class ColoredValue implements HasColor, Keyed {
    /**
     * Color.
     */
    public Color color = null;

    /**
     * Renderer value.
     */
    public Object value = null;

    /**
     * Constructs a {@code ColoredValue}.
     *
     * @param obj   Renderer value.
     * @param clr   Color.
     */
    public ColoredValue(final Object obj, final Color clr) {
        /*
         * Initializes member fields.
         */
        this.value = obj;
        this.color = clr;

        return;
    }

    /** Returns color. Implements {@link HasColor#getColor()}. */
    @Override
    public final Color getColor() {
        return this.color;
    }

    /**
     * Returns the underlying key (ie. value). Implements {@link Keyed#getKey()}.
     *
     * @return Value.
     */
    @Override
    public final Object getKey() {
        return this.value;
    }

    /** Returns string representation. */
    public final String toString() {
        return this.value.toString();
    }

    /**
     * Compares this {@code ColoredValue} with the specified value for order.
     * Returns a negative integer, zero, or a positive integer as this value
     * is less than, equal to, or greater than the specified value.
     *
     * @param o     Object.
     * @return Negative integer, zero, or a positive integer.
     */
    @Override
    public final int compareTo(final Object o) {
        final Object v1 = this.value;
        // A plain object can be compared with a wrapped one, so mixed column contents still sort.
        final Object v2 = (o instanceof ColoredValue) ? ((ColoredValue) o).value : o;

        // Nulls sort first; two nulls compare equal.
        if ((v1 == null) && (v2 == null)) {
            return 0;
        }

        if (v1 == null) {
            return -1;
        }

        if (v2 == null) {
            return 1;
        }

        return LocaleComparator.compareIgnoreCase(v1, v2);
    }
}
