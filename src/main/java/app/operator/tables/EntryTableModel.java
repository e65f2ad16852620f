/*
 * Shows one row per TaggedRecord2 entry whose major field is 5, with columns drawn from buildTime,
 * notes, minor, patch, releaseDate and version. setItems filters the given list into a private one
 * and fires row events. The getters then read that filtered list, and no cell is editable.
 */
package app.operator.tables;

import wire.api.TaggedRecord2;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

import java.util.ArrayList;

/**
 * Table model listing the ::{@link TaggedRecord2} entries
 * of type 5 from a given list.
 */
public final class EntryTableModel
extends SortableTableModel {

	private ArrayList items = new ArrayList(0);
	private int rowCount = 0;

	private static String[] columnNames = {

		Messages.getString("common.id"),
		Messages.getString("common.name"),
		Messages.getString("common.account.id"),
		Messages.getString("common.client.id"),
		Messages.getString("common.set.id"),
		Messages.getString("common.description")
	};

	public final int
	getRowCount () {
		return this.rowCount;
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

		// When a row or int index is out of bound return a null Value
		if (counter > this.rowCount ||
			numInt < 0 || numInt >= this.getColumnCount())
				return null;

		TaggedRecord2 item =
			(TaggedRecord2)items.get(counter);

		switch (numInt) {

			case 0:
				return item.buildTime;

			case 1:
				return item.notes;

			case 2:
				return new Long (item.minor);

			case 3:
				return new Long (item.patch);

			case 4:
				// releaseDate in whole seconds since the epoch, because Date.getTime is in
				// milliseconds; e.g. 1500 ms gives 1.
				return new Long (item.releaseDate.getTime() / 1000);

			case 5:
				return item.version;

			default:
				return null;
		}
	}

	/**
	 * Method for ::{@link TaggedRecord2} dataset management
	 * inside this TableModel.
	 * @param itemsList Dataset.
	 */
	public final void
	setItems (ArrayList itemsList) {

		int oldRowCount = this.rowCount;

		// A fresh list leaves the caller's list untouched; records with any other major value are
		// dropped, so the row count can be smaller than the input size.
		items = new ArrayList();

		for (TaggedRecord2 item: (ArrayList<TaggedRecord2>) itemsList) {
			if (item.major == 5)
				items.add(item);
		}

		this.rowCount = items.size();

		// Row events cover only the difference between the old and new counts, followed by a full
		// data change.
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
		Long.class,
		String.class,
		Long.class,
		Long.class,
		Long.class,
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
