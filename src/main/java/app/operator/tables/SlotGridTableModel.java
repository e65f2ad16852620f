/*
 * Builds a minute-level occupancy map of one month from TimedRecord events and shows it with one
 * column per day of the month and one row per time slot of a day. setData must run first: it sets
 * the slot length, counts the month's days, clears the minute grids and marks each event's minutes
 * in the active, system or reserved grid. getValueAt then sums the system and reserved minutes in
 * a cell, and getEventsAt returns the events overlapping a cell. TimeOfDayTableModel reads
 * slotMinutes to label the rows.
 */
package app.operator.tables;

import wire.api.TimedRecord;
import app.util.locale.DateFormatConfig;
import cell.util.table.SortableTableModel;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 * TableModel showing, for each day of a month (columns) and each
 * time slot of a day (rows), how many minutes are occupied by events.
 */
public final class SlotGridTableModel extends SortableTableModel {

	private ArrayList events = new ArrayList(0);

	private GregorianCalendar calendar = new GregorianCalendar();
	private Date day = new Date();

	/**
	 * Slot length in minutes; package-visible so TimeOfDayTableModel can label the rows.
	 */
	int slotMinutes;
	private int slotCount  = 0;
	private int dayCount = 0;

	/**
	 * Indexed as [day of month − 1][minute of day]; each flag marks one occupied minute.
	 */
	private boolean systemGrid[][] = new boolean[32][1442];
	private boolean reservedGrid[][] = new boolean[32][1442];

	boolean activeGrid[][] = new boolean[32][1442];

	/**
	 * Method for getting the amount of timeslots.
	 */
	public final int
	getRowCount () {
		return slotCount;
	}

	public final String
	getColumnName (int counter) {
		// Shares calendar with setData, so the date is reset from day on every call; e.g. column 0
		// formats the 1st of that month as a weekday and a two-digit day.
		calendar.setTime(this.day);
		calendar.set(Calendar.DAY_OF_MONTH, counter+1);
		SimpleDateFormat counter1 = new
		SimpleDateFormat("EEE dd",
			DateFormatConfig.getFormatSymbols());
		return counter1.format(calendar.getTime());
	}

	public final int
	getColumnCount () { return dayCount; }

	public final int
	countReserved (int timeSlot, int day) {

		// Counts the set minutes in the slot's window; e.g. with 15-minute slots, slot 3 covers
		// minutes 45 to 59.
		int maxTime = timeSlot*slotMinutes;
		maxTime += slotMinutes;

		int reserved = 0;
		for (int counter = timeSlot*slotMinutes;
				counter < maxTime; counter++) {
			if (this.reservedGrid[day][counter])
				reserved ++;
		}
		return reserved;
	}

	public final int
	countSystem (int timeSlot, int day) {

		int maxTime = timeSlot*slotMinutes;
		maxTime += slotMinutes;

		int system = 0;
		for (int counter = timeSlot*slotMinutes;
				counter < maxTime; counter++) {
			if (this.systemGrid[day][counter]) system ++;
		}
		return system;
	}

	public final ArrayList
	getEventsAt (int z, int day) {

		GregorianCalendar begin = new GregorianCalendar();
		GregorianCalendar finish = new GregorianCalendar();

		// Builds the slot's start and end instants on that day; for the last slot, minute 1440
		// sets hour 24, which the lenient calendar rolls to 00:00 of the next day.
		int startMinute = z * slotMinutes;
		int finishMinute = (z+1) * slotMinutes;

		begin.setTime(this.day);
		begin.set(Calendar.DAY_OF_MONTH, day+1);
		begin.set(Calendar.HOUR_OF_DAY, startMinute/60);
		begin.set(Calendar.MINUTE, startMinute%60);
		begin.set(Calendar.SECOND, 0);

		finish.setTime(this.day);
		finish.set(Calendar.DAY_OF_MONTH, day+1);
		finish.set(Calendar.HOUR_OF_DAY, finishMinute/60);
		finish.set(Calendar.MINUTE, finishMinute%60);
		finish.set(Calendar.SECOND, 0);

		Date firstSpot = begin.getTime();
		Date lastSpot = finish.getTime();

		ArrayList newResult = new ArrayList();
		Iterator slots = events.iterator();

		while (slots.hasNext()) {

			TimedRecord next =
				(TimedRecord) slots.next();

			// Records with attempts, retries and amount all zero never count as occupying a slot.
			if ((next.attempts == 0 &&
				next.retries == 0 &&
				next.amount == 0)) continue;

			// Keeps events that overlap the window; the strict comparisons drop an event ending
			// exactly at the slot start or starting exactly at its end.
			if (!next.closedAt.after(firstSpot)) continue;
			if (!next.openedAt.before(lastSpot)) continue;

			newResult.add(next);
		}
		return newResult;
	}

	public final Object
	getValueAt (int timeSlot, int day) {

		int sum = 0;
		sum += countSystem (timeSlot, day);
		sum += countReserved (timeSlot, day);

		if (sum > 0) {

			// Events that overlap can mark the same minute in both grids, so the sum is capped;
			// e.g. 20 system plus 15 reserved minutes in a 30-minute slot shows 30.
			if (sum > slotMinutes) sum = slotMinutes;
			return sum + " " + Messages.getString (
				"common.short.minute") + " ";

		} else return "";
	}

