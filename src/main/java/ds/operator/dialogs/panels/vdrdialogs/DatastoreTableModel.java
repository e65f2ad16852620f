/*
 * Presents a list of ProfileItem objects as a single-column, read-only table in which each row
 * shows one item's label. The column header comes from a message key, and the column's class,
 * String, is kept in a list that runs parallel to the keys.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.util.ArrayList;
import java.util.List;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

public final class DatastoreTableModel extends SortableTableModel
{
    /**
     * Package-private so DatastoreDialog can replace the empty list with the real one; rows follow
     * this list's order.
     */
    List datastores;
    public static final int COLUMN_WIDTHS[] = { 240 };
    private String columnKeys[] = {
        "dialog.vdrconfig.vdtable.col.datastore"
    };
    private final List columnClasses;
    
    public DatastoreTableModel()
    {
        datastores = new ArrayList();
        columnClasses = new ArrayList(columnKeys.length);
        columnClasses.add(String.class);
    }

    @Override
    public final int getRowCount()
    {
        return datastores.size();
    }

    @Override
    public final Object getValueAt(int i, int j)
    {
        // Row i is the i-th list element. Column 0 gives its label, and any other column gives an
        // error string.
        ProfileItem item = (ProfileItem)datastores.get(i);
        Object obj;
        switch(j)
        {
        case 0:
            obj = item.label;
            break;

        default:
            obj = "Error :(";
            break;
        }
        return obj;
    }

    @Override
    public final void setValueAt(Object obj, int i, int j)
    {
        ProfileItem item = (ProfileItem)datastores.get(i);
        // Only column 0 writes to the label; any other column changes nothing.
        String s = (String)obj;
        switch(j)
        {
        case 0:
            item.label = s;
            break;

        default:
            break;
        }
    }

    @Override
    public final String getColumnName(int i)
    {
        // An empty key shows a single space, and an index past the last column gives the error
        // string.
        if(i < getColumnCount())
            return columnKeys[i].length() <= 0 ? " " : Messages.getString(columnKeys[i]);
        else
            return "Error :(";
    }

    @Override
    public final int getColumnCount()
    {
        return columnKeys.length;
    }

    @Override
    public final boolean isCellEditable(int i, int j)
    {
        return false;
    }

    @Override
    public final Class getColumnClass(int i)
    {
        // Index 0 returns String.class, the single entry added in the constructor.
        return (Class)columnClasses.get(i);
    }
}
