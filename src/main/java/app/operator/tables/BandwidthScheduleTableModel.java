/*
 * Lists bandwidth schedule entries, one LongPairRecord per row, showing each entry's start as a
 * weekday plus hh:mm and its throttle value. Entries are kept in the order given by compare, which
 * measures start offsets from the locale's first weekday. setEntries, mergeEntries and
 * removeEntries each keep rowCount in step with the list and fire table events. mergeEntries
 * updates an entry that has the same start or inserts the new entry after the latest earlier one,
 * so a list already sorted by setEntries stays sorted without another sort.
 */
package app.operator.tables;

import wire.api.LongPairRecord;
import ds.errmsg.Messages;
import util.DSUtils;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;

public final class BandwidthScheduleTableModel extends SortableTableModel implements
		Comparator {
	/**
	 * Starts empty, so getRowCount and the merge and remove methods work before setEntries is
	 * first called.
	 */
	private ArrayList entries = new ArrayList(0);

	private int rowCount = 0;

	private long weekOffsetMinutes;

	private static String[] columnNames = {
			Messages.getString("bandwidthschedule.column.starttime"), //$NON-NLS-1$
			Messages.getString("bandwidthschedule.column.bandwidththrottle") //$NON-NLS-1$
	};

	private Class[] columnClasses = { String.class, String.class };

	/**
	 * Returns null for a row at or past rowCount. Otherwise it returns the stored record itself.
	 */
	public final LongPairRecord getEntry(int row) {
		if (row >= rowCount) {
			return null;
		}

		return (LongPairRecord) entries.get(row);
	}

	public final int getRowCount() {
		return rowCount;
	}

	public final String getColumnName(int col) {
		if (col < getColumnCount()) {
			return columnNames[col];
		}
		return "Error :("; //$NON-NLS-1$
	}

	public final int getColumnCount() {
		return columnNames.length;
	}

	public final Object getValueAt(int row, int col) {
		if (row > rowCount || col < 0 || col >= getColumnCount()) {
			return null;
		}

		LongPairRecord entry = (LongPairRecord) entries.get(row);

		switch (col) {
		case 0:
			long startOffset = entry.startOffset;

			// seconds holds the day index here, with 0 meaning Sunday. Example: startOffset 2010
			// gives 1, Monday, and leaves 570 minutes, which become 09 and 30, so the cell reads "
			// Monday, 09:30" with the localized day name. An index above 6 leaves only the leading
			// space before the time.
			int seconds = (int) (startOffset / (24 * 60));

			String day = " ";
			int time = (int) (startOffset - seconds * (24 * 60));
			switch (seconds) {
			case 0:
				day += Messages.getString("label.Sunday"); //$NON-NLS-1$
				break;
			case 1:
				day += Messages.getString("label.Monday"); //$NON-NLS-1$
				break;
			case 2:
				day += Messages.getString("label.Tuesday"); //$NON-NLS-1$
				break;
			case 3:
				day += Messages.getString("label.Wednesday"); //$NON-NLS-1$
				break;
			case 4:
				day += Messages.getString("label.Thursday"); //$NON-NLS-1$
				break;
			case 5:
				day += Messages.getString("label.Friday"); //$NON-NLS-1$
				break;
			case 6:
				day += Messages.getString("label.Saturday"); //$NON-NLS-1$
				break;
			default:
				break;
			}

			seconds = time / 60;

			String hoursString = String.valueOf(seconds);
			if (hoursString.length() < 2) {
				hoursString = "0" + hoursString;
			}
			day += ", " + hoursString; //$NON-NLS-1$

			time -= seconds * 60;

			String minutesString = String.valueOf(time);
			if (minutesString.length() < 2) {
				minutesString = "0" + minutesString;
			}
			day += ":" + minutesString; //$NON-NLS-1$

			return day;
		case 1:
			// A throttle of 0 shows the unlimited label. Any other value is inserted into the
			// localized limited-throttle message.
			if (entry.endOffset == 0) {
				return Messages.getString("bandwidthschedule.unlimited"); //$NON-NLS-1$
			} else {
				return Messages.getFormatted("bandwidthschedule.limited", String.valueOf(entry.endOffset)); //$NON-NLS-1$
			}

		default:
			return null;
		}
	}

	/**
	 * Sorts before firing events, so listeners see the rows in compare order. The row events
	 * follow the same size rules as the other table models.
	 */
	public final void setEntries(ArrayList entries) {
		int oldCnt = rowCount;
		rowCount = entries.size();
		this.entries = entries;
		DSUtils.sortList(this.entries, this);

		if (rowCount < oldCnt) {
			fireTableRowsDeleted(rowCount, oldCnt - 1);
		}

		if (rowCount > oldCnt) {
			fireTableRowsInserted(oldCnt, rowCount - 1);
		}
		fireTableDataChanged();
	}

    /**
     * Returns the internal list itself, not a copy, so the caller's changes affect the table
     * directly.
     */
    public final ArrayList getEntries() {
        return this.entries;
    }

	public final void mergeEntries(ArrayList newEntries) {
		int oldCnt = rowCount;

		for (int i = 0; i < newEntries.size(); i++) {
			LongPairRecord newEntry = (LongPairRecord) newEntries.get(i);
			boolean exists = false;

			int insertInd = -1;
			// Earlier and latest go by compare, the order setEntries sorts in, so an entry at offset
			// 0 can be the predecessor too; an insert with no earlier predecessor uses index -1 and
			// goes to the front.
			for (int j = 0; j < entries.size(); j++) {
				LongPairRecord entry = (LongPairRecord) entries.get(j);
				// A match compares raw start offsets. The existing record's throttle is updated in
				// place, and rowCount stays the same.
				if (entry.startOffset == newEntry.startOffset) {
					exists = true;
					entry.endOffset = newEntry.endOffset;
					break;
				} else if ((compare(entry, newEntry) < 0)
						&& ((insertInd == -1) || (compare(entry, entries.get(insertInd)) > 0))) {
					insertInd = j;
				}
			}

			if (!exists) {
				// Example: in a Monday-first locale with entries [Mon 480, Wed 3360], a new Tue
				// 2000 gets insertInd 0 and goes in at index 1. If the list is empty, size - 1 is
				// -1, so the entry is appended.
				if (insertInd < (entries.size() - 1)) {
					entries.add(insertInd + 1, newEntry);
				} else {
					entries.add(newEntry);
				}
				rowCount++;
			}
		}

		// Only inserts get a row event. Throttle updates to existing rows are covered by the full
		// data-changed event.
		if (rowCount > oldCnt) {
			fireTableRowsInserted(oldCnt, rowCount - 1);
		}

		fireTableDataChanged();
	}

	/**
	 * Matches on start offset only and removes at most one entry per record passed in. Records
	 * with no match are skipped. The deleted range reported is the tail of the old row count.
	 */
	public final void removeEntries(ArrayList removeEntries) {
		int oldCnt = rowCount;

		for (int i = 0; i < removeEntries.size(); i++) {
			LongPairRecord removeEntry = (LongPairRecord) removeEntries.get(i);
			for (int j = entries.size() - 1; j >= 0; j--) {
				LongPairRecord entry = (LongPairRecord) entries.get(j);
				if (removeEntry.startOffset == entry.startOffset) {
					entries.remove(j);
					rowCount--;
					break;
				}
			}
		}

		if (rowCount < oldCnt) {
			fireTableRowsDeleted(rowCount, oldCnt - 1);
		}

		fireTableDataChanged();
	}

	public final Class getColumnClass(int col) {
		return columnClasses[col];
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	// ---[ LIFE CYCLE ]--------------------------------------------------------

	public BandwidthScheduleTableModel() {
		super();
		GregorianCalendar cal = new GregorianCalendar();
		// Same first-weekday offset in minutes as in the calendar model, for example 1440 when
		// Monday is the first weekday.
		weekOffsetMinutes = ((cal.getFirstDayOfWeek() - 1) * 24 * 60);
	}

	/**
	 * Starts before the first weekday are pushed a week later, so entries sort from the first
	 * weekday onward. The method returns only -1, 0 or 1.
	 */
	public final int compare(Object o1, Object o2) {
		LongPairRecord oRec1 = (LongPairRecord) o1;
		LongPairRecord oRec2 = (LongPairRecord) o2;

		long weekOffset1 = oRec1.startOffset;
		if (weekOffset1 < weekOffsetMinutes) {
			weekOffset1 = weekOffset1 + 7 * 24 * 60;
		}

		long weekOffset2 = oRec2.startOffset;
		if (weekOffset2 < weekOffsetMinutes) {
			weekOffset2 = weekOffset2 + 7 * 24 * 60;
		}

		if (weekOffset1 > weekOffset2) {
			return 1;
		} else if (weekOffset1 == weekOffset2) {
			return 0;
		} else {
			return -1;
		}
	}
}
