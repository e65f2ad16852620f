package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only model for five columns of AddressRecord2 rows. Column 3 joins street and county as
 * "street : county".
 */
public final class DestinationTableModel2 extends SortableTableModel {

	private ArrayList rows = new ArrayList(0);
	/**
	 * This list is static, so every instance shares one set of headers. Each constructor call
	 * clears and refills it.
	 */
	private static final List columnNames = new ArrayList();
	private int rowCount = 0;
	private int sortOrder = 0;
	private Class columnClasses[] = new Class[] { Long.class, Long.class, String.class, String.class, String.class };

	/**
	 * Retrieve the endpoint for a table row.
	 * 
	 * @param row
	 *            The row in the table.
	 * @return The endpoint specified by <param>row</param> or null if there is
	 *         no such endpoint.
	 */
	public AddressRecord2 getEndpoint(int row) {
		// Only the upper bound is checked. A negative row still reaches rows.get and throws.
		if (row >= rowCount) {
			return null;
		} else {
			return (AddressRecord2) rows.get(row);
		}
	}

	/**
	 * Retrieve the number of rows in the table.
	 * 
	 * @return The number of rows in the table.
	 */
	@Override
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Retrieve the name for a table column.
	 * 
	 * @param col
	 *            The column whose name is to be retrieved.
	 * @return The column name.
	 */

	public String getColumnName(int col) {
		if (col < getColumnCount()) {
			return (String) columnNames.get(col);
		} else {
			return "Error :(";
		}
	}

	/**
	 * Retrieve the number of columns in the table.
	 * 
	 * @return The number of columns in the table.
	 */

	public int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * Get the value for a cell in the table.
	 * 
	 * @param row
	 *            The row number of the cell of interest.
	 * @param col
	 *            The column number of the cell of interest.
	 * @return The value of the requested cell.
	 */

	public Object getValueAt(int row, int col) {
		// When this returns null, the renderer shows an empty cell instead of the table failing.
		if (row >= rowCount || col < 0 || col >= getColumnCount()) {
			return null;
		} else {
			Object value = null;
			AddressRecord2 endpoint = (AddressRecord2) rows.get(row);

			switch (col) {
			case 0:
				value = endpoint.recordId;
				break;
			case 1:
				value = endpoint.zipCode;
				break;
			case 2:
				value = String.valueOf(endpoint.state);
				break;
			case 3:
				// String.valueOf prints null fields as "null". For example, with street "s" and
				// county "9000" this gives "s : 9000".
				value = String.valueOf(endpoint.street) + " : " + String.valueOf(endpoint.county);
				break;
			case 4:
				value = String.valueOf(endpoint.town);
				break;
			}
			return value;
		}
	}

	/**
	 * Set the rows for the table model to display.
	 * 
	 * @param list
	 *            The rows to be displayed by the table model.
	 */
	public void setRows(ArrayList list) {
		int oldRow = rowCount;
		rowCount = list.size();
		// The list is held by reference, not copied, so later changes made by the caller show up
		// here only after the next setRows call.
		rows = list;

		if (rowCount < oldRow) {
			fireTableRowsDeleted(rowCount, oldRow - 1);
		}

		if (rowCount > oldRow) {
			fireTableRowsInserted(oldRow, rowCount - 1);
		}

		// Firing a full data change after the row-range events also refreshes rows whose contents
		// changed while the count stayed the same.
		fireTableDataChanged();
	}

	/**
	 * Find out what type of data is in a column. The cell renderer uses this to
	 * display the data appropriately.
	 * 
	 * @param col
	 *            The column number of interest.
	 * @return The class of objects being displayed in the specified column.
	 */

	public Class getColumnClass(int col) {

		// This has no bounds check. A column outside 0-4 throws ArrayIndexOutOfBoundsException.
		return columnClasses[col];
	}

	/**
	 * Find out if a cell is editable. No cell is editable.
	 * 
	 * @param row
	 *            The row number of the cell of interest.
	 * @param col
	 *            The column number of the cell of interest.
	 * @return Always false.
	 */

	public boolean isCellEditable(int row, int col) {
		// Table is read only
		return false;
	}

	/**
	 * Default constructor. Initializes the table column headings.
	 */
	public DestinationTableModel2() {
		columnNames.clear();
		columnNames.add(Messages.getString("vmr.dscg.vmrgid"));
		columnNames.add(Messages.getString("vmr.dscg.table.id"));
		columnNames.add(Messages.getString("common.accountno"));
		columnNames.add(Messages.getString("vmr.dscg.table.source_port"));
		columnNames.add(Messages.getString("vmr.dscg.table.destination_port_ip"));
	}

	public ArrayList getRows() {

		return rows;
	}
}
