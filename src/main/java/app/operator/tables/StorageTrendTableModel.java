/*
 * Feeds a read-only table of StatsRecord3 rows with one time column and six value columns whose
 * values and headers come from a StorageTrendLegend array. setRowsAndMetrics must run before any
 * value column is read, because columns 1 to 6 call metrics[0] to metrics[5] and so need at least
 * six entries. Until metrics are set, getColumnName falls back to the fixed localized names.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import app.ui.mnemonic.MnemonicManager;
import ds.operator.util.StorageTrendLegend;
import util.DateValue;
import wire.api.StatsRecord3;

import java.util.ArrayList;

public final class StorageTrendTableModel extends SortableTableModel {

	private ArrayList rows = new ArrayList(0);

	private int rowCount = 0;

	/**
	 * Index k holds the metric for table column k + 1.
	 */
	private StorageTrendLegend[] metrics;

	private static String[] columnNames = {

			Messages.getString("common.time"), 
			Messages.getString("table.storagetrend.storedsize"),
			Messages.getString("table.storagetrend.storedsize.avg"),
			Messages.getString("table.storagetrend.storedsize.peak"),
			Messages.getString("table.storagetrend.protectedsize"),
			Messages.getString("table.storagetrend.protectedsize.avg"),
			Messages.getString("table.storagetrend.protectedsize.peak"),

	};

	private Class[] columnClasses = {

			java.lang.String.class,
			java.lang.Long.class,
			java.lang.Long.class,
			java.lang.Long.class,
			java.lang.Long.class,
			java.lang.Long.class,
			java.lang.Long.class,

	};

	public final int getRowCount() {

		return this.rowCount;

	}

	public final String getColumnName(final int column) {

		if ( column < getColumnCount() ) {

			if ( column == 0 
					|| this.metrics == null ) {

				return columnNames[column];

			}
			else {

				// The header is the metric's label with mnemonic markers removed, taken from the
				// metric one index below the column.
				return MnemonicManager.stripMarkers( metrics[column - 1].label );

			}

		}
		else {

			return "Error :(";

		}

	}

	public final int getColumnCount() {

		return columnNames.length;

	}

	public final Object getValueAt(int rowIndex, int columnIndex) {

		if ( rowIndex > this.rowCount
				|| columnIndex < 0
				|| columnIndex >= getColumnCount() ) {

			return null;

		}

		// Rows must be StatsRecord3 objects, or this cast throws ClassCastException.
		StatsRecord3 row = (StatsRecord3) this.rows.get(rowIndex);


		switch ( columnIndex ) {

			case 0: {

				DateValue date = new DateValue( row.createdAt.getTime() );

				return date;

			}

			case 1: {

				return new Long (this.metrics[0].getValue(row));

			}

			case 2: {

				return new Long (this.metrics[1].getValue(row));

			}

			case 3: {

				return new Long (this.metrics[2].getValue(row));

			}

			case 4: {

				return new Long (this.metrics[3].getValue(row));

			}

			case 5: {

				return new Long (this.metrics[4].getValue(row));

			}

			case 6: {

				return new Long (this.metrics[5].getValue(row));

			}

		}
		return null;

	}

	/**
	 * Both the list and the array are stored as given, without copying. Events are then fired as
	 * in the other table models: a delete or insert for the changed tail, followed by a full
	 * data-changed event.
	 */
	public final void setRowsAndMetrics( ArrayList rows , StorageTrendLegend[] metrics ){

		int oldCount = this.rowCount;

		this.rowCount = rows.size();

		this.rows = rows;

		this.metrics =  metrics;

		if ( this.rowCount < oldCount ) {
			// rows have been removed
			fireTableRowsDeleted( this.rowCount, oldCount - 1 );
		}

		if ( this.rowCount > oldCount ) {
			// rows have been added
			fireTableRowsInserted( oldCount, this.rowCount - 1 );
		}

		fireTableDataChanged();

	}

	public final Class getColumnClass(final int columnIndex) {

		return this.columnClasses[columnIndex];

	}

	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;

	}

}
