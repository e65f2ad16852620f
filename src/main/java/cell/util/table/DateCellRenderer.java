package cell.util.table;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Date cell renderer.
 */
public final class DateCellRenderer extends DefaultTableCellRenderer {
    /** Date format. */
    private DateFormat dateFormat;

    /**
     * Constructs a {@code DateCellRenderer}.
     *
     * @param df Date format.
     */
    public DateCellRenderer(final DateFormat df) {
        super();

        dateFormat = df;

        return;
    }

    /**
     * Returns a component for rendering the given value in a cell. If the
     * value is a {@link java.util.Date}, renders with the date formatter.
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
        // The base call already shows the value's toString; only Date values get their text
        // replaced.
        super.getTableCellRendererComponent(table, value,
                selected, hasFocus, row, column);

        if (value instanceof Date) {
            // The format is used as given and may be null, in which case a Date value throws here.
            this.setText(dateFormat.format((Date) value));
        }

        return this;
    }
}
