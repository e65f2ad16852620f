package cell.util.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.util.locale.NumberFormats;

/**
 * Cell renderer for numbers. Float and double values are displayed with a
 * fixed count of fraction digits. A trailing space is appended to the text.
 */
public final class FixedDecimalRenderer extends DefaultTableCellRenderer {
    /** Number of fraction digits to display. */
    private int fractionDigits = 2;

    /** true: Show zero values. */
    private boolean showZero = true;

    /**
     * Constructs a {@code FixedDecimalRenderer} without fraction digits,
     * rendering zero values as empty text.
     *
     * @param fd Ignored.
     * @param b  Ignored.
     */
    public FixedDecimalRenderer(final int fd, final boolean b) {
        super();

        // Both arguments are ignored: this constructor always uses no fraction digits and hides
        // zero.
        this.fractionDigits = 0;
        this.showZero = false;

        return;
    }

    /**
     * Constructs a {@code FixedDecimalRenderer} with two fraction digits.
     *
     * @param fd Ignored.
     */
    public FixedDecimalRenderer(final int fd) {
        super();

        // Zero stays visible because showZero keeps its default of true.
        fractionDigits = 2;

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
            final NumberFormat formatter = NumberFormats.getNumberFormat();

            // Only float and double values get the fixed digits; integer types use the formatter's
            // defaults.
            if ((value instanceof Float) || (value instanceof Double)) {
                /*
                 * Displays a fixed count of fraction digits.
                 */
                formatter.setMaximumFractionDigits(fractionDigits);
                formatter.setMinimumFractionDigits(fractionDigits);
            }

            String text = "";
            // The zero test uses the double value, so a tiny nonzero double that would round to
            // zero is still shown.
            double number = ((Number) value).doubleValue();

            if ((number == 0) && (!showZero)) {
                text = "";
            } else {
                // The trailing space keeps right-aligned text off the cell edge; the original
                // value is formatted, not the double.
                text = formatter.format(value) + " ";
            }

            this.setText(text);

            this.setHorizontalAlignment(SwingConstants.TRAILING);
        }

        return this;
    }

    // getTableCellRendererComponent
}

// FixedDecimalRenderer
