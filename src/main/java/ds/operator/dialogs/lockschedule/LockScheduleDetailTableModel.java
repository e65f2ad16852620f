/*
 * Backs a table of lock schedule entries, one QuadRecord per row, replaced as a whole by
 * setEntries. Column 0 decodes the record's second value as a seven-bit weekday mask. Columns 1
 * and 2 turn its third and fourth values, counted in minutes, into HH:mm text through
 * formatMinutes. No cell is editable.
 */
package ds.operator.dialogs.lockschedule;

import ds.errmsg.Messages;
import wire.api.QuadRecord;
import cell.util.table.SortableTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Table model listing the entries of a lock schedule.
 *
 */
public final class LockScheduleDetailTableModel extends SortableTableModel 
{
    private ArrayList entries = new ArrayList(0);
    
    // internal 
    private static String[] columnNames = new String[] { 
        Messages.getString("lock.detail.table.day_of_week"), 
        Messages.getString("table.selfhealinghistorymonitor.start"), 
        Messages.getString("table.selfhealinghistorymonitor.end"), 
    };

    /**
     * The order is Monday first because array index i is the weekday for bit i of the day mask.
     */
    private static String[] weekdayNames = new String[] {
    	Messages.getString("weekday.short.mon"),
    	Messages.getString("weekday.short.tue"),
    	Messages.getString("weekday.short.wed"),
    	Messages.getString("weekday.short.thu"),
    	Messages.getString("weekday.short.fri"),
    	Messages.getString("weekday.short.sat"),
    	Messages.getString("weekday.short.sun"),
    };
    
    private Class[] columnClasses = new Class[] {
        String.class, String.class, String.class,
    };
    
    @Override
    public final int getRowCount() {
        return entries.size();
    }

    /**
     * Returns null for any row at or past the end of the list.
     */
    public final QuadRecord getEntryAt(int row) {
        if (row >= entries.size())
            return null;
        else
            return (QuadRecord) entries.get(row);
    }
    
    @Override
    public final String getColumnName(int column) {
        if (column < getColumnCount())
            return columnNames[column];
        else
            return "Error :(";
    }
    
    @Override
    public final Class getColumnClass(int column) {
        return columnClasses[column];
    }
    
    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }
    
    @Override
    public final boolean isCellEditable(int row, int column) { 
        return false;
    }
    
    /**
     * Splits minutes into hours and minutes and formats them as a time of day; for example, 570
     * gives hour 9 and minute 30, which prints as 09:30.
     */
    private static String formatMinutes(long minutes) {
        int hour = (int)(minutes / 60);
        int min = (int)(minutes% 60);

        // The calendar is lenient by default, so 1440 minutes gives hour 24, which rolls over to
        // the next day and prints as 00:00.
        GregorianCalendar cal = new GregorianCalendar(1970, 0, 1, 
                                                      hour, min);
        SimpleDateFormat timefmt = new SimpleDateFormat("HH:mm");
        return timefmt.format(cal.getTime());
    }
    
    @Override
    public final Object getValueAt(int row, int column) {
        if (row > entries.size() || column < 0 || column >= getColumnCount())
            return null;
        
        QuadRecord entry = (QuadRecord) entries.get(row);
        switch (column) {
        case 0: {
            long days = entry.second;
            String weekdays = "";
            // Only bits 0 to 6 are read, and higher bits are ignored; for example, a mask of 5
            // (binary 101) sets bits 0 and 2 and yields the Monday and Wednesday names joined by a
            // comma, while a mask of 0 gives an empty string.
            for (int i = 0; i < 7; ++i) {
                long day = (days >> i) & 1;
                if (day != 0) {
                    if (weekdays.length() > 0)
                        weekdays += ",";
                    weekdays += weekdayNames[i];
                }
            }
            return weekdays;
        } 
        case 1:
            return formatMinutes(entry.third);
        case 2:
            return formatMinutes(entry.fourth);
        default:
            return "Error :(";
        } 
    }

    /**
     * The given list is stored as is, and the change event makes any attached table reload all of
     * its rows.
     */
    public final void setEntries(ArrayList values) {
        entries = values;
        fireTableDataChanged();
    }
}
