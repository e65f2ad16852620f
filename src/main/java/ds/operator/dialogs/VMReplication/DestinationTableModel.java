package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;
import forms.beans.Endpoint;
import ds.errmsg.Messages;
import util.DSUtils;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Table Model for the Destination Detail Table
 *
 */
public final class DestinationTableModel extends SortableTableModel {
    /**
     * List of row column values
     */
    private List rows = new ArrayList();

    /**
     * Column widths
     */
    public static final int[] columnWidths = { 162, 123 };

    /**
     * Save parent reference
     */
    private DestinationDetailDialog owner;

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
        // Rows at or past rowCount count as out of range and return null, though a negative index
        // still reaches the list.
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
        // An index past the header list returns a visible placeholder text instead of throwing.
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
        // The column count follows the shared static header list, so it is whatever the most
        // recent constructor loaded, two here.
        return this.columnNames.size();
    }

    /**
     * Handles port validation error to the User via the View
     *
     * @param port original port used
     * @param row current row being edited
     * @param col current column under edit
     * @param vrow original table row when editor was opened
     */
    private void showPortError(String port, int row, int col, int vrow) {
        // Shows the error first, then writes the fallback port back through setValueAt so the cell
        // holds a valid value.
        JOptionPane.showMessageDialog(this.owner, Messages.getString("vmr.dscg.table.port.err"));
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
        // The row is fetched before the switch, so an index outside the list throws before any
        // field changes.
        AddressRecord2 ac = (AddressRecord2) this.rows.get(rowIndex);
        // The dialog is given the edited row and column before the value is applied, even when the
        // value is later rejected.
        this.owner.rowLimit = rowIndex;
        this.owner.pageSize = columnIndex;

        // Stuff the latest User input into the model
        switch (columnIndex) {

            // Destination IP Address
            case 0 :
                // An Endpoint value is taken as given, while plain text must pass the IP check
                // first.
                if(newModelValue instanceof Endpoint) {
                    ac.town = ((Endpoint) newModelValue).getAddress();
                }else if(newModelValue instanceof String) {
                    String nv = (String) newModelValue;
                    // Text that is not an IP address leaves town unchanged, so a bad entry is
                    // dropped without any message.
                    if(DSUtils.isIpAddress(nv))
                      ac.town = new Endpoint(nv).getAddress();
                }
                break;

            // Destination Port
            case 1 :
                // A port must parse as an int with at most five characters and be no more than
                // 65535; "70000" is rejected, "8080" is kept.
                try {
                    String port = (String) newModelValue;
                    int newport = Integer.parseInt(port);
                    int portLen = port.length();
                    if (portLen > 5 || newport > 65535) {
                        // Writing the fallback back re-enters setValueAt with "8090", which passes
                        // the check and is then stored.
                        this.showPortError("8090", rowIndex, columnIndex, 1);
                        break;
                    }

                    // The text is stored as typed, so a value such as "0080" is kept with its
                    // leading zeros.
                    ac.county = (String) newModelValue;
                } catch (NumberFormatException e) {
                    // Non-numeric text, including an empty string, takes the same fallback path as
                    // an out-of-range port.
                    this.showPortError("8090", rowIndex, columnIndex, 1);
                }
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
        // An index equal to rowCount gets past this check, so only indexes above the count return
        // null here.
        if (rowIndex > this.rowCount)
            return null;
        if (columnIndex < 0 || columnIndex >= this.getColumnCount())
            return null;


        AddressRecord2 row = null;
        row = (AddressRecord2) this.rows.get(rowIndex);

        switch (columnIndex) {

            // Destination IP Address
            case 0 :
                return row.town;

            // Destination Port
            case 1 :
                return row.county;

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
        // The old count is kept so the insert and delete ranges can be worked out; 5 rows replaced
        // by 3 deletes rows 3 to 4.
        int oldCount = this.rowCount;
        this.rowCount = newrows.size();
        // The given list becomes the model's storage without a copy, so later changes to it show
        // up in the table.
        this.rows = newrows;
        if (this.rowCount < oldCount)
            this.fireTableRowsDeleted(this.rowCount, oldCount - 1);
        if (this.rowCount > oldCount)
            this.fireTableRowsInserted(oldCount, this.rowCount - 1);

        // A full data-changed event follows the range event, so listeners also redraw the rows
        // that stayed.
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
        // Indexes outside 0 to 1 are not checked and throw.
        return this.columnClasses[columnIndex];
    }

    /**
     * Is the cell editable?
     *
     * @param rowIndex rowIndex
     * @param columnIndex columnIndex
     * @return always true !
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    /**
     * Constructor - note that static column headers are reloaded here!
     *
     * @param owner the target dialog. To be used for format error callbacks
     */
    public DestinationTableModel(DestinationDetailDialog owner) {
        // The static headers are cleared and reloaded, so every instance shares the labels of the
        // latest one built.
        this.owner = owner;
        columnNames.clear();
        columnNames.add(Messages.getString("vmr.dscg.table.destination"));
        columnNames.add(Messages.getString("vmr.dscg.table.destination.port"));
    }
}
