package cell.util.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.util.locale.NumberFormats;

/**
 * Renderer for (integer) numbers. Supports zero value replacement (including
 * empty) and shows localized grouping separator.
 */
public final class ZeroBlankNumberRenderer extends DefaultTableCellRenderer {
    /** Text to replace zero value. */
    private String zeroText = "";

    /** true: Use {@code zeroText} for zero value. */
    private boolean useZeroText = true;

    /**
     * Constructs a {@code ZeroBlankNumberRenderer}.
     *
     * @param b true: Use {@code zeroText} for zero value; false: show zero blank.
     */
    private ZeroBlankNumberRenderer(final boolean b) {
        super();

        // The flag follows the argument; when it is off, zero is shown blank.
        this.useZeroText = b;

        return;
    }

    /**
     * Constructs a {@code ZeroBlankNumberRenderer}. Zero values are shown
     * blank.
     */
    public ZeroBlankNumberRenderer() {
        this(false);

        return;
    }

    /**
     * Returns a component for rendering the given value in a cell.
     *
     * @param table     Table.
     * @param value     Value.
     * @param selected  true: selected.
     * @param hasFocus  true: has focus.
     * @param row       Row index.
     * @param column    Column index.
     * @return Component.
     */
    public final Component getTableCellRendererComponent(final JTable table,
                                                         final Object value,
                                                         final boolean selected,
                                                         final boolean hasFocus,
                                                         final int row,
                                                         final int column) {
        super.getTableCellRendererComponent(table, value, selected, hasFocus,
                row, column);

        if (value instanceof Number) {
            // A fresh formatter from the locale helper gives grouping separators, for example
            // 1234567 as "1,234,567" in an English locale.
            final NumberFormat formatter = NumberFormats.getNumberFormat();
            // The value is truncated to a long, so 0.4 counts as zero and 2.9 is shown as 2.
            final long number = ((Number) value).longValue();

            // Zero is replaced only when replacement is off (blank) or the replacement text is
            // non-empty; with an empty replacement it falls through to normal formatting.
            if ((number == 0) && ((!useZeroText) || (zeroText.length() != 0))) {
                if (useZeroText) {
                    this.setText(zeroText);
                } else {
                    this.setText("");
                }
            } else {
                this.setText(formatter.format(number));
            }

            this.setHorizontalAlignment(SwingConstants.TRAILING);
        }

        return this;
    }
}

// ZeroBlankNumberRenderer
