/*
 * Builds a read-only table of OrderRecord snapshots with per-customer change columns. setRows
 * orders the incoming records by customer and then date. It wraps each record in a
 * StorageSummaryRow that carries a copied OrderRecord and its differences from the same customer's
 * previous record. It then calls sortByColumn(0), so the table ends up in date order. sortByColumn
 * reorders the rows with RowColumnComparator, whose column numbers follow the same layout as
 * getValueAt, columnNames and columnClasses.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import app.util.locale.DateFormatConfig;
import app.util.locale.LocaleComparator;
import util.DateValue;
import wire.api.OrderRecord;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class StorageSummaryTableModel extends SortableTableModel {

	private ArrayList rows = new ArrayList(0);

	private int rowCount = 0;

	private static String[] columnNames = {

		Messages.getString("common.date"),
		Messages.getString("table.storagesummary.online"),
		Messages.getString("table.storagesummary.inc.online"),
		Messages.getString("table.storagesummary.new.online"),
		Messages.getString("table.storagesummary.transmitted"),
		Messages.getString("table.storagesummary.inc.transmitted"),
		Messages.getString("table.storagesummary.online.backup"),
		Messages.getString("table.storagesummary.inc.online.backup"),
		Messages.getString("table.storagesummary.files"),
		Messages.getString("table.storagesummary.inc.files"),
		Messages.getString("table.storagesummary.new.files"),
		Messages.getString("table.storagesummary.backup.files"),
		Messages.getString("table.storagesummary.inc.backup.files"),
		Messages.getString("table.storagesummary.dssize"),
		Messages.getString("table.storagesummary.actualtime"),
		Messages.getString("common.dsclient")
	};

	private Class[] columnClasses = {
		java.lang.String.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.Long.class,
		java.lang.String.class,
	};

	/**
	 * Chosen once in the constructor and attached to every date cell of column 0, so all dates in
	 * one model share one pattern.
	 */
	private DateFormat dateFormat;

	public final int getRowCount() {

		return this.rowCount;

	}

	public final String getColumnName(final int column) {

		if ( column < getColumnCount() ) {

			return columnNames[column];

		}
		else {

			return "Error :(";

		}

	}

	public final int getColumnCount() {

		return columnNames.length;

	}

	/**
	 * Delta columns 2, 5, 7, 9 and 12 read the StorageSummaryRow; the other columns read its
	 * copied OrderRecord.
	 */
	public final Object getValueAt(int rowIndex, int columnIndex) {

		if ( rowIndex > this.rowCount
				|| columnIndex < 0
				|| columnIndex >= getColumnCount() ) {

			return null;

		}

		StorageSummaryRow r = (StorageSummaryRow) this.rows.get(rowIndex);

		OrderRecord row = r.summary;

		switch ( columnIndex ) {

			case 0: {

				DateValue date = new DateValue(row.orderDate.getTime());

				date.dateFormat = dateFormat;

				return date;

			}

			case 1: {

				return row.discountTotal;

			}

			case 2: {

				return new Long(r.onlineDelta);

			}

			case 3: {

				return row.insuredValue;
			}

			case 4: {

				return row.weightGrams;
			}

			case 5: {

				return new Long(r.transmittedDelta);

			}

			case 6: {

				return row.packageCount;
			}

			case 7: {

				return new Long(r.onlineBackupDelta);

			}

			case 8: {

				return row.subtotal;

			}

			case 9: {

				return new Long(r.filesDelta);

			}

			case 10: {

				return row.volumeB;

			}

			case 11: {

				return row.volumeA;

			}

			case 12: {

				return new Long(r.backupFilesDelta);

			}

			case 13: {

				return row.taxTotal;

			}

			case 14: {

				// Integer division truncates, so a grandTotal of 125 shows as 2.
				return new Long(row.grandTotal /  60);

			}

			case 15 : {

				return "  " + row.customerName;

			}
		}

		return null;

	}

	@Override
	public final void sortByColumn(int selectedColumn) {

		// The sorted array is written back only after Arrays.sort returns, so if sorting throws,
		// the exception is printed and the rows keep their previous order in the same list object.
		try {


			RowColumnComparator  comp = new RowColumnComparator(this, selectedColumn);

			Object[]a = this.rows.toArray();

			Arrays.sort( a, comp);

			for ( int i = 0; i < this.rows.size(); i++ ) {

				this.rows.set( i , a[i]);

			}

			fireTableDataChanged();

		}
		catch (Exception e) {

			ExceptionHandler.printException(e);

		}

	}

	public final void setRows( ArrayList rows){

		int oldCount = this.rowCount;

		this.rowCount = rows.size();

		// rowCount is taken from the input size before the list is rebuilt; the loop below adds
		// one wrapper per input record, so both agree once it ends.
		this.rows = new ArrayList( rows.size() );

		try {


			Object[]a = rows.toArray();

			// First pass: ascending by orderDate.
			Arrays.sort( a, new Comparator() {
				@Override
				public final int compare(Object arg0, Object arg1) {

					OrderRecord a = ((OrderRecord)arg0);
					OrderRecord b = ((OrderRecord)arg1);
					int result = a.orderDate.compareTo( b.orderDate );

					return result;

				}
			});


			// The caller's list is cleared and refilled with the sorted records, so this call
			// reorders the list it was given.
			rows.clear();

			for ( int i = 0; i < a.length; i++ ) {

				rows.add( i , a[i]);

			}

			// detect if the order is actually reversed
			if ( rows.size() > 1 ) {

				OrderRecord first = (OrderRecord) rows.get(0);
				OrderRecord second = (OrderRecord) rows.get(1);

				// Only the first two records are compared; when the second is earlier, the whole
				// list is rebuilt back to front, so dates 3, 2, 1 become 1, 2, 3.
				if ( second.orderDate.before( first.orderDate ) ) {

					ArrayList reArrangedList = rows;

					rows = new ArrayList( reArrangedList.size() );

					for ( int i = 0; i < reArrangedList.size(); i++ ) {

						rows.add( i , reArrangedList.get( reArrangedList.size() - i - 1 ) );

					}

				}

			}

			a = rows.toArray();

			// Arrays.sort on objects is stable, so sorting by customer name keeps each customer's
			// records in the date order set above. The delta loop below depends on that grouping.
			Arrays.sort( a, new Comparator() {
				@Override
				public final int compare(Object arg0, Object arg1) {

					OrderRecord a = ((OrderRecord)arg0);
					OrderRecord b = ((OrderRecord)arg1);
					return  LocaleComparator.compareIgnoreCase( a.customerName , b.customerName );

				}
			});

			rows.clear();

			for ( int i = 0; i < a.length; i++ ) {

				rows.add( i , a[i]);

			}

		}
		catch (Exception e) {

			ExceptionHandler.printException(e);

		}

		long prevOnlineTotal = 0;
		long prevTransmittedTotal = 0;
		long prevBackupTotal = 0;
		long prevFilesTotal = 0;
		long prevBackupFilesTotal = 0;

		String prevCustomer = ""; 
		// Example for one customer with discountTotal 100, 150, 130: onlineDelta comes out 0, 50,
		// -20, and the next customer's first record starts at 0 again.
		for ( int i = 0; i < rows.size(); i++ ) {

			StorageSummaryRow summary = new StorageSummaryRow(this);

			OrderRecord row = (OrderRecord) rows.get(i);

			// A fresh OrderRecord receives the listed fields one by one; any field not listed
			// keeps its default value in the copy, and object fields such as orderDate refer to
			// the same object as the source.
			summary.summary = new OrderRecord();

			summary.summary.lineCount = row.lineCount;
			summary.summary.orderType = row.orderType;
			summary.summary.reminderCount = row.reminderCount;
			summary.summary.shippingFee =  row.shippingFee;
			summary.summary.loyaltyPoints = row.loyaltyPoints;
			summary.summary.subtotal =  row.subtotal;
			summary.summary.packageCount = row.packageCount;
			summary.summary.volumeB = row.volumeB;
			summary.summary.discountTotal = row.discountTotal;
			summary.summary.taxTotal = row.taxTotal;
			summary.summary.insuredValue = row.insuredValue;
			summary.summary.volumeA = row.volumeA;
			summary.summary.grandTotal = row.grandTotal;
			summary.summary.weightGrams = row.weightGrams;
			summary.summary.orderDate = row.orderDate;

			summary.summary.customerName = row.customerName;

			// a new customer starts its deltas from its own first values
			if ( prevCustomer.compareToIgnoreCase( summary.summary.customerName ) != 0 ) {

				prevOnlineTotal = summary.summary.discountTotal;
				prevTransmittedTotal = summary.summary.weightGrams;
				prevBackupTotal = summary.summary.packageCount;
				prevFilesTotal = summary.summary.subtotal;
				prevBackupFilesTotal = summary.summary.volumeA;

			}

			summary.onlineDelta = summary.summary.discountTotal - prevOnlineTotal;
			summary.transmittedDelta = summary.summary.weightGrams - prevTransmittedTotal;
			summary.onlineBackupDelta = summary.summary.packageCount - prevBackupTotal;
			summary.filesDelta = summary.summary.subtotal - prevFilesTotal;
			summary.backupFilesDelta = summary.summary.volumeA - prevBackupFilesTotal;

			// The current totals become the baseline for the next record.
			prevCustomer = summary.summary.customerName; 
			prevOnlineTotal = summary.summary.discountTotal;
			prevTransmittedTotal = summary.summary.weightGrams;
			prevBackupTotal = summary.summary.packageCount;
			prevFilesTotal = summary.summary.subtotal;
			prevBackupFilesTotal = summary.summary.volumeA;

			this.rows.add( summary );

		}

		// Row events cover only the shrunk or grown tail; sortByColumn(0) then orders the rows by
		// date and fires a full data-changed event.
		if ( this.rowCount < oldCount ) {
			// rows have been removed
			fireTableRowsDeleted( this.rowCount, oldCount - 1 );
		}

		if ( this.rowCount > oldCount ) {
			// rows have been added
			fireTableRowsInserted( oldCount, this.rowCount - 1 );
		}

		sortByColumn(0);

	}

	public final Class getColumnClass(final int columnIndex) {

		return this.columnClasses[columnIndex];

	}

	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;

	}

	/**
	 * dateTime true gives every date cell DateFormatConfig's date-time format; false gives the
	 * format DateFormatConfig.getDateFormat returns for 2.
	 */
	public StorageSummaryTableModel( boolean dateTime ) {

		if ( dateTime == true ) {

			this.dateFormat =  DateFormatConfig.getDateTimeFormat();

		}
		else {

			this.dateFormat =  DateFormatConfig.getDateFormat( 2 );	
		}

	}

}
