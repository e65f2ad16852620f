/*
 * Shows AccountRecord9 rows with a checkbox, the account name, a last name from a matching
 * AddressRecord, quota and usage sizes, the size basis and a usage percentage. reload (or setRows)
 * first fetches AddressRecords through the MessageHandler and keeps only the accounts that have a
 * match. It then stores both lists index-aligned, with a fresh all-false selection. setValueAt
 * toggles checkboxes and keeps actionButton enabled exactly when some row is checked,
 * getSelectedItems returns the checked accounts, and actionButton must be set before the first
 * checkbox edit.
 */
package app.operator.tables;

import wire.api.AccountRecord9;
import wire.api.AddressRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import app.util.locale.NumberFormats;
import cell.util.table.SortableTableModel;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import wire.api.ProfileRecord;

public final class StorageQuotaTableModel extends SortableTableModel {

	private ArrayList items = new ArrayList(0);
	/**
	 * One AddressRecord per row, at the same index as its account in items; column 2 depends on
	 * this alignment.
	 */
	private ArrayList accounts = new ArrayList(0);
	private boolean[] selected;
	private int rowCount = 0;

	private static String[] columnNames = {
		" ",
		Messages.getString("common.clientno"),
		Messages.getString("common.accountno"),
		Messages.getString("table.storagequota.quota"),
		Messages.getString("table.storagequota.calculation"),
		Messages.getString("table.storagequota.used"),
		Messages.getString("table.storagequota.used.percent"),
	};

	private NumberFormat sizeFormat = NumberFormats.getFormat();

	public JButton actionButton;

	public final AccountRecord9[]
	getSelectedItems () {

		// Count first to size the array, then fill it in row order; the result is null when
		// nothing is checked.
		int selectedCount = 0;
		for (int counter = 0; counter < this.rowCount;
				++counter) {
			if (this.selected[counter])
				++selectedCount;
		}

		if (selectedCount == 0) return null;
		AccountRecord9[] selectedArray =
			new AccountRecord9[selectedCount];

		int localCount = 0;
		for (int counter = 0; counter < this.rowCount;
				++counter) {
			if (this.selected[counter])
				selectedArray[localCount++] =
					counter < this.rowCount ? (AccountRecord9)
						this.items.get(counter) : null;
		}
		return selectedArray;
	}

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

		AccountRecord9 record =
			(AccountRecord9)items.get(counter);

		switch (numInt) {

			case 0:
				return new Boolean (selected[counter]);

			case 1:
				return record.accountName;

			case 2:
				return ((AddressRecord) this.accounts
					.get(counter)).lastName;

			case 3:

				StorageSize size = new StorageSize();

				// Bit 0x100 of credit decides whether a quota is set; without it, Long.MAX_VALUE
				// makes StorageSize render an empty cell.
				if ((record.credit&0x100) == 0) {
					size.setTime(Long.MAX_VALUE);
				} else {
					// status 1 shows MB, any other value GB; debit is shifted by 20 or 30 bits so
					// StorageSize's division gives it back, e.g. debit 2 with status 1 becomes
					// 2097152 and prints as 2.0 MB.
					if (record.status == 1) {
						size.setTime((record.debit<<10)<<10);
						size.unit = 1;
					} else {
						size.setTime((record.debit<<10)<<10<<10);
						size.unit = 2;
					}
				}
				return size;

			case 4:

				if ((record.credit&0x100) == 0)
					return "";

				// total 0, 1 or 2 picks the basis label; any other value shows a single blank.
				if (record.total == 0) return
						" " + Messages.getString (
							"common.protectedsize");

				if (record.total == 1) return
						" " + Messages.getString (
							"common.storedsize");

				if (record.total == 2) return
						" " + Messages.getString (
							"common.nativesize");

				return " ";

			case 5:

				size = new StorageSize();

				if ((record.credit&0x100) == 0) {
					size.setTime(Long.MAX_VALUE);
				} else {
					// lastSeen is stored unscaled in both branches; unit alone decides division by
					// 1024² or 1024³.
					if (record.status == 1) {
						size.setTime(record.lastSeen);
						size.unit = 1;
					} else {
						size.setTime(record.lastSeen);
						size.unit = 2;
					}
				}
				return size;

			case 6:

				if ((record.credit&0x100) == 0)
					return "";

				// Usage in MB or GB over debit in the same unit; e.g. lastSeen 3221225472 with
				// debit 6 and a status other than 1 gives 3 / 6 × 100 = 50.0%.
				if (record.status == 1) {
					return sizeFormat.format(
						(1d *
						record.lastSeen / 1024d /
						1024d / (double) record.debit) * 100d)
						+ "%";
				} else {
					return sizeFormat.format(
						(1d *
						record.lastSeen / 1024d /
						1024d / 1024d / (double) record.debit) * 100d)
						+ "%";
				}

			default:
				return null;
		}
	}

	public final void
	setValueAt (Object object, int counter, int index) {

		switch (index) {
			case 0:
				selected[counter] = ((Boolean) object);

				// Checking a box enables the button; unchecking disables it only after a scan
				// finds no row still checked.
				if (selected[counter])
					actionButton.setEnabled(true);
				else {
					for (int count = 0; count < rowCount; count++) {
						if (selected[count]) {
							actionButton.setEnabled(true);
							return;
						}
					}
					actionButton.setEnabled(false);
				}
		}
	}

	public final void
	setRows (Component dialogParent,
			ArrayList tableItems,
			MessageHandler handler) {
		reload(dialogParent, tableItems, handler);
	}

	public final void
	reload (Component dialogParent,
			ArrayList tableItems,
			MessageHandler handler) {

		ProfileRecord profile =
			new ProfileRecord();

		// Request fields are set before sending; profile.responses then holds the AddressRecords
		// read below.
		profile.serial = -1;
		profile.anchor = -1;

		try {

			handler.sendAndRemove(
				profile,
				ProfileRecord.FOURTH_TYPE
			);

			// A nonzero result from reportError, or any exception, returns before the table is
			// touched.
			if (0 != ErrorDialogs.reportError(
				dialogParent, profile)) return;
		} catch (Exception exception) {
			ExceptionHandler.printException (exception);
			return;
		}

		ArrayList ar =
			new ArrayList();

		// Walks backwards so removing an item does not shift the indices still to visit, and
		// inserts each match at the front of ar so ar ends in the same order as tableItems; e.g.
		// [A, B, C] with no match for B leaves items [A, C] and ar [a, c].
		for (int counter = tableItems.size() - 1;
				counter >= 0; counter--) {

			AccountRecord9 next = (AccountRecord9)
				tableItems.get(counter);

			boolean found = false;
			for (int inCount = 0; inCount < profile.responses.size();
					inCount++) {

				AddressRecord record = (AddressRecord)
					profile.responses.get(inCount);

				// An account matches the first AddressRecord whose lastLogin equals its balance.
				if (record.lastLogin == next.balance) {
					ar.add(0, record);
					found = true;
					break;
				}
			}

			// Unmatched accounts are removed from the caller's list itself, which the model then
			// keeps.
			if (!found)
				tableItems.remove(counter);
		}

		int oldRowCount = rowCount;
		rowCount = tableItems.size();

		this.items = tableItems;
		this.selected = new boolean[rowCount];

		this.accounts = ar;

		// Row events cover only the change in count, followed by a full data change.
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

	public StorageQuotaTableModel () {

		// One fixed decimal for the percentage column.
		sizeFormat.setMaximumFractionDigits(1);
		sizeFormat.setMinimumFractionDigits(1);
	}
}
