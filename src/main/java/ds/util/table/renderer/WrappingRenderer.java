package ds.util.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders text on as many lines as it needs at most the given width, and makes the row high
 * enough to show them.
 */
public final class WrappingRenderer extends JTextArea implements TableCellRenderer {
    private int wrapWidth;

    /**
     * @param wrapWidth the widest the text runs before it wraps, in pixels
     */
    public WrappingRenderer(int wrapWidth) {
        this.wrapWidth = wrapWidth;
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        setFont(table.getFont());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);

        int width = Math.min(wrapWidth, table.getColumnModel().getColumn(column).getWidth());
        setSize(width, Short.MAX_VALUE);
        int height = getPreferredSize().height;
        // grow the row to the text; rows only grow, so the tallest cell of the row wins
        if (height > table.getRowHeight(row))
            table.setRowHeight(row, height);
        return this;
    }
}
