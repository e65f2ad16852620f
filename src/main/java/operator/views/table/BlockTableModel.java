/*
 * Serves a list of TimeRange records to a Swing JTable as a read-only table with three columns.
 * setRows swaps in the whole list and fires row-deleted or row-inserted events for the size
 * difference, then a full data-changed event. getValueAt reads the record at the requested index
 * and picks one field by column. rowCount is captured when setRows runs, so changes made to the
 * list in place afterwards do not show in getRowCount until setRows is called again.
 */
package operator.views.table;

import wire.api.TimeRange;
import ds.errmsg.Messages;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public final class BlockTableModel extends AbstractTableModel {
    /**
     * Holds the list by reference, since setRows assigns it directly. It starts empty so the table
     * shows no rows before the first setRows call.
     */
    private ArrayList rows = new ArrayList(0);
    private int rowCount = 0;

    /**
     * Headers are resolved through Messages once, when the class is initialised, and are shared by
     * every instance.
     */
    private static String[] columnNames = new String[] {
        Messages.getString("view.deltainfo.table.block.index"), //$NON-NLS-1$
        Messages.getString("view.deltainfo.table.block.size"), //$NON-NLS-1$
        Messages.getString("view.deltainfo.table.block.shecksum") //$NON-NLS-1$
    };

    /**
     * JTable uses these classes to choose a renderer and a comparator for each column.
     */
    private Class[] columnClasses = new Class[] {
        Long.class, Long.class, Long.class
    };

    //---------------------------------------------------------------------------------------------------------------------

    public final int getRowCount() { return rowCount; }
    public final String getColumnName(int column)
    {
        // Only the upper bound is checked, so a column at or past the count gets the placeholder
        // text instead of an exception.
        if(column < getColumnCount()) return columnNames[column];

        return "Error :(";
    }
    public final int getColumnCount() { return columnNames.length; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, content of

    // Ask for cell
    public final Object getValueAt(int row, int column)
    {
        if(row <= rowCount && column >= 0 && column < getColumnCount()) {

            TimeRange record = (TimeRange)rows.get(row);

            switch(column) {
                case 0: return record.start;
                case 1: return record.middle;
                // Masking with 0xFFFFFFFFL keeps the low 32 bits as an unsigned value, so an end
                // of -1 (all bits set) is shown as 4294967295.
                case 2: return new Long(record.end & 0xFFFFFFFFL);
            }
        }

        // Any column outside 0..2 gives null, which JTable renders as an empty cell.
        return null;
    }

    //---------------------------------------------------------------------------------------------------------------------
    public final void setRows(ArrayList rows)
    {
        int previousRowCount = rowCount;

        rowCount = rows.size();

        this.rows = rows;

        // Shrinking from 5 rows to 3 reports rows 3..4 as deleted, and growing from 3 to 5 reports
        // rows 3..4 as inserted.
        if(rowCount < previousRowCount) fireTableRowsDeleted(rowCount, previousRowCount - 1);
        if(rowCount > previousRowCount) fireTableRowsInserted(previousRowCount, rowCount - 1);

        // A full change event follows, so rows that kept their index but changed content are
        // redrawn as well.
        fireTableDataChanged();
    }

    /**
     * There is no bounds check here, so an index outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Class getColumnClass(int column) { return columnClasses[column]; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, whether column is editable

    public final boolean isCellEditable(int row, int column) { return false; }

    //---------------------------------------------------------------------------------------------------------------------
}
