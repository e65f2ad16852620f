/*
 * Read-only, two-column table model over a list of ItemRecord3 customers. Each record's sku
 * appears under the customer name heading and its label under the client number heading.
 * setCustomers swaps in a new list and tells listeners that all data changed.
 */
package app.operator.schedule.model;

import wire.api.ItemRecord3;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

@SuppressWarnings("serial")
public final class CustomerTableModel extends SortableTableModel {

	/**
	 * Holds ItemRecord3 entries. setCustomers replaces the whole reference rather than copying the
	 * list.
	 */
	private ArrayList customers = new ArrayList(0);

	private String[] columnNames = { Messages.getString("common.customername"),
			Messages.getString("common.clientno") };

	@SuppressWarnings("unchecked")
	private Class[] columnClasses = { String.class, String.class };

	@Override
	public final String getColumnName(int column) {
		if (column < getColumnCount()) {
			return columnNames[column];
		}
		// A column index past the last one returns placeholder text instead of throwing.
		return "Error :(";
	}

	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public final int getRowCount() {
		return customers.size();
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// Columns outside 0 and 1 give null, while the row index is passed straight to
		// ArrayList.get.
		if ((rowIndex <= getRowCount()) && (columnIndex >= 0) && (columnIndex < getColumnCount())) {
			ItemRecord3 customer = (ItemRecord3) customers.get(rowIndex);

			switch (columnIndex) {
				case 0:
					return customer.sku;
				case 1:
					return customer.label;
			}

			return "Error :(";
		}

		return null;
	}

	public final ItemRecord3 getCustomer(int row) {
		if (row <= getRowCount()) {
			return (ItemRecord3) customers.get(row);
		}

		return null;
	}

	public final void setCustomers(ArrayList customers) {
		this.customers = customers;
		// Fires a full data-changed event, because the row count may differ from the old list's.
		fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int column) {
		// There is no bounds check here, so an index other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException.
		return columnClasses[column];
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

}
