/*
 * Presents media records, each an ItemRecord2, as a read-only table with five columns: name, type,
 * capacity, guard size and block size. setMedia replaces the list and fires row events for the
 * change in size, and getValueAt maps record fields to cells. The priority field indexes the media
 * type labels, and the timestamp field fills the capacity column, where -1 is shown as the
 * unlimited label. The rowCount and height fields fill the guard size and block size columns.
 */
package app.operator.tables;

import wire.api.ItemRecord2;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class MediaTableModel extends SortableTableModel {

    private ArrayList entries = new ArrayList(0);
    private int rowCount = 0;

    private static String[] columnNames = {
        Messages.getString("table.media.medianame"), //$NON-NLS-1$
        Messages.getString("table.media.type"), //$NON-NLS-1$
        Messages.getString("table.media.capacity"), //$NON-NLS-1$
        Messages.getString("table.media.guardsize"), //$NON-NLS-1$
        Messages.getString("table.media.blocksize")}; //$NON-NLS-1$

    /**
     * Indexed by a record's priority field: 0 to 3 map to CD, DVD, tape and disk. A higher value
     * makes getValueAt return null for the type cell.
     */
    private static String[] mediaTypeNames = {
        Messages.getString("table.media.cd"), //$NON-NLS-1$
        Messages.getString("table.media.dvd"), //$NON-NLS-1$
        Messages.getString("table.media.tape"), //$NON-NLS-1$
        Messages.getString("table.media.disk")}; //$NON-NLS-1$

    private Class[] columnClasses = {String.class, String.class, Long.class, Long.class, Long.class};

    /**
     * Returns null for a row at or past the cached count. Otherwise it returns the stored record.
     */
    public final ItemRecord2 getMedia(int row) {
        if (row >= rowCount) {
            return null;
        }

        return (ItemRecord2) entries.get(row);
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final String getColumnName(int col) {
        if (col < getColumnCount()) {
            return columnNames[col];
        }
        return "Error :("; //$NON-NLS-1$
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final Object getValueAt(int row, int col) {
        if (row > rowCount || col < 0 || col >= getColumnCount()) {
            return null;
        }

        ItemRecord2 media = (ItemRecord2) entries.get(row);

        switch (col) {
            case 0:
                return media.name;
            case 1:
            	if (media.priority < mediaTypeNames.length) {
            		return mediaTypeNames[media.priority];
            	}
            	return null;
            case 2:
            	// A timestamp of -1 means unlimited capacity and shows the localized label. Any
            	// other value is boxed as a Long.
            	if (media.timestamp == -1) {
            		return (new String(Messages.getString("table.media.UnlimitedCapacity"))); //$NON-NLS-1$
            	}
            	return new Long(media.timestamp);
            case 3:
                return media.rowCount;
            case 4:
                return media.height;
            default:
                return null;
        }
    }

    /**
     * Example: when the old count is 6 and the new count is 2, listeners get rowsDeleted(2, 5).
     * fireTableDataChanged then refreshes every cell. The caller's list is kept by reference.
     */
    public final void setMedia(ArrayList media) {
        int oldCnt = rowCount;
        rowCount = media.size();
        this.entries = media;

        if (rowCount < oldCnt) {
            fireTableRowsDeleted(rowCount, oldCnt - 1);
        }

        if (rowCount > oldCnt) {
            fireTableRowsInserted(oldCnt, rowCount - 1);
        }
        fireTableDataChanged();
    }

    public final Class getColumnClass(int col) {
        return columnClasses[col];
    }

    /**
     * Every cell is read-only.
     */
    public final boolean isCellEditable(int row, int col) {
        return false;
    }
};
