/*
 * A read-only table model over a list of TitledRecord groups, showing each group's identifier,
 * title and subtitle in three columns.
 */
package app.operator.dialogs.extendfs;

import wire.api.TitledRecord;

import ds.errmsg.Messages;

import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class StorageGroupTableModel extends SortableTableModel {
	private ArrayList rows = new ArrayList(0);
	// the rows are of TitledRecord type

	private static String[] columnNames = { Messages.getString("common.id"), Messages.getString("common.name"),
			Messages.getString("common.description") };

	private Class[] columnClasses = { Long.class, String.class, String.class };

	/**
	 * Returns null for a row at or past the end instead of throwing.
	 */
	public final TitledRecord getGroup(int row) {
		if (row >= rows.size())
			return null;
		return (TitledRecord) (rows.get(row));
	}

	public final int getRowCount() {
		return rows.size();
	}

	public final String getColumnName(int col) {
		if (col < getColumnCount()) {
			return columnNames[col];
		} else {
			return "Error :(";
		}
	}

	public final int getColumnCount() {
		return columnNames.length;
	}

	public final Object getValueAt(int row, int col) {
		if (row > rows.size() || col < 0 || col >= getColumnCount()) {
			return null;
		}
		Object res = null;
		TitledRecord o = (TitledRecord) (rows.get(row));

		switch (col) {
		case 0:
			res = o.identifier;
			break;
		case 1:
			res = o.title;
			break;
		case 2:
			res = o.subtitle;
			break;
		default:
			res = "Error :(";
		}
		return res;
	}

	/**
	 * Empties the current list, then keeps a reference to the caller's list without copying it, so
	 * later changes to that list show through the model.
	 */
	public final void setGroups(ArrayList list) {
		rows.clear();
		rows = list;
		fireTableDataChanged();
	}

	@Override
	public Class getColumnClass(int c) {
		return columnClasses[c];
	}

	/**
	 * No cell can be edited in place; changes to a group go through the edit dialog instead.
	 */
	public boolean isCellEditable(int r, int c) {
		return false;
	}
}
