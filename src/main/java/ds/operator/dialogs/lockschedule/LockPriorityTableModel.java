/*
 * Read-only Swing table model that shows a list of TripleRecord rows in three String columns, with
 * headers from Messages. setRows swaps in the whole list and fires a full data-changed event.
 * After that, getValueAt and getRow read records back by index.
 */
package ds.operator.dialogs.lockschedule;

import wire.api.TripleRecord;
import ds.errmsg.Messages;

import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class LockPriorityTableModel extends SortableTableModel
{
    /**
     * Holds the list passed to setRows by reference rather than a copy.
     */
    private ArrayList rows = new ArrayList(0);
    private static String columnNames[] = { Messages.getString("common.customername"), Messages.getString("common.accountno"), Messages.getString("common.clientno")};
    private Class[] columnClasses = { String.class, String.class, String.class };
    public LockPriorityTableModel()
    {
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public String getColumnName(int column)
    {
        // An index past the last column yields the placeholder text instead of an exception.
        if(column < getColumnCount())
            return columnNames[column];
        else
            return "Error :(";
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public TripleRecord getRow(int row)
    {
        // An index at or beyond the row count returns null.
        if(row >= rows.size())
        {
            return null;
        } else
        {
            return (TripleRecord)rows.get(row);
        }
    }

    public Object getValueAt(int row, int column)
    {
        if(row >= rows.size() || column < 0 || column >= getColumnCount())
            return null;
        TripleRecord rec = (TripleRecord)rows.get(row);
        // The display order differs from the record's fields: column 0 shows second, column 1
        // first, and column 2 third.
        switch(column)
        {
        default:
            break;

        case 0:
            return rec.second;

        case 1:
            return rec.first;

        case 2:
            return rec.third;
        }
        return "Error :(";
    }

    public void setRows(ArrayList report)
    {
        rows = report;
        // Sends a full refresh, so views rebuild all rows and columns instead of individual cells.
        fireTableDataChanged();
    }
    public Class getColumnClass(int c)
    {
        return columnClasses[c];
    }
    /**
     * Every cell is non-editable, whatever row or column is asked for.
     */
    public boolean isCellEditable(int i, int j)
    {
        return false;
    }
}
