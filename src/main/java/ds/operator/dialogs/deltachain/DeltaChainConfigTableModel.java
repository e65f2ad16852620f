/*
 * Read-only, single-column table model over a list of StringRecord rows that shows each record's
 * text; setRows swaps in a new list and notifies listeners.
 */
package ds.operator.dialogs.deltachain;

import wire.api.StringRecord;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

/**
 * Table model listing the delta chain configurations by name.
 */
public final class DeltaChainConfigTableModel extends SortableTableModel
{
    /**
     * Starts empty so the row count is 0 before setRows; this class only replaces the list and
     * never changes it in place.
     */
    private ArrayList rows = new ArrayList( 0 );

    private static String[] columnNames =
    { Messages.getString( "delta.chain.config.table.name" ) };

    private Class columnClasses[] = { String.class };

    public final StringRecord getRow( int i )
    {
        // An index at or past the end gives null instead of an exception; with 2 rows, getRow(2)
        // returns null.
        if( i >= this.rows.size() )
            return null;

        return (StringRecord)this.rows.get( i );
    }

    @Override
    public final int getRowCount()
    {
        return this.rows.size();
    }

    @Override
    public final String getColumnName( int column )
    {
        // A column past the single defined one gets the text "Error :(" instead of an exception.
        if( column < getColumnCount() )
            return columnNames[column];

        return "Error :(";
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public final Object getValueAt( int row, int column )
    {
        if( row > this.rows.size() || column < 0
                || column >= getColumnCount() )
            return null;

        StringRecord rec = (StringRecord)this.rows.get( row );

        switch( column )
        {
        case 0:
            return rec.text;
        default:
            return "Error :(";
        }
    }

    public final void setRows( ArrayList rows )
    {
        // Keeps the caller's list itself, so caller and model share it; fireTableDataChanged then
        // tells listeners to re-read every row.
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
