/*
 * Presents NotificationEntry rows as a read-only table with three columns: received time, sender
 * and message. The column headers are looked up from Messages once, when the class loads. Rows
 * come straight from the package-visible entries list, so whoever adds or clears entries must fire
 * the matching table events.
 */
package ds.api.apihandlers;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Table model of the notifications listed in the NotificationDialog
 */
public final class NotificationTableModel extends SortableTableModel
{
    /**
     * Shared by all instances. Index i holds column i's header, and the same index in
     * columnClasses holds its class.
     */
    private final static List columnNames = new ArrayList ( 3 );
    private final static List columnClasses = new ArrayList ( 3 );
    static
    {
        columnNames.add ( Messages.getString ( "receivedOn" ) );
        columnNames.add ( Messages.getString ( "receivedFrom" ) );
        columnNames.add ( Messages.getString ( "message" ) );
        columnClasses.add ( Date.class );
        columnClasses.add ( String.class );
        columnClasses.add ( String.class );
    }

    //NotificationEntry rows
    List entries = new ArrayList(0);

    public NotificationTableModel()
    {
    }

    public final NotificationEntry getEntry(int i)
    {
       // Rows out of range give null, which getValueAt turns into an empty cell.
       if (i >= entries.size() || i < 0) return null;
       return (NotificationEntry)entries.get(i);
    }
    @Override
    public final int getRowCount()
    {
        return entries.size();
    }

    @Override
    public final String getColumnName ( int col )
    {
        // Only the upper bound is checked, and columns past the last one get a placeholder header.
        if ( col < getColumnCount() )
        {
            return ( String ) columnNames.get ( col );
        }
        else
        {
            return "Error :(";
        }
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.size();
    }

    @Override
    public final Object getValueAt ( int row, int col )
    {
        NotificationEntry entry = getEntry(row);
        if (entry == null) {return null;}

        switch ( col )
            {
            case 0:
                return entry.receivedOn;
            case 1:
                return entry.from;
            case 2:
                return entry.message;
            default:
                return null;
            }
    }


    @Override
    public final Class getColumnClass ( int col )
    {
        // Column 0 reports Date, so the dialog's Date renderer formats it.
        return ( Class ) columnClasses.get ( col );
    }

    @Override
    public final boolean isCellEditable ( int row, int col )
    {
        return false;
    }
}
