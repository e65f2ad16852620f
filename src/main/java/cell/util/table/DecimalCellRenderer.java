package cell.util.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.util.locale.NumberFormats;

/**
 * Renderer for decimal numbers (floating point numbers).
 */
public final class DecimalCellRenderer extends DefaultTableCellRenderer {
    /** true: Show zero values. */
    private boolean showZero = true;

    /**
     * Constructs a {@code DecimalCellRenderer}.
     *
     * @param b true: Show zero value.
     */
    private DecimalCellRenderer(final boolean b) {
        super();

        this.showZero = b;

        return;
    }

    /**
     * Constructs a {@code DecimalCellRenderer}. Shows zero value by default.
     */
    public DecimalCellRenderer() {
        this(true);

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
        super.getTableCellRendererComponent(table, value,
                selected, hasFocus, row, column);

        if (value instanceof Number) {
            // A formatter is fetched on every call and its fraction digits are changed, so it must
            // not be shared with other users.
            NumberFormat formatter = NumberFormats.getNumberFormat();

            /*
             * Displays only 3 decimal digits.
             */
            formatter.setMaximumFractionDigits(3);
            formatter.setMinimumFractionDigits(3);

            /*
             * Whole numbers and exponent notation drop the trailing zeros.
             */
            final double number = ((Number) value).doubleValue();
            // Double.toString gives "2.0" for whole numbers and uses "E" for very large or small
            // values; for example 2.0 is shown as "2" and 2.5 as "2.500".
            String s = Double.toString(number);

            if (s.endsWith(".0") || s.contains("E")) {
                formatter.setMinimumFractionDigits(0);
            }

            // showZero is true for the only public constructor, so zero is shown as a number
            // there.
            if ((number == 0) && (showZero == false)) {
                this.setText("");
            } else {
                this.setText(formatter.format(number));
            }

            this.setHorizontalAlignment(SwingConstants.TRAILING);
        } else {
            // Non-numbers keep the base text but are right-aligned as well.
            this.setHorizontalAlignment(SwingConstants.TRAILING);
        }

        return this;
    }
}
