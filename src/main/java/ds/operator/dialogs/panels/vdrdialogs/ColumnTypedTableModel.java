package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model of a VdrListDialog; each column reports the class the dialog gives for it,
 * so the sorter compares the cells by that type.
 */
final class ColumnTypedTableModel extends DefaultTableModel {
    private VdrListDialog owner;
    private Class[] columnClasses;

    ColumnTypedTableModel(VdrListDialog owner, String[] columnNames, Class[] columnClasses) {
        super(columnNames, 0);
        this.owner = owner;
        this.columnClasses = columnClasses;
    }

    @Override
    public final Class getColumnClass(int column) {
        return columnClasses[column];
    }

    /** Rows are changed through the edit dialog only. */
    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
