package app.operator.dialogs;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.operator.tables.StorageSize;

/**
 * Right-aligned table cell renderer that shows a StorageSize through its toString text. Cells given
 * to it must hold a non-null StorageSize.
 */
final class AJClosure extends DefaultTableCellRenderer {
    private StorageQuotaDialog outer;

    AJClosure(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Call super first so the selection and focus colours are applied before the text and
        // alignment are replaced.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setText(((StorageSize) value).toString());
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
    }
}
