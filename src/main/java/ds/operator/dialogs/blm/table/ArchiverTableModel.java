/*
 * Shows a list of FocusHelper objects as a read-only two-column table of their stamp and message.
 * setRows swaps in a whole new list and notifies listeners. rowCount holds the size seen at that
 * moment, and the bounds checks in getValueAt and getRow use it.
 */
package ds.operator.dialogs.blm.table;

import ds.errmsg.Messages;
import util.FocusHelper;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class ArchiverTableModel extends SortableTableModel {
    private ArrayList rows = new ArrayList(0);
    /**
     * Changed only in setRows. The list is kept by reference, so if the caller later grows or
     * shrinks it, this count stays at the old size.
     */
    private int rowCount = 0;

    private static String[] columnNames = {Messages.getString("common.id"),
                                           Messages.getString("common.name")};

    private Class[] columnClasses = {Long.class, String.class};

    @Override
    public final int getRowCount() {
        return rowCount;
    }

    @Override
    public final String getColumnName(int column) {
        if (column < getColumnCount()) {
            return columnNames[column];
        }

        return "Error :(";
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final Object getValueAt(int row, int column) {
        if ((row >= rowCount) || (column < 0) || (column >= getColumnCount())) {
            return null;
        }

        FocusHelper msg = ((FocusHelper) rows.get(row));

        switch (column) {
        case 0:
            return msg.stamp;

        case 1:
            return msg.message;

        default:
            return null;
        }
    }

    /**
     * Populates the table with the given list of items.
     */
    public final void setRows(ArrayList aList) {
        // The old count is saved before overwriting so the difference can be reported. For
        // example, going from 5 rows to 3 fires a delete for rows 3 to 4, and fireTableDataChanged
        // then refreshes everything.
        int oldSize = rowCount;
        rowCount = aList.size();

        rows = aList;

        if (rowCount < oldSize) {
            fireTableRowsDeleted(rowCount, (oldSize - 1));
        }

        if (rowCount > oldSize) {
            fireTableRowsInserted(oldSize, (rowCount - 1));
        }

        fireTableDataChanged();
    }

    /**
     * Returns the object associated with the given row in the table.
     */
    public final FocusHelper getRow(int rowIndex) {
        // An index at or past rowCount returns null, which callers can use as a "no row" result.
        if (rowIndex >= rowCount) {
            return null;
        }

        return (FocusHelper) rows.get(rowIndex);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }
}
