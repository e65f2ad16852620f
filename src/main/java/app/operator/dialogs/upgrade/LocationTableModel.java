/*
 * Serves a list of MessageRecord3 rows as three read-only columns. The columns are category as the
 * name, a purpose label derived from the low two bits of priority, and longitude. setRows replaces
 * the whole list and fires a data change so the sorter and table refresh. getRow gives renderers
 * and the dialog the full record behind a model row.
 */
package app.operator.dialogs.upgrade;

import wire.api.MessageRecord3;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class LocationTableModel extends SortableTableModel {
    /**
     * Starts empty, so the table shows no rows until setRows is called.
     */
    private ArrayList rows = new ArrayList(0);

    private static final String[] columnNames = {
            Messages.getString("upgradeconfig.table.header.driver"),
            Messages.getString("upgradeconfig.table.header.software"),
            Messages.getString("upgradeconfig.table.header.space.avail"),
    };

    private Class[] columnClasses = new Class[]
            {
                    String.class,
                    String.class,
                    Double.class,
            };


    public final MessageRecord3 getRow(int location) {
        // Indices at or past the end return null, which callers check; a negative index would
        // throw from ArrayList.
        if (location >= this.rows.size()) return (null);

        return ((MessageRecord3) this.rows.get(location));
    }

    public final int getRowCount() {
        return (this.rows.size());
    }

    public final String getColumnName(int columnIndex) {
        if (columnIndex < this.getColumnCount())
            return (LocationTableModel.columnNames[columnIndex]);

        return ("Error :(");
    }

    public final int getColumnCount() {
        return (3);
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        // sanity check the parameters...
        if (rowIndex > this.rows.size()
                || columnIndex < 0
                || columnIndex >= this.getColumnCount()) return (null);

        MessageRecord3 row = (MessageRecord3) this.rows.get(rowIndex);

        switch (columnIndex) {
            case 0: // name
                return (row.category);
            case 1: // Purpose
                // Priority 3 has both bits and maps to service_database, 1 maps to database, 2
                // maps to service, and 0 or any value without either bit maps to an empty string.
                if (((row.priority & 1) != 0) && ((row.priority & 2) != 0)) {
                    return (Messages.getString("upgradeconfig.location.type.service_database"));
                } else {
                    if ((row.priority & 1) != 0) {
                        return (Messages.getString("upgradeconfig.location.type.database"));
                    }

                    if ((row.priority & 2) != 0) {
                        return (Messages.getString("upgradeconfig.location.type.service"));
                    }
                }
                return ("");
            case 2: // Total Space.
                // Declared as Double in columnClasses, so the table and sorter treat this column
                // as numeric.
                return (row.longitude);
        }

        return ("Error :(");
    }

    public final void setRows(ArrayList rows) {
        // Keeps the caller's list reference instead of copying it, then notifies listeners so the
        // view rebuilds.
        this.rows = rows;
        this.fireTableDataChanged();
    }

    /**
     * Indexes the three-element array directly, so a column index of 3 or more throws.
     */
    public final Class getColumnClass(int columnIndex) {
        return (this.columnClasses[columnIndex]);
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return (false);
    }
}
