/*
 * Read-only table model over a list of CustomerRecord rows, showing keyName in the customer-name
 * column and valueText in the account-number column; setRows replaces the whole list.
 */
package ds.operator.dialogs.deltachain;

import wire.api.CustomerRecord;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

/**
 * Table model containing a list of customers.
 */
public final class DeltaChainCustomerTableModel extends SortableTableModel
{
    private ArrayList rows = new ArrayList( 0 );

    private static String[] columnNames =
    {
            Messages.getString( "common.customername" ),
            Messages.getString( "common.accountno" )
    };

    private Class columnClasses[] = { String.class, String.class };

    @Override
    public final int getRowCount()
    {
        return this.rows.size();
    }

    @Override
    public final String getColumnName( int column )
    {
        // A column past the two defined ones gets the text "Error :(" instead of an exception.
        if( column < getColumnCount() )
            return columnNames[column];

        return "Error :(";
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.length;
    }

    public final CustomerRecord getCustomer( int index )
    {
        // The dialog calls this with indices already mapped through its sorter, so index counts in
        // fetch order, not display order.
        if( index > this.rows.size() )
            return null;

        return (CustomerRecord)this.rows.get( index );
    }

    @Override
    public final Object getValueAt( int row, int column )
    {
        // Any column outside 0 and 1 returns null here, before the switch.
        if( row > this.rows.size() || column < 0
                || column >= getColumnCount() )
            return null;

        CustomerRecord rec = (CustomerRecord)this.rows.get( row );

        switch( column )
        {
        case 0:
            return rec.keyName;
        case 1:
            return rec.valueText;
        default:
            return "Error :(";
        }
    }

    public final void setRows( ArrayList rows )
    {
        // Stores the given list itself, as the dialog does with a request's responses, and fires a
        // full data change so every row is re-read.
        this.rows = rows;

        this.fireTableDataChanged();
    }

    @Override
    public final boolean isCellEditable( int row, int column )
    {
        return false;
    }

    @Override
    public final Class getColumnClass( int column )
    {
        return this.columnClasses[column];
    }
}
