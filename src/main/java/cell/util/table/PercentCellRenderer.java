package cell.util.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for percent values. The number is divided by 100 and shown as a
 * percentage with two fraction digits.
 */
public final class PercentCellRenderer extends DefaultTableCellRenderer {
    /**
     * Number Format.
     */
    private NumberFormat format = NumberFormat.getPercentInstance();

    /**
     * prefix string.
     */
    private String prefix = "";

    /** true: Show 0. ex: aa 0%*/
    private boolean showZero = true;

    /**
     * The PercentCellRenderer constructor.
     *
     * @param sz Ignored.
     */
    public PercentCellRenderer(final boolean sz) {
        // The argument is ignored; zero values are always shown.
        super();

        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);

        return;
    }

    public final Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        /**
         * set colors.
         */
        if (isSelected) {
            // Colors are set again from the table after the base call.
            this.setBackground(table.getSelectionBackground());
            this.setForeground(table.getSelectionForeground());
        } else {
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
        }


        /**
         * read number.
         */
        double v = 0.00;
        boolean useable = false;

        if (value instanceof Number) {
            v = ((Number) value).doubleValue();
            useable = true;
        }

        if (useable && (v != 0 || showZero)) {
            // The value is in percent units, for example 12.5 is divided to 0.125 and shown as
            // "12.50%".
            this.setText(prefix + format.format(v / 100.0));

            this.setHorizontalAlignment(SwingConstants.TRAILING);
        } else {
            // Non-numbers, including null, give empty text.
            this.setText("");
        }

        return this;
    }

    // getTableCellRendererComponent
}

// PercentCellRenderer
