package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Table Model for the route table
 *
 */
public final class RouteTableModel extends SortableTableModel {
    /**
     * List of row column values
     */
    private List rows = new ArrayList();

    /**
     * Column widths
     */
    public static final int[] columnWidths = { 170, 120, 140, 140, 587 };

    /**
     * Save parent reference
     */
    private VmrGroupDialog owner;

    /**
     * List of column header names
     */
    private static final List columnNames = new ArrayList();

    /**
     * Current number of used rows
     */
    private int rowCount = 0;

    /**
     * Class values of each column class
     */
    private Class columnClasses[] = {
            JComboBox.class,
            JComboBox.class,
            JComboBox.class,
            String.class,
            String.class
    };

    /**
     * Retrieves a row by index
     *
     * @param rowIndex index of row to retrieve
     *
     * @return row object or null if caller asks for an invalid row
     */
    public final AddressRecord2 getRow(int rowIndex) {
        // Rows at or past rowCount return null, though a negative index still reaches the list.
        if (rowIndex >= rowCount)
            return null;

        return (AddressRecord2) this.rows.get(rowIndex);
    }

    /**
     * Get row count for table
     * @return table row count
     */
    @Override
    public final int getRowCount() {
        return this.rowCount;
    }

    /**
     * Retrieves the name of a column based on it's column index
     *
     * @param columnIndex zero based index of column
     *
     * @return the name of the column
     */
    @Override
    public final String getColumnName(int columnIndex) {
        // An out-of-range index returns placeholder text instead of throwing.
        if (columnIndex < this.getColumnCount())
            return (String) columnNames.get(columnIndex);
        else
            return "Error :(";
    }

    /**
     * Get column count for table
     * @return table column count
     */
    @Override
    public final int getColumnCount() {
        // Follows the shared static header list, so the count is five only after this class's
        // constructor has run most recently.
        return this.columnNames.size();
    }

    /**
     * Handles port validation error to the User via the View
     *
     * @param port original port used
     * @param row current row being edited
     * @param col current column under edit
     */
    private void showPortError(String port, int row, int col) {
        // The message is shown before the fallback value is written back through setValueAt.
        JOptionPane.showMessageDialog(this.owner, Messages.getString("vmr.dscg.table.port.err"));
        // Re-enters setValueAt with "8090", which passes the check and is stored in county.
        this.setValueAt(port, row, col);
    }

    /**
     * Sets a value for a cell in the table
     *
     * @param newModelValue the new value to set the cell to
     * @param rowIndex row index of cell
     * @param columnIndex column index of cell
     */
    @Override
    public final void setValueAt(Object newModelValue, int rowIndex, int columnIndex) {
        // The row is fetched first, so an index outside the list throws before any field changes.
        AddressRecord2 ac = (AddressRecord2) this.rows.get(rowIndex);
        // The dialog is given the edited row and column before validation, so it is updated even
        // for rejected input.
        this.owner.currentRow = rowIndex;
        this.owner.lastRow = columnIndex;

        // Stuff the latest User input into the model
        switch (columnIndex) {

            // ID, given as "id | ..."
            case 0 :
                Object oc = newModelValue;
                String mv = (String) oc;
                // The id is reset to 0 first, so text without the " | " separator leaves it at 0.
                ac.recordId = 0L;
                // A null value throws here, since the text is used without a null check.
                if(!mv.isEmpty()) {
                    int sep = mv.indexOf(" | ");
                    if(sep >= 0) {
                        String strId = mv.substring(0, sep);
                        // "42 | name" gives 42. The parse is for int, so ids beyond int range or
                        // non-numeric text throw NumberFormatException, which this case does not
                        // catch.
                        long lid = Integer.parseInt(strId);
                        ac.recordId = lid;
                    }
                }

                // The whole text, separator and label included, is kept in country, and getValueAt
                // returns it for column 0.
                ac.country = (String) newModelValue;
                break;

            // Account number
            case 1 :
                oc = newModelValue;
                // Any non-String value fails this cast with ClassCastException.
                ac.state = (String) oc;
                break;

            // Source
            case 2 :
                oc = newModelValue;
                ac.street = (String) oc;
                break;

            // Port
            case 3 :
                // A valid port has at most five characters and a value of no more than 65535;
                // "99999" is rejected and "443" is stored.
                try {
                    String port = (String) newModelValue;
                    int newport = Integer.parseInt(port);
                    int portLen = port.length();
                    if (portLen > 5 || newport > 65535) {
                        this.showPortError("8090", rowIndex, columnIndex);
                        break;
                    }

                    // The text is stored as typed, so leading zeros are kept.
                    ac.county = (String) newModelValue;
                } catch (NumberFormatException e) {
                    // Non-numeric or empty text gets the same fallback as an out-of-range port.
                    this.showPortError("8090", rowIndex, columnIndex);
                }
                break;

            // Destination
            case 4 :
                oc = newModelValue;
                // The cell is never editable, so this path is reached only by direct calls.
                ac.town = (String) oc;
                break;
        }

    }

