/*
 * Lists MessageRecord2 entries as rows of a headline and a letter code built from bit flags in
 * recordNo. setItems (or setPermissions) stores the caller's list and fires row events; getValueAt
 * reads it, and no cell is editable.
 */
package app.operator.tables;

import wire.api.MessageRecord2;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

import java.util.ArrayList;

public final class PermissionTableModel extends SortableTableModel {

	private ArrayList items = new ArrayList(0);
	private int rowCount = 0;

	private static String[] columnNames = {
		Messages.getString("common.dsclient"),
		Messages.getString("common.permission")
	};

	public final int
	getRowCount () {
		return rowCount;
	}

	public final String
	getColumnName (int index) {

		if (index < this.getColumnCount())
			return columnNames[index];

		return "Error :(";
	}

	public final int
	getColumnCount () {
		return columnNames.length;
	}

	public final Object
	getValueAt (int counter, int numInt) {

		if (counter > this.rowCount ||
				numInt < 0 || numInt >= this.getColumnCount())
			return null;

		MessageRecord2 item =
			(MessageRecord2)items.get(counter);

		switch (numInt) {

			case 0:
				return item.headline;

			case 1:

				String result = "";

				// Letters are appended in the fixed order B, R, D for bits 1, 2 and 8; e.g.
				// recordNo 11 gives "BRD", while recordNo 4 gives an empty string because bit 4 is
				// not read.
				if ((item.recordNo&1) != 0)
					result +=  "B";

				if ((item.recordNo&2) != 0)
					result += "R";

				if ((item.recordNo&8) != 0)
					result += "D";

				return result;

			default:
				// The bounds check above leaves only columns 0 and 1, so this is reached only if
				// columnNames grows without a matching case.
				return "Error :(";
		}
	}

	public final void
	setPermissions (ArrayList tableItems) {
		setItems(tableItems);
	}

	public final void
	setItems (ArrayList tableItems) {

		int oldRowCount = this.rowCount;
		this.rowCount = tableItems.size();
		// The caller's list itself is kept, so later changes to it reach the table without any
		// events.
		this.items = tableItems;

		if (this.rowCount < oldRowCount) {
			this.fireTableRowsDeleted (
				this.rowCount, oldRowCount-1);
		}

		if (this.rowCount > oldRowCount) {
			this.fireTableRowsInserted (
				oldRowCount, this.rowCount-1);
		}

		this.fireTableDataChanged();
	}

	private Class[] columnClasses = {
		String.class,
		String.class,
		String.class
	};

	public final Class
	getColumnClass (int columnNumber) {
		return columnClasses[columnNumber];
	}

	public final boolean
	isCellEditable (int numberOfColumn, int number) {
		return false;
	}
}
