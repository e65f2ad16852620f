/*
 * Shows a weekly bandwidth schedule as a grid. Column 0 shows the time of day for each row, and
 * columns 1 to 7 show, for each day, the throttle value in effect at that row's time. The rows
 * split the 1440-minute day into slots of intervalMinutes; the constructor sets 60, which gives 24
 * rows. setEntries sorts the LongPairRecord entries with this class's own compare, which measures
 * start offsets from the locale's first weekday. getCellText relies on that order when it searches
 * the entries for each cell.
 */
package app.operator.tables;

import wire.api.LongPairRecord;
import ds.errmsg.Messages;
import util.DSUtils;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;

public final class BandwidthCalendarTableModel extends SortableTableModel implements Comparator
{
    /**
     * Length of each row's time slot, in minutes. Both getCellText and the time label in column 0
     * multiply the row number by it.
     */
    private int intervalMinutes;

    /**
     * Number of time slots in a day. It depends only on intervalMinutes, not on how many entries
     * there are.
     */
    private int rowCount = 0;

    /**
     * Minutes from offset 0, which is Sunday 00:00, to the start of the locale's first weekday.
     * Calendar.SUNDAY is 1, so a Sunday-first locale gives 0 and a Monday-first locale gives 1440.
     */
    private int weekOffsetMinutes;
    
    private ArrayList entries;

    /**
     * Static, so all instances share it, and each constructor rebuilds it.
     */
    private static String[] columnNames;

