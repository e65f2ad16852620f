package cell.util.table;

import java.awt.Color;

/**
 * Progress value for {@link ProgressCellRenderer}.
 */
public class ProgressValue {
    /**
     * Bar start color.
     */
    Color startColor = Color.white;

    /**
     * Bar end color.
     */
    Color endColor = Color.red;

    /**
     * Tooltip text to display.
     */
    String tooltip;

    /**
     * Ratio of the bar. Between 0.0 and 1.0.
     */
    double ratio;

    /**
     * Constructs an empty {@code ProgressValue}.
     */
    public ProgressValue() {
        super();

        return;
    }

    /**
     * Constructs a {@code ProgressValue}.
     *
     * @param s Tooltip text.
     * @param r Ratio. Between 0.0 to 1.0.
     * @param f Bar start color.
     * @param t Bar end color.
     */
    public ProgressValue(final String s,
                         final double r,
                         final Color f,
                         final Color t) {
        this.tooltip = s;
        this.ratio = r;
        startColor = f;
        endColor = t;

        return;
    }

    /**
     * Constructs a {@code ProgressValue}.
     *
     * @param s     Tooltip text.
     * @param r     Ratio. Between 0.0 to 1.0.
     */
    public ProgressValue(final String s, final double r) {
        // The colors keep their defaults of white to red.
        this.tooltip = s;
        this.ratio = r;

        return;
    }

    /**
     * Returns the tooltip text.
     *
     * @return Tooltip text.
     */
    public String toString() {
        // Returns null when no tooltip was given, as with the empty constructor.
        return this.tooltip;
    }
}
