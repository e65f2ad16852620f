package cell.util.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer. Supports number, duration and {@link EmphasizedValue}.
 * The wrapped {@link EmphasizedValue#value} is rendered by
 * {@link #getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}.
 * Renders any value in default cell renderer if the value is not a
 * {@link Number} or a {@link Duration}.
 */
public final class EmphasizedCellRenderer extends DefaultTableCellRenderer {
    /** Underlying shared renderer for numbers. */
    private DefaultTableCellRenderer numberRenderer;

    /** Underlying shared renderer for durations. */
    private DefaultTableCellRenderer durationRenderer;

    /**
     * Constructs a {@code EmphasizedCellRenderer}.
     */
    public EmphasizedCellRenderer() {
        super();

        numberRenderer = new ZeroBlankNumberRenderer();
        durationRenderer = new RightAlignedRenderer();

        return;
    }

    /**
     * Returns a component for rendering the given value in a cell. Returns an
     * bold label for EmphasizedValue value.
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
        // The wrapper is unwrapped only for choosing a renderer; the original value is checked
        // again below to decide on bold.
        Object vb = value;

        if (value instanceof EmphasizedValue) {
            vb = ((EmphasizedValue) value).value;
        }

        Component component = null;

        // Number is checked before Duration, so a value that is both would get the number
        // renderer.
        if (vb instanceof Number) {
            component = numberRenderer.getTableCellRendererComponent(table,
                    vb, selected, hasFocus, row, column);
        } else if (vb instanceof Duration) {
            component = durationRenderer.getTableCellRendererComponent(table,
                    vb, selected, hasFocus, row, column);
        } else {
            // Any other value, including null, goes to the default label renderer with the
            // unwrapped value.
            component = super.getTableCellRendererComponent(table, vb,
                    selected, hasFocus, row, column);
        }

        // The font is derived from whichever delegate produced the component, so bold adds to that
        // renderer's font rather than replacing it.
        if (value instanceof EmphasizedValue) {
            component.setFont(component.getFont().deriveFont(Font.BOLD));
        }

        return component;
    }
}