    /**
     * Gets a value for a cell in the table
     *
     * @param rowIndex row index of cell
     * @param columnIndex column index of cell
     * @return the object at the specified cooordinate
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // An index equal to rowCount passes this check, so only indexes above the count return
        // null.
        if (rowIndex > this.rowCount)
            return null;
        if (columnIndex < 0 || columnIndex >= this.getColumnCount())
            return null;


        AddressRecord2 row = null;
        row = (AddressRecord2) this.rows.get(rowIndex);

        switch (columnIndex) {

            // ID
            case 0 :
                // String.valueOf turns a null field into the text "null" instead of returning
                // null.
                return String.valueOf(row.country);

            // Account number
            case 1 :
                return String.valueOf(row.state);

            // Source
            case 2 :
                return String.valueOf(row.street);


            // Port
            case 3 :
                return String.valueOf(row.county);

            // Destination IP Address/Port
            case 4 :
                return String.valueOf(row.town);

            default :
                return null;
        }
    }

    /**
      * Replaces our row list with the given list
      *
      * @param newrows the ArrayList to use
      */
    public final void setRows(ArrayList newrows) {
        // The old count is kept to work out the event ranges; growing from 2 to 4 rows reports
        // rows 2 to 3 as inserted.
        int oldCount = this.rowCount;
        this.rowCount = newrows.size();
        // The given list becomes the storage without a copy, so outside changes to it show up in
        // the table.
        this.rows = newrows;
        if (this.rowCount < oldCount)
            this.fireTableRowsDeleted(this.rowCount, oldCount - 1);
        if (this.rowCount > oldCount)
            this.fireTableRowsInserted(oldCount, this.rowCount - 1);

        // A full data-changed event follows, so the rows that stayed are redrawn as well.
        this.fireTableDataChanged();
    }

    /**
     * Gets the column class associated with this column
     *
     * @param columnIndex column index
     * @return the column class noted for this column
     */
    @Override
    public final Class getColumnClass(int columnIndex) {
        // Indexes outside 0 to 4 are not checked and throw.
        return this.columnClasses[columnIndex];
    }

    /**
     * Is the cell editable?
     *
     * @param rowIndex rowIndex
     * @param columnIndex columnIndex
     * @return true for the port column, false for the destination column,
     *         otherwise true only when not in edit mode
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        switch(columnIndex) {
            case 3: // Port
                return true;
            case 4: // Destination
                return false;
            default:
                // The id, account and source columns can be edited only while the dialog is not in
                // edit mode.
                if(!this.owner.editMode)
                    return true;
                else
                    return false;
        }
    }

    /**
     * Constructor - note that static column headers are reloaded here!
     *
     * @param owner the target dialog. To be used for format error callbacks
     */
    public RouteTableModel(VmrGroupDialog owner) {
        this.owner = owner;
        // The shared static headers are cleared and refilled, so all instances show the latest
        // constructor's labels.
        columnNames.clear();
        columnNames.add(Messages.getString("vmr.dscg.table.id"));
        columnNames.add(Messages.getString("common.accountno"));
        columnNames.add(Messages.getString("vmr.dscg.table.source"));
        columnNames.add(Messages.getString("vmr.dscg.table.port"));
        columnNames.add(Messages.getString("vmr.dscg.table.destination_port_ip"));
    }
}