    private Class[] columnClasses = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };

    /**
     * @param intervalMinutes
     *            The intervalMinutes to set.
     */
    public final void setIntervalMinutes(int intervalMinutes)
    {
        this.intervalMinutes = intervalMinutes;

        int oldCnt = rowCount;
        // Uses integer division: 30 gives 48 rows, 7 gives 205 rows with the last one starting at
        // minute 1428, and 0 throws an ArithmeticException. The events that follow work the same
        // way as a size change in the other table models.
        rowCount = 1440 / intervalMinutes; 

        if (rowCount < oldCnt) {
            fireTableRowsDeleted(rowCount, oldCnt - 1);
        }

        if (rowCount > oldCnt) {
            fireTableRowsInserted(oldCnt, rowCount - 1);
        }
        fireTableDataChanged();
    }

    public BandwidthCalendarTableModel() {
        entries = new ArrayList();
        GregorianCalendar cal = new GregorianCalendar();
        // Must be set before setIntervalMinutes below, because that call fires events and a redraw
        // can call getCellText and compare, which both read this offset.
        weekOffsetMinutes = ((cal.getFirstDayOfWeek() - 1) * 24 * 60);

        columnNames = buildColumnNames();

        setIntervalMinutes(60);
    }

    public final int getRowCount()
    {
        return rowCount;
    }

    /**
     * Slot 0 is the blank header over the time column. The other seven headers come from one
     * comma-separated message. The message must contain at least seven names, or the loop throws
     * an ArrayIndexOutOfBoundsException.
     */
    private static String[] buildColumnNames() {
        String[] res = new String[8];
        res[0] = " ";
        String days = Messages.getString("misc.selectbandwidthschedule.calendar.table.title");
        String[] daysArray = days.split(",");

        for (int i =0; i <7; i++) {
            res[i+1] = daysArray[i];
        }

        return res;
    }
    
    public final String getColumnName(int col)
    {
        if (col < getColumnCount()) {
            return columnNames[col];
        }
        return "Error :("; //$NON-NLS-1$
    }

    public final int getColumnCount()
    {
        return columnNames.length;
    }

    private String getCellText(int row, int col) {
        if (entries.size() > 0) {
            // Column 1 is the first weekday. Example: in a Monday-first locale, column 1, row 2,
            // at a 60-minute interval gives 1440 + 0 + 120 = 1560, which is Monday at 02:00.
            int time = (weekOffsetMinutes) + ((col - 1) * 24 * 60) + row * intervalMinutes;

            // Wraps times past the end of the week. Example: in a Monday-first locale, column 7,
            // row 0 gives 1440 + 8640 = 10080, which becomes 0, Sunday at 00:00.
            time = time % (1440 * 7);

            // the entry in effect is the last one starting at or before this minute of the week,
            // both taken in the order of compare, which setEntries sorted the entries in
            LongPairRecord cell = new LongPairRecord();
            cell.startOffset = time;
            int ind = 0;

            for (int i = 0; i < entries.size(); i++) {
                LongPairRecord entry = (LongPairRecord) entries.get(i);
                if (compare(entry, cell) > 0) {
                    ind = i;
                    break;
                }
            }

            // ind stays 0 in two cases: the first entry already starts after the cell, or no entry
            // does. In both cases the last entry in sorted order is still in effect, carried over
            // from the end of the previous week.
            if (ind == 0) {
                ind = entries.size() - 1;
            } else {
                ind = ind - 1;
            }

            LongPairRecord curRec = (LongPairRecord) entries.get(ind);

            // An entry whose endOffset is 0 shows " - ". Any other value is shown as its plain
            // number.
            if (curRec.endOffset == 0) {
                return " - ";
            } else {
                return String.valueOf(curRec.endOffset);
            }
        }
        // With no entries at all, every day cell shows "-".
        return "-";
    }

    public final Object getValueAt(int row, int col) {
        if (row > rowCount || col < 0 || col >= getColumnCount()) {
            return null;
        }
        
        switch (col) {
            case 0:
                // Builds the row's start time as hh:mm. Example: row 3 at a 30-minute interval
                // gives 90 minutes, so seconds becomes 1 and the minutes become 90 - 60 = 30,
                // which yields " 01:30".
                int hours = row * intervalMinutes;

                int seconds = hours / 60;
                int time = hours;
                String res = " ";
                hours = seconds;
                String hoursString = String.valueOf(hours);
                if (hoursString.length() < 2) {
                    hoursString = "0" + hoursString;
                }
                res += hoursString;

                seconds = time - seconds * 60;
                String minutesString = String.valueOf(seconds);
                if (minutesString.length() < 2) {
                    minutesString = "0" + minutesString;
                }
                res += new StringBuffer(":");
                res += minutesString;
                return res;
            default:
                return getCellText(row, col);
        }
    }
    
    public final void setEntries(ArrayList entries) {       
        // Keeps the caller's list and does not change rowCount, because the rows are time slots
        // rather than entries.
        this.entries = entries;
        // The sort must finish before the repaint, because the search in getCellText assumes the
        // entries are in compare order.
        DSUtils.sortList(this.entries, this);
        fireTableDataChanged();
    }

    public final Class getColumnClass(int col)
    {
        return columnClasses[col];
    }

    public final boolean isCellEditable(int row, int col)
    {
        return false;
    }
    
    /**
     * Returns only -1, 0 or 1. setEntries uses it to sort, and getCellText uses it to find each
     * cell's entry.
     */
    public final int compare(Object o1, Object o2) {
        LongPairRecord oRec1 = (LongPairRecord)o1;
        LongPairRecord oRec2 = (LongPairRecord)o2;
        
        long weekOffset1 = oRec1.startOffset;
        // Starts before the first weekday are shifted by a whole week so they sort after all others.
        // Example: Monday-first, a Sunday 600 start becomes 10680, after a Saturday 9000 start.
        if (weekOffset1 < weekOffsetMinutes) {
            weekOffset1 = weekOffset1 + (1440 * 7);
        }
        
        // Applies the same week shift to the second record, so both values are measured on the
        // same scale.
        long weekOffset2 = oRec2.startOffset;
        if (weekOffset2 < weekOffsetMinutes) {
            weekOffset2 = weekOffset2 + (1440 * 7);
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
