/*
 * Two-column checkbox model over NamedCount items: each item's count sets its first checkbox
 * state, a parallel boolean array holds later changes, and getItem writes the current state back
 * into count as 1 or 0. setValueAt ignores its value and flips column 0, so both the cell editor
 * and the dialog's selection listener toggle through it.
 */
package app.operator.dialogs.extendfs;

import wire.api.NamedCount;

import java.util.ArrayList;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

public final class FileSystemSelectionModel extends SortableTableModel {

    private ArrayList items = new ArrayList(0);
    /**
     * Parallel to items and rebuilt by setItems; null until setItems first runs.
     */
    private boolean[] selected;
    private int rowCount = 0;
    private static String[] columnNames = { "   ", Messages.getString("fsmonitor.filesys") }; //$NON-NLS-1$ //$NON-NLS-2$
    private Class[] columnClasses = { Boolean.class, String.class };

    /**
     * Changes the stored item itself, so a caller that sends it sees 1 for checked and 0 for
     * unchecked.
     */
    public final NamedCount getItem(int row) {
        if(row >= rowCount) {
            return null;
        }

        NamedCount item = (NamedCount) items.get(row);
        if(selected[row]) {
            item.count = 1;
        } else {
            item.count = 0;
        }

        return item;
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final String getColumnName(int column) {
        if (column < getColumnCount())
            return columnNames[column];

        return "Error :("; //$NON-NLS-1$
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final Object getValueAt(int row, int column) {
        if( row > rowCount ) return null;
        if (column < 0 || column >= getColumnCount())
            return null;

        NamedCount item = (NamedCount) items.get(row);
        switch(column) {
        case 0: //CHECK BOX
            return new Boolean(selected[row]);
        case 1: //LABEL
            return item.label;
        }

        return "Error :("; //$NON-NLS-1$
    }

    /**
     * Flips rather than assigns: a checked row becomes unchecked whatever obj holds, and columns
     * other than 0 are ignored.
     */
    public final void setValueAt(Object obj, int row, int column) {
        switch(column) {
        case 0:
            if(row > rowCount) return;
            selected[row] = !selected[row];
        }
    }

    public final void setItems(ArrayList x) {
        int pre = rowCount;

        this.rowCount = x.size();
        // Keeps the caller's list itself, so count updates made by getItem land in that list.
        this.items = x;
        this.selected = new boolean[rowCount];
        for(int i=0; i<rowCount; i++) {
            NamedCount c = (NamedCount) items.get(i);
            // Any nonzero count, negative included, starts checked.
            if(c.count == 0) selected[i] = false; else selected[i] = true;
        }

        if(rowCount < pre) {
            this.fireTableRowsDeleted(rowCount, pre-1);
        }

        if (rowCount > pre){
            this.fireTableRowsInserted(pre, rowCount-1);
        }

        fireTableDataChanged();
    }

    public final Class getColumnClass(int column) {
        return columnClasses[column];
    }

    /**
     * Only the checkbox column is editable.
     */
    public final boolean isCellEditable(int row, int column) {
        if(column > 0) return false;
        return true;
    }
}
