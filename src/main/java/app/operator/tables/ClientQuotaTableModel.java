/*
 * Adapts a list of ProfileRecord2 objects to a sortable Swing table with a checkbox column, name
 * and code, quota and usage sizes, the size basis and a usage percentage. setItems (or setRows)
 * replaces the list and clears every checkbox, and getValueAt derives each cell from the record
 * for that row. setValueAt toggles checkboxes and keeps actionButton enabled exactly when some row
 * is checked, and getSelectedItems then returns the checked records. actionButton must be assigned
 * before the first checkbox edit, and sizes and percentages render through StorageSize and a
 * one-decimal number format.
 */
package app.operator.tables;

import wire.api.ProfileRecord2;
import app.util.locale.NumberFormats;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JButton;

/**
 * TableModel listing client quotas. The first column holds a
 * selection checkbox; quota and usage columns hold
 * ::{@link StorageSize} values.
 */
public final class ClientQuotaTableModel extends SortableTableModel {

	private ArrayList items = new ArrayList(0);
	/**
	 * One flag per row, index-aligned with items; replaced by a fresh all-false array on each
	 * setItems.
	 */
	private boolean[] selected;
	private int rowCount = 0;

	/**
	 * Resolved once when the class loads; its length fixes the column count.
	 */
	private static String[] columnNames = {
		" ",
		Messages.getString("common.companyname"),
		Messages.getString("common.accountno"),
		Messages.getString("table.storagequota.quota"),
		Messages.getString("table.storagequota.calculation"),
		Messages.getString("table.storagequota.used"),
		Messages.getString("table.storagequota.used.percent"),
	};

	private NumberFormat sizeFormat = NumberFormats.getFormat();
	public JButton actionButton;

	public final ProfileRecord2[]
	getSelectedItems () {

		// Two passes: first count the checked rows to size the array, then fill it in row order;
		// no checked row yields null rather than an empty array.
		int selectedCount = 0;
		for (int counter = 0;
				counter < rowCount; ++counter) {
			if (selected[counter])
				++selectedCount;
		}

		if (selectedCount == 0) return null;
		ProfileRecord2[] selectedArray =
			new ProfileRecord2[selectedCount];

		int localCount = 0;
		for (int counter = 0;
				counter < rowCount; ++counter) {
			if (selected[counter])
				selectedArray[localCount++] =
					counter < rowCount ? (ProfileRecord2)
						items.get(counter) : null;
		}
		return selectedArray;
	}

	public final int
	getRowCount () {
		return rowCount;
	}

	public final String
	getColumnName (int index) {

		if (index < getColumnCount())
			return columnNames[index];

		return "Error :(";
	}

	public final int
	getColumnCount () {
		return columnNames.length;
	}

	public final Object
	getValueAt (int counter, int numInt) {

		if (counter > rowCount || numInt < 0 || numInt >= getColumnCount())
			return null;

		ProfileRecord2 record = (ProfileRecord2) items
			.get(counter);

		switch (numInt) {

			case 0:
				return new Boolean (selected[counter]);

			case 1:
				return record.title;

			case 2:
				return record.code;

			case 3:

				StorageSize size = new StorageSize();

				// Bit 0 of startTime decides whether the quota columns show a value; when it is
				// clear, Long.MAX_VALUE makes StorageSize print an empty cell.
				if ((record.startTime&1) == 0) {
					size.setTime(Long.MAX_VALUE);
				} else {
					// status 1 selects MB display (unit 1), any other value GB (unit 2); endTime
					// is shifted so StorageSize's division returns it unchanged, e.g. endTime 5
					// becomes 5 << 20 = 5242880, shown as 5.0 MB.
					if (record.status == 1) {
						size.setTime((record.endTime<<10)<<10);
						size.unit = 1;
					} else {
						size.setTime((record.endTime<<10)<<10<<10);
						size.unit = 2;
					}
				}
				return size;

			case 4:

				// Column 4 names the basis the quota is computed on from amount 0, 1 or 2; any
				// other value shows a single blank.
				if ((record.startTime&1) == 0)
					return "";

				if (record.amount == 0) return
						" " + Messages.getString (
							"common.protectedsize");

				if (record.amount == 1) return
						" " + Messages.getString (
							"common.storedsize");

				if (record.amount == 2) return
						" " + Messages.getString (
							"common.nativesize");

				return " ";

			case 5:

				size = new StorageSize();

				if ((record.startTime&1) == 0) {
					size.setTime(Long.MAX_VALUE);
				} else {
					if (record.status == 1) {
						// Both branches store sequence unscaled; only the unit differs, so
						// StorageSize divides it by 1024² for MB or 1024³ for GB.
						size.setTime(record.sequence);
						size.unit = 1;
					} else {
						size.setTime(record.sequence);
						size.unit = 2;
					}
				}
				return size;

			case 6:

				if ((record.startTime&1) == 0)
					return "";

				// sequence is scaled to MB or GB and divided by endTime in the same unit; e.g.
				// sequence 524288000 with endTime 1000 and status 1 gives 500 / 1000 × 100 =
				// 50.0%.
				if (record.status == 1) {
					return sizeFormat.format(
						(1d *
						record.sequence / 1024d /
						1024d / (double) record.endTime) * 100d)
						+ "%";
				} else {
					return sizeFormat.format(
						(1d *
						record.sequence / 1024d /
						1024d / 1024d / (double) record.endTime) * 100d)
						+ "%";
				}

			default:
				return null;
		}
	}

	public final void
	setValueAt (Object object, int m, int d) {

		switch (d) {

			case 0:
				selected[m] = ((Boolean) object);

				// Checking a box always enables the button; unchecking scans all rows and disables
				// it only when none stays checked.
				if (selected[m])
					actionButton.setEnabled(true);
				else {
					for (int i = 0; i < rowCount; i++) {
						if (selected[i]) {
							actionButton.setEnabled(true);
							return;
						}
					}
					actionButton.setEnabled(false);
				}
		}
	}

	public final void
	setRows (ArrayList tableItems) {
		setItems(tableItems);
	}

	public final void
	setItems (ArrayList tableItems) {

		// Row events cover only the rows beyond the shorter of the old and new counts, e.g. going
		// from 5 to 3 rows fires rowsDeleted(3, 4), followed by a full data change. The caller's
		// list itself is kept, not copied.
		int oldRowCount = rowCount;
		rowCount = tableItems.size();

		this.items = tableItems;
		this.selected = new boolean[rowCount];

		if (rowCount < oldRowCount) {
			fireTableRowsDeleted(rowCount, oldRowCount-1);
		}

		if (rowCount > oldRowCount) {
			fireTableRowsInserted(oldRowCount, rowCount-1);
		}

		fireTableDataChanged();
	}

	private Class[] columnClasses = {
		Boolean.class,
		String.class,
		String.class,
		StorageSize.class,
		String.class,
		StorageSize.class,
		Long.class,
		String.class,
		String.class,
		String.class
	};

	public final Class
	getColumnClass (int columnNumber) {
		return columnClasses[columnNumber];
	}

	public final boolean
	isCellEditable (int row, int numberOfColumn) {

		if (numberOfColumn == 0)
			return true;

		return false;
	}

	public ClientQuotaTableModel () {

		// One fixed decimal for the percentage column, e.g. 50 prints as 50.0.
		sizeFormat.setMaximumFractionDigits(1);
		sizeFormat.setMinimumFractionDigits(1);
	}
}
