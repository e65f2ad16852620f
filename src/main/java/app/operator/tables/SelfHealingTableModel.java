/*
 * Supplies AccountRecord14 rows to a read-only sortable Swing table with 23 columns, turning
 * record fields into icons, localized labels, dates and numbers. setRows replaces the row list and
 * fires change events; getRowCount, getValueAt and getRow then read that list. The column names
 * are resolved through Messages once, when the class loads, because the array is static.
 * columnNames, columnClasses and the cases in getValueAt must stay aligned index by index.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DateValue;
import wire.api.AccountRecord14;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class SelfHealingTableModel extends SortableTableModel {

	private ArrayList rows = new ArrayList(0);
	/**
	 * setRows keeps this equal to rows.size(); getRow and getRowCount read it instead of the list.
	 */
	private int rowCount = 0;
	private static String[] columnNames = {
			"  ", 
			Messages.getString("table.selfhealingmonitor.backupset"),
			Messages.getString("table.selfhealingmonitor.setid"),
			Messages.getString("table.selfhealingmonitor.SetType"),
			Messages.getString("table.selfhealingmonitor.option"),
			Messages.getString("table.selfhealingmonitor.priority"),
			Messages.getString("table.selfhealingmonitor.current.priority"),
			Messages.getString("table.selfhealingmonitor.processing.order"),
			Messages.getString("table.selfhealingmonitor.account"),
			Messages.getString("common.dsclient"),
			Messages.getString("table.selfhealingmonitor.last.start"),
			Messages.getString("table.selfhealingmonitor.last.end"),
			Messages.getString("table.selfhealingmonitor.last.completed"),
			Messages.getString("table.selfhealingmonitor.errors"),
			Messages.getString("table.selfhealingmonitor.warnings"),
			Messages.getString("table.selfhealingmonitor.fixed"),
			Messages.getString("table.selfhealingmonitor.checked.files"),
			Messages.getString("table.selfhealingmonitor.checked.protectedsize"),
			Messages.getString("table.selfhealingmonitor.checked.storedsize"),
			Messages.getString("table.selfhealingmonitor.total.files"),
			Messages.getString("table.selfhealingmonitor.total.protectedsize"),
			Messages.getString("table.selfhealingmonitor.total.storedsize"),
			Messages.getString("table.selfhealingmonitor.laststatus"),
		};

	private Class[] columnClasses = {
			ImageIcon.class,
			java.lang.String.class,
			java.lang.Long.class,
			java.lang.String.class,
			java.lang.String.class,
			java.lang.String.class,
			java.lang.String.class,
			java.lang.Long.class,
			java.lang.String.class,
			java.lang.String.class,
			java.lang.String.class,
			java.lang.String.class,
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
			java.lang.String.class,
		};

	/**
	 * An index at or past rowCount yields null instead of an exception.
	 */
	public final AccountRecord14 getRow(final int rowIndex) {

		if ( rowIndex >= rowCount ) {

			return null;

		}

		return (AccountRecord14) this.rows.get(rowIndex);

	}

	public final int getRowCount() {

		return this.rowCount;

	}

	/**
	 * The long is cast to int first, so only its low 32 bits decide: 0, 1 and 2 give low, medium
	 * and high, 4294967297 maps like 1 to medium, and anything else gives the unknown label.
	 */
	private static String priorityLabel(long priority) {

		switch ( (int) priority) {
			case 0: 
				return Messages.getString("common.low");
			case 1: 
				return Messages.getString("common.medium");
			case 2: 
				return Messages.getString("common.high");
		}
		return Messages.getString("common.unknown");

	}

	public final String getColumnName(final int column) {

		// A column number past the last one gets placeholder text instead of an exception.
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

	public final Object getValueAt(int rowIndex, int columnIndex) {

		if ( rowIndex > this.rowCount
				|| columnIndex < 0
				|| columnIndex >= getColumnCount() ) {

			return null;

		}

		AccountRecord14 row = (AccountRecord14) this.rows.get(rowIndex);

		// Each case number is the column index shared with columnNames and columnClasses.
		switch ( columnIndex ) {
			case 0: {

				long alertCode = row.id;


				// The checks run in order, so id 3 shows the service icon even when amount or
				// quantity is positive. Otherwise a positive amount, shown in the errors column,
				// wins over a positive quantity, shown in the warnings column.
				if ( alertCode == 3 ) {

					return IconCatalog.iconService;

				}
				else if ( row.amount > 0 ) {

					return IconCatalog.tableError;

				}
				else if ( row.quantity > 0 ) {

					return IconCatalog.tableWarning;

				}
				else {

					return IconCatalog.emptyIcon;

				}

			}
			case 1: {
				return row.name;
			}
			case 2: {
				return row.limitA;
			}
			case 3: {

				return new Long(row.status);

			}
			case 4: {

				// comma separated list of the option flags that are set
				String result = "";
				boolean isEmpty = true;
				// Bits are tested in the order 0x10, 8, 2, 4, which fixes the label order. For
				// example, balance 0x16 gives promote, dr, speed, and a balance with none of these
				// bits set gives an empty string.
				if ( (row.balance & 0x10L) != 0 ) {

					result += Messages.getString("table.selfhealingmonitor.option.promote");
					isEmpty = false;
				}
				if ( (row.balance & 8L) != 0 ) {

					if ( isEmpty == false ) {

						result += ",";

					}

					result += Messages.getString("table.selfhealingmonitor.option.select");

					isEmpty = false;

				}
				if ( (row.balance & 2L) != 0 ) {

					if ( isEmpty == false ) {

						result += ",";

					}

					result += Messages.getString("table.selfhealingmonitor.option.dr");
					isEmpty = false;

				}
				if ( (row.balance & 4L) != 0 ) {
					if ( isEmpty == false ) {

						result += ",";

					}

					result += Messages.getString("table.selfhealingmonitor.option.speed");

				}

				return result;
			}
			case 5: {
				return priorityLabel(row.limitB);
			}
			case 6: {

				return priorityLabel(row.threshold);

			}
			case 7: {

				// Totals above Integer.MAX_VALUE are treated as unsigned 32-bit values and shifted
				// down by 2^32 to their signed form, so 4294967295 becomes -1.
				if ( row.total >  java.lang.Integer.MAX_VALUE ){

					long v = row.total - 0x0100000000L;

					return new Long(v);

				}

				return row.total;  

			}
			case 8: {
				return row.code +" (" + row.description +")";
			} 
			case 9: {

				return row.symbol;

			}
			case 10: {

				return new DateValue(row.startDate.getTime());

			}
			case 11: {

				return new DateValue(row.openedAt.getTime());
			}
			case 12: {

				return new DateValue(row.endDate.getTime());
			}
			case 13: {

				return row.amount;

			}
			case 14: {

				return row.quantity;

			}
			case 15: {

				return row.discount;
			}
			case 16: {

				return row.priority;

			}
			case 17: {

				return row.weightA;

			}
			case 18: {

				return row.weightB;

			}
			case 19: {

				return row.tax;

			}
			case 20: {

				return row.score;

			}
			case 21: {

				return row.rank;

			}
			case 22: {

				return row.note;

			}
		}

		return "Error :(";

	}

	/**
	 * The list itself is kept, not a copy, so later changes the caller makes to it change what the
	 * table shows. An event is fired for the tail that shrank or grew, then a full data-changed
	 * event. For example, going from 5 rows to 3 deletes rows 3 to 4.
	 */
	public final void setRows( ArrayList list){

		int oldCount = this.rowCount;

		this.rowCount = list.size();

		this.rows = list;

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

	/**
	 * There is no bounds check, so an index past 22 throws ArrayIndexOutOfBoundsException.
	 */
	public final Class getColumnClass(final int columnIndex) {

		return this.columnClasses[columnIndex];

	}

	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;

	}

}
