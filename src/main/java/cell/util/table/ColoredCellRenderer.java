package cell.util.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer with color support.
 */
public class ColoredCellRenderer extends DefaultTableCellRenderer {
    /** Underlying shared renderer for numbers. */
    private DefaultTableCellRenderer numberRenderer;

    /** Underlying shared renderer for doubles. */
    private DefaultTableCellRenderer doubleRenderer;

    /** Underlying shared renderer for durations. */
    private DefaultTableCellRenderer durationRenderer;

    /**
     * Constructs a {@code ColoredCellRenderer}.
     */
    public ColoredCellRenderer() {
        super();

        numberRenderer = new ZeroBlankNumberRenderer();
        doubleRenderer = new DecimalCellRenderer();
        durationRenderer = new RightAlignedRenderer();

        return;
    }

    /**
     * Returns a component for rendering the given value in a cell. Returns
     * label for {@link ColoredValue} value.
     *
     * @param table     Table.
     * @param value     Value.
     * @param selected  true: selected.
     * @param hasFocus  true: has focus.
     * @param row       Row number.
     * @param column    Column number.
     * @return Cell renderer component.
     */
    public Component getTableCellRendererComponent(final JTable table,
                                                   final Object value,
                                                   final boolean selected,
                                                   final boolean hasFocus,
                                                   final int row,
                                                   final int column) {
        Object vb = value;

        // The color is read from the original value later, so unwrapping here does not lose it.
        if (vb instanceof ColoredValue) {
            vb = ((ColoredValue) vb).value;
        }

        Component component = null;

        // Double must be tested before Number, otherwise doubles would reach the integer renderer
        // and lose their fraction.
        if (vb instanceof Double) {
            doubleRenderer.setForeground(null);
            component = doubleRenderer.getTableCellRendererComponent(table,
                    vb, selected, hasFocus, row, column);
        } else if (vb instanceof Number) {
            numberRenderer.setForeground(null);
            component = numberRenderer.getTableCellRendererComponent(table,
                    vb, selected, hasFocus, row, column);
        } else if (vb instanceof Duration) {
            durationRenderer.setForeground(null);
            component = durationRenderer.getTableCellRendererComponent(table,
                    vb, selected, hasFocus, row, column);
        } else {
            setForeground(null);
            component = super.getTableCellRendererComponent(table, vb,
                    selected, hasFocus, row, column);
        }

        if (value instanceof ColoredValue) {
            // A null color falls back to black.
            Color color = Color.BLACK;

            if (((ColoredValue) value).color != null) {
                color = ((ColoredValue) value).color;
            }

            // Black is swapped for white on selected rows so default-colored text stays readable
            // on the selection background; any other explicit color is kept as is.
            if ((selected == true) && (color == Color.BLACK)) {
                color = Color.WHITE;
            }

            component.setForeground(color);
        }

        return component;
    }
}
