/*
 * Presents AddressRecord entries as a read-only JTable with three columns: a formatted date
 * followed by two record fields. setItems delegates to setRows, which replaces the list reference
 * and fires deleted or inserted events for the size change, then a data-changed event. getValueAt
 * casts the stored element and maps the column to a field. Every element must be an AddressRecord,
 * or the cast throws ClassCastException when the row is rendered.
 */
package operator.views.table;

import wire.api.AddressRecord;
import ds.errmsg.Messages;
import util.DateValue;

import app.util.locale.DateFormatConfig;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public final class ClientTableModel extends AbstractTableModel {
    /**
     * The list is shared with the caller, not copied. It stays empty until setItems or setRows is
     * called.
     */
    private ArrayList rows = new ArrayList(0);

    private int rowCount = 0;

    private static String[] columnNames = new String[] {
        Messages.getString("table.selectbillingscale.expireson"), //$NON-NLS-1$
        Messages.getString("common.clientno"), //$NON-NLS-1$
        Messages.getString("common.companyname") //$NON-NLS-1$
    };

    private Class[] columnClasses = new Class[] {
        String.class, String.class, String.class
    };

    //-------------------------------------------------------------------------

    public final int getRowCount() { return rowCount; }
    public final String getColumnName(int column)
    {
        // A column at or past the count returns a visible placeholder instead of throwing.
        if(column < getColumnCount()) return columnNames[column];

        return "Error :("; //$NON-NLS-1$
    }
    public final int getColumnCount() { return columnNames.length; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, content of

    // Ask for cell
    public final Object getValueAt(int row, int column)
    {
        if(row <= rowCount && column >= 0 && column < getColumnCount()) {

            AddressRecord record = (AddressRecord) rows.get(row);

            switch(column) {
                case 0:
                { // Expiry date
                    // Each call builds a new DateValue from the epoch milliseconds of birthDate.
                    // The format is read from DateFormatConfig at that moment, so a changed date
                    // format appears on the next repaint.
                    DateValue date = new DateValue(record.birthDate.getTime());
                    date.format = DateFormatConfig.getDateFormat();
                    return date;
                }
                case 1: return record.country;
                case 2: return record.firstName;
            }

            return null;
        }

        return null;
    }

    //---------------------------------------------------------------------------------------------------------------------
    public final void setItems(ArrayList newRows)
    {
        // This is an alias for setRows, with the same event sequence.
        setRows(newRows);
    }

    public final void setRows(ArrayList newRows)
    {
        int previousRowCount = rowCount;

        rowCount = newRows.size();

        rows = newRows;

        // Going from 4 rows to 1 reports rows 1..3 as deleted before the new count is used for
        // rendering.
        if(rowCount < previousRowCount) {
            fireTableRowsDeleted(rowCount, previousRowCount - 1);
        }

        // Going from 1 row to 4 reports rows 1..3 as inserted.
        if(rowCount > previousRowCount) {
            fireTableRowsInserted(previousRowCount, rowCount - 1);
        }

        // Always fired last, because rows whose index survived may now hold different records.
        fireTableDataChanged();
    }

    /**
     * An index outside 0..2 throws ArrayIndexOutOfBoundsException, because the array is read
     * without a check.
     */
    public final Class getColumnClass(int column) { return columnClasses[column]; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, whether column is editable

    public final boolean isCellEditable(int row, int column)
    {
        return false;
    }

    //---------------------------------------------------------------------------------------------------------------------
}
