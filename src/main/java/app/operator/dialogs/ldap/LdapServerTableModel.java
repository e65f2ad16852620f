/*
 * Holds the server records behind a four-column read-only table showing address, description,
 * username and domain, taken from each record's firstName, lastName, city and addressLine.
 * setServers swaps in a new list and fires row events, and getRowCount and getServer bounds-check
 * against the count cached at that time.
 */
package app.operator.dialogs.ldap;

import wire.api.ContactRecord4;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

import java.util.ArrayList;

public final class LdapServerTableModel extends SortableTableModel
{
    public final ContactRecord4 getServer(int index)
    {
        // An index at or past the cached count gives null instead of an exception.
        if (index >= rowCount) return null;

        return (ContactRecord4) servers.get(index);
    }
    @Override
    public final int getRowCount()
    {
        return (rowCount);
    }
    @Override
    public final String getColumnName(int col)
    {
        // An out-of-range column gets a placeholder name instead of an exception.
        if (col >= getColumnCount()) return ("Error :(");
        ;

        return (columnNames[col]);
    }
    @Override
    public final int getColumnCount()
    {
        return (columnNames.length);
    }
    @Override
    public final Object getValueAt(int row,
        int col)
    {
        if (row > rowCount || col < 0 || col >= getColumnCount())
            return (null);
        ;

        ContactRecord4 server = (ContactRecord4) servers.get(row);

        switch (col)
        {

        // Address
        case 0:
            return (server.firstName);

            // Description
        case 1:
            return (server.lastName);

            // Username
        case 2:
            return (server.city);

            // Domain
        case 3:
            return (server.addressLine);
        default:
            return ("Error :(");
        }
    }
	
    private ArrayList servers = new ArrayList(0);
    private int rowCount = 0;
    /**
     * Loaded once when the class is initialized; the order must match the cases in getValueAt and
     * the entries in columnClasses.
     */
    private static String[] columnNames = {
    	Messages.getString("editcustomer.ldaptable.address"),
    	Messages.getString("editcustomer.ldaptable.description"),
    	Messages.getString("editcustomer.ldaptable.username"),
    	Messages.getString("editcustomer.ldaptable.domain"),
        };
    private Class[] columnClasses =
    {
    	String.class,
        String.class,
        String.class,
        String.class,
    };
    
    /**
     * <p>Sets the list of data being displayed in the table and notifies
     * listeners that all data has been changed.</p>
     */
    public final void setServers(ArrayList servers)
    {
        // Changing from 5 rows to 3 fires a delete for rows 3 to 4, and from 2 to 4 fires an
        // insert for rows 2 to 3; a full data-changed event always follows.
        final int oldRowCount = rowCount;

        rowCount = servers.size();

        // The list is kept by reference, and a null list throws at size() before any state
        // changes.
        this.servers = servers;

        if (rowCount < oldRowCount)
            fireTableRowsDeleted(rowCount,oldRowCount - 1);

        if (rowCount > oldRowCount)
            fireTableRowsInserted(oldRowCount,rowCount - 1);

        fireTableDataChanged();
    }
    /**
     * <p>Returns the data type of the column.</p>
     */
    @Override
    public final Class getColumnClass(int col)
    {
        return columnClasses[col];
    }
    /**
     * <p>Returns false so no cells are editable.</p>
     */
    @Override
    public final boolean isCellEditable(int row,
        int col)
    {
        return (false);
    }
}