	/**
	 * Loads the events of the month containing the given day
	 * and marks the minutes they occupy.
	 */
	public final void
	setData (ArrayList events, int dailySlot, Date day) {

		// dailySlot must be positive; e.g. 30 gives 48 rows, and a value that does not divide 1440
		// leaves the leftover minutes in no row.
		slotCount = 1440/dailySlot;
		slotMinutes = dailySlot;

		this.events = events;

		calendar.setTime(day);
		this.day = day;

		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int month = calendar.get(Calendar.MONTH);

		dayCount = 0;

		// Steps day by day from the 1st until the month changes, giving 28 to 31 columns.
		while (
			month == calendar.get(Calendar.MONTH))
		{
			dayCount++;
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		try {
			for (int x = 0; x < 31; x++) {

				for (int y = 0; y < 1442; y++) {

					systemGrid[x][y] = false;
					reservedGrid[x][y] = false;
					activeGrid[x][y] = false;
				}
			}

			GregorianCalendar minimum = new GregorianCalendar();
			GregorianCalendar maximum = new GregorianCalendar();

			// Month bounds used to clip events, from the 1st at 00:00:01 to the last day at
			// 23:59:59.
			minimum.setTime(this.day);
			minimum.set(Calendar.DAY_OF_MONTH, 1);
			minimum.set(Calendar.HOUR_OF_DAY, 0);
			minimum.set(Calendar.MINUTE, 0);
			minimum.set(Calendar.SECOND, 1);

			maximum.setTime(minimum.getTime());
			maximum.add(Calendar.MONTH, 1);
			maximum.add(Calendar.DAY_OF_YEAR, -1);
			maximum.set(Calendar.HOUR_OF_DAY, 23);
			maximum.set(Calendar.MINUTE, 59);
			maximum.set(Calendar.SECOND, 59);

			for (Object next: events) {

				TimedRecord record = (TimedRecord) next;

				Date beginDate =
					new Date(record
						.openedAt
						.getTime());

				Date finishDate =
					new Date(record.closedAt.getTime());

				// Clipping keeps the minute indices inside the grids for events that start before
				// or end after the month.
				if (minimum.getTime().after(beginDate)) {
					beginDate = minimum.getTime();
				}

				if (maximum.getTime().before(finishDate)) {
					finishDate = maximum.getTime();
				}

				calendar.setTime(beginDate);

				int beginDay = calendar.get(
					Calendar.DAY_OF_MONTH)-1;

				int beginMinute = calendar.get(Calendar.MINUTE);
				beginMinute += calendar.get(
					Calendar.HOUR_OF_DAY) * 60;

				// The start is truncated to its minute and the end rounded up to the next minute;
				// e.g. 09:10:30 to 09:40:15 marks 31 minutes starting at minute 550.
				calendar.set(Calendar.SECOND, 0);
				long begin = calendar.getTime().getTime();

				calendar.setTime(finishDate);

				if (calendar.get(Calendar.SECOND) > 0) {
					calendar.add(Calendar.MINUTE, 1);
					calendar.set(Calendar.SECOND, 0);
				}

				long finish = calendar.getTime().getTime();
				finish -= begin;

				int minutes = (int)(finish / 60000l);

				// Events with retries go only to activeGrid, which getValueAt does not count; the
				// continue keeps them out of the other two grids.
				if (record.retries > 0) {

					int dayIndex = beginDay;
					int minute = beginMinute;

					for (int counter = 0;
						 counter < minutes;
						 counter++) {

						this.activeGrid[dayIndex][minute] = true;

						// Crossing midnight carries the marking on into the next day's row of the
						// grid.
						if (++minute >= 1440) {
							dayIndex++;
							minute = 0;
						}
					}
					continue;
				}

				if (record.memo.equalsIgnoreCase("System")
						&& record.amount > 0
						&& record.attempts == 0) {

					int dayIndex = beginDay;
					int minute = beginMinute;

					for (int counter = 0;
						 counter < minutes;
						 counter++) {

						this.systemGrid[dayIndex][minute] = true;

						if (++minute >= 1440) {
							dayIndex++;
							minute = 0;
						}
					}
				}

				// attempts decides between system and reserved, so a single event marks at most
				// one of the two grids.
				if (record.attempts != 0 && record.amount > 0) {

					int dayIndex = beginDay;
					int minute = beginMinute;

					for (int counter = 0;
						 counter < minutes;
						 counter++) {

						this.reservedGrid[dayIndex][minute] = true;

						if (++minute >= 1440) {
							dayIndex++;
							minute = 0;
						}
					}
				}
			}
		} catch (Exception exception) {
			ExceptionHandler.printException (exception);
		}

		// A structure change rather than a data change, because the column count follows the
		// month's length; it fires even after an exception.
		this.fireTableStructureChanged();
	}

	public final Class
	getColumnClass (int z) {
		return String.class;
	}

	public final boolean
	isCellEditable (int x, int z) {
		return false;
	}
}
