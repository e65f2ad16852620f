/*
 * Table model behind the filer dialog: it holds a list of StringRecord3 rows and shows each one as
 * its sequence, the display name of its flags code, and its title, all read-only. Rows are
 * replaced wholesale through setRows, which fires a full data change so the views and the sorter
 * refresh.
 */
package app.operator.dialogs.extendfs;

import wire.api.StringRecord3;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class FilerTableModel extends SortableTableModel {
    /**
     * Raw list of StringRecord3 records; it starts empty so counts and lookups work before the
     * first setRows.
     */
    private ArrayList rows = new ArrayList(0);
    private static String[] columnNames =
        {
        Messages.getString("storage.filer.table.id"),
        Messages.getString("storage.filer.table.type"),
        Messages.getString("storage.filer.table.address")};
    private Class[] columnClasses = { Long.class, String.class, String.class };

    public final StringRecord3 getRow(int rowIndex) {
        // An index at or past the end returns null instead of throwing.
        if (rowIndex >= this.rows.size()) {
            return null;
        }
        return (StringRecord3) this.rows.get(rowIndex);
    }

    @Override
    public final int getRowCount() {
        return this.rows.size();
    }

	// Maps a filer type code to its display name
	public static String typeName(long type) {
		// For example, a flags value of 21 shows the netapp_cluster label; any code not listed
		// falls back to common.unknown.
		if (type==1L) return Messages.getString("storage.filer.type.netapp");
		else if (type==21L) return Messages.getString("storage.filer.type.netapp_cluster");
		else if (type==3L) return Messages.getString("storage.filer.type.emc");
		else if (type==4L) return Messages.getString("storage.filer.type.bsdzfs");
		else if (type==5L) return Messages.getString("storage.filer.type.oraclezfs");
		else if (type==2L) return Messages.getString("storage.filer.type.symantec");
		else if (type==100L) return Messages.getString("storage.filer.type.generic");
		else return Messages.getString("common.unknown");
	}

    @Override
    public final String getColumnName(int column) {
        // Indexes past the three names yield placeholder text rather than an exception.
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
        // Out-of-range columns return null.
        if ((row > rows.size()) || (column < 0)
            || (column >= getColumnCount())) {
            return null;
        }
        StringRecord3 r = (StringRecord3) this.rows.get(row);
        switch (column) {
        	case 0 :
			    return (r.sequence);
			case 1 :
			    // The type column displays the name from typeName, not the raw flags number.
			    return FilerTableModel.typeName(r.flags);
			case 2 :
			    return (r.title);
			default:
			    return("Error :(");
        }
    }

    public final void setRows(ArrayList newRows) {
        // The old list, unless it is the one passed in, is cleared before it is replaced by the
        // caller's list, which the model then holds and shares with the caller.
        if (this.rows != newRows)
            this.rows.clear();
        this.rows = newRows;
        fireTableDataChanged();
    }

    @Override
    public final Class getColumnClass(int column) {
        // Column 0 is declared Long, so sequence values are handled as numbers rather than text.
        return columnClasses[column];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // No cell is editable in place; changes go through the dialog's add and edit buttons.
        return false;
    }
}
