/*
 * Supplies a one-column row header for a SlotGridTableModel, labelling each time slot with its
 * start time. It reads the grid's row count and slotMinutes, so the grid's setData must run before
 * it shows anything.
 */
package app.operator.tables;

import app.util.locale.DateFormatConfig;
import cell.util.table.SortableTableModel;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimeOfDayTableModel extends SortableTableModel {

	private SlotGridTableModel table;

	private GregorianCalendar calendar = new GregorianCalendar();

	public final int
	getRowCount () {
		return table.getRowCount();
	}

	public final String
	getColumnName (int index) {
		return "";
	}

	public final int
	getColumnCount () {
		return 1;
	}

	public final Object
	getValueAt (int x, int z) {

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// The lenient calendar carries minutes over into hours; e.g. row 5 with 30-minute slots
		// sets minute 150, shown as 02:30 in the short time format.
		calendar.set(Calendar.MINUTE, (x * table.slotMinutes));

		return "  " +
			DateFormatConfig.getTimeFormat(DateFormat.SHORT)
				.format(calendar.getTime());
	}

	public final Class
	getColumnClass (int z) {
		return String.class;
	}

	public final boolean
	isCellEditable (int x, int z) {
		return false;
	}

	public TimeOfDayTableModel (SlotGridTableModel table) {
		this.table = table;
	}
}
