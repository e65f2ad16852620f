/*
 * Backs the client table with two lists that setData always replaces together: clients as
 * TripleRecord rows and lock schedules as LabelRecord6 entries. Columns 0 to 2 show a client's
 * second, first and third values. Column 3 turns the client's stamp into a schedule label by
 * looking it up among the schedules. No cell is editable.
 */
package ds.operator.dialogs.lockschedule;

import ds.errmsg.Messages;
import wire.api.LabelRecord6;
import wire.api.TripleRecord;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

/**
 * Table model listing clients together with their assigned lock schedule.
 *
 */
public final class LockClientTableModel extends SortableTableModel {
    /**
     * setData stores the caller's lists themselves, so these fields hold the same list objects the
     * dialog received in its responses.
     */
    private ArrayList lockSchedules = new ArrayList(0);
    private ArrayList clients = new ArrayList(0);
    
    // internal 
    private static String[] columnNames = new String[] { 
        Messages.getString("common.customername"), 
        Messages.getString("common.accountno"),
        Messages.getString("common.clientno"),
        Messages.getString("lock.schedule.table.name"),
    };
    
    private Class[] columnClasses = new Class[] {
        String.class, String.class, String.class, String.class,
    };
    
    @Override
    public final int getRowCount() {
        return clients.size();
    }
    
    @Override
    public final String getColumnName(int column) {
        if (column < getColumnCount())
            return columnNames[column];
        else
            return "Error :(";
    }
    
    @Override
    public final Class getColumnClass(int column) {
        return columnClasses[column];
    }
    
    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }
    
    @Override
    public final boolean isCellEditable(int row, int column) { 
        return false;
    }
    
    /**
     * The dialog calls this with model indices already converted from the sorted view.
     */
    public final TripleRecord getClientAt(int row) {
        // Rows outside the list return null.
        if (row < 0 || row >= clients.size())
            return null;
        else
            return (TripleRecord) clients.get(row);
    }
    
    @Override
    public final Object getValueAt(int row, int column) {
        // The row check lets row == size through to get.
        if (row > clients.size() || column < 0 || column >= getColumnCount())
            return null;
        
        TripleRecord client = (TripleRecord) clients.get(row);
        switch (column) {
        case 0:
            return client.second;
        case 1:
            return client.first;
        case 2:
            return client.third;
        // This is a linear search in which the first schedule whose code equals the stamp wins;
        // for example, stamp 7 against codes 3 and 7 yields the label of code 7, and a stamp with
        // no match yields the localized unknown text.
        case 3: {
            long schedule = client.stamp;
            for (int i = 0; i < lockSchedules.size(); ++i) {
                LabelRecord6 entry = (LabelRecord6) lockSchedules.get(i);
                if (entry.code == schedule)
                    return entry.label;
            }
            return Messages.getString("common.unknown");
        }
        default:
            return "Error :(";
        } 
    }

    public final void setData(ArrayList lockSchedules, ArrayList clients) {
        this.lockSchedules = lockSchedules;
        this.clients = clients;
        
        // The change event makes the wrapping sorter and the table rebuild their rows from the new
        // lists.
        fireTableDataChanged();
    }
}
