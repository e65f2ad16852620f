package cell.util.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ds.errmsg.ExceptionHandler;
import app.util.locale.NumberFormats;

/**
 * Parses the string representation of the value to a number, and renders as a
 * localized string. Text after the first space is kept as a suffix.
 */
public final class ParsedNumberRenderer extends DefaultTableCellRenderer {
    /**
     * Constructs a {@code ParsedNumberRenderer}.
     */
    public ParsedNumberRenderer() {
        super();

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
        // The base call sets colors, border and a default text; the lines below only replace the
        // text and alignment.
        super.getTableCellRendererComponent(table, value, selected, hasFocus,
                row, column);

        if (value == null) {
            this.setText("");

            return this;
        }

        String text = value.toString().trim();

        try {
            // Parsing stops at the first character that is not part of a number, so "1,234 kg"
            // yields 1234 with the default locale's grouping.
            final Number number = NumberFormat.getInstance().parse(text);

            // Everything from the first space on, including the space, is kept as a suffix;
            // without a space no suffix is added.
            if (text.indexOf(' ') >= 0) {
                text = text.substring(text.indexOf(' '));
            } else {
                text = "";
            }

            // The number is truncated to a long, so a fraction such as 2.7 is shown as 2.
            text = NumberFormats.getNumberFormat().format(number.longValue()) + text;
        } catch (Exception e) {
            // On a parse failure the trimmed original text is shown unchanged.
            ExceptionHandler.printException(e);
        }

        this.setText(text);
        this.setHorizontalAlignment(SwingConstants.TRAILING);

        return this;
    }
}
