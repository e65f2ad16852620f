/*
 * Shows the backup set types listed in DeltaChainSourceTable.sourceTypes as a two-column
 * checklist: a Boolean checkbox and the type name. The constructor builds one BackupSetEntry per
 * source type, in the same order. Only column 0 is editable. setValueAt stores a ticked or cleared
 * box in the entry's selected flag, and getSelectedIds later collects the ids of ticked rows from
 * those flags.
 */
package app.operator.tables;

import ds.errmsg.Messages;
import ds.operator.dialogs.deltachain.DeltaChainSourceTable;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class BackupSetTableModel extends SortableTableModel {
    
    
    /**
     * One entry per row; getRowCount returns this array's length. The constructor fills it.
     */
    public BackupSetEntry[] entries = null;
    
    private static String[] columnNames = 
    {
        new String(" "), //$NON-NLS-1$
        Messages.getString("dialogs.SelectSetType.BackupSetTypes") //$NON-NLS-1$
    };
    
    private Class[] columnClasses = 
    {
        Boolean.class, String.class    
    };
    
    public final int getRowCount() {
        return entries.length;
    }

    public final String getColumnName(int col) {
        if (col < getColumnCount()) {
            return columnNames[col];
        }
        return " error! "; //$NON-NLS-1$
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final Object getValueAt(int row, int col) {
        if (row > getRowCount() || col < 0 || col >= getColumnCount()) {
            return null;
        }
        switch (col) {
            case 0:
                // Wraps the flag as a Boolean to match the Boolean.class declared for column 0, so
                // a table can draw the cell as a checkbox.
                return new Boolean(entries[row].selected);
            case 1:
                return entries[row].name;
            default:
                return null;
        }
    }
    
    public final Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public final boolean isCellEditable(int row, int col) {
        if (col == 0 ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Writes only for column 0 and ignores edits to other columns. The value must be a Boolean, or
     * the cast throws an exception. The cell-updated event repaints just that cell.
     */
    public final void setValueAt(Object value, int row, int col) {
        if (col == 0) {
            entries[row].selected = ((Boolean)value).booleanValue();
            fireTableCellUpdated(row, col);
        }
    }
    
    public BackupSetTableModel() {
        entries = new BackupSetEntry[DeltaChainSourceTable.sourceTypes.length];
		for (int i=0; i < DeltaChainSourceTable.sourceTypes.length; i++) {
			entries[i] = new BackupSetEntry(false , DeltaChainSourceTable.sourceTypes[i].name, DeltaChainSourceTable.sourceTypes[i].typeId);
		}
    }
    
    /**
     * Makes two passes: the first gathers the ids of ticked entries as Long objects, and the
     * second copies them into a primitive array in row order. Example: rows 0 and 2 ticked, with
     * ids 5 and 9, give {5, 9}. If nothing is ticked, the result is an empty array.
     */
    public final long[] getSelectedIds() {
        ArrayList selectedIds = new ArrayList();
        for (int i=0; i < entries.length; i++) {
            if (entries[i].selected) {
                selectedIds.add(new Long(entries[i].id));
            }
        }
        
        long[] ids = new long[selectedIds.size()];
        for (int i=0; i < selectedIds.size(); i++) {
            ids[i] = ((Number)selectedIds.get(i)).intValue();
        }
        return ids;
    }
}
