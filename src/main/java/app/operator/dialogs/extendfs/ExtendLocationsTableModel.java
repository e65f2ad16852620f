/*
 * Table model for storage locations: one row per CounterBlock with group, id and path columns and
 * five usage columns shown as progress bars, plus a total row appended when there are two or more
 * locations. setData copies the incoming list, sums the counters into a new total block and fires
 * row and data change events; getValueAt then maps each usage column to a pair of counter fields,
 * formats them as text and computes their ratio. The total row is the last row, is drawn with an
 * emphasised path and white and green bars, and is held out of sorting through sortRange. Group
 * names are resolved against the group list passed to setData.
 */
package app.operator.dialogs.extendfs;

import wire.api.CounterBlock;
import wire.api.TitledRecord;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;

import app.util.locale.NumberFormats;
import cell.util.table.EmphasizedValue;
import cell.util.table.ProgressValue;
import cell.util.table.SortableTableModel;
import ds.util.table.allsorter.RowRangeProvider;
import ds.errmsg.Messages;

public final class ExtendLocationsTableModel extends SortableTableModel
implements RowRangeProvider {

    /**
     * A copy of the caller's stats, with the total block appended last when hasTotalRow is set.
     */
    private ArrayList entries = new ArrayList(0);
    private ArrayList storageGroups = new ArrayList(0);
    private boolean hasTotalRow = false;
    /**
     * Size of entries after the last setData; the next call compares against it to report inserted
     * or deleted rows.
     */
    private int rowCount = 0;
    private static String[] columnNames = {
        Messages.getString("table.extendlocations.group"), //$NON-NLS-1$
        Messages.getString("common.id"), //$NON-NLS-1$
        Messages.getString("table.extendlocations.path"), //$NON-NLS-1$
        Messages.getString("table.extendlocations.usedsize"), //$NON-NLS-1$
        Messages.getString("table.extendlocations.usedentries"), //$NON-NLS-1$
        Messages.getString("table.extendlocations.diskspace"), //$NON-NLS-1$
        Messages.getString("table.extendlocations.trash.size"), //$NON-NLS-1$
        Messages.getString("table.extendlocations.trash.entries")}; //$NON-NLS-1$
    /**
     * Indexed by how many times formatSize divided by 1024; index 0 has no unit text.
     */
    private static String[] sizeUnits = {"", //$NON-NLS-1$
        Messages.getString("common.kb"), //$NON-NLS-1$
        Messages.getString("common.mb"), //$NON-NLS-1$
        Messages.getString("common.gb")}; //$NON-NLS-1$
    /**
     * Must stay in step with columnNames index for index, since getColumnClass indexes it
     * directly.
     */
    private Class[] columnClasses = { String.class,
        Long.class, String.class,
        ProgressValue.class, ProgressValue.class, ProgressValue.class,
        ProgressValue.class, ProgressValue.class };
    /**
     * Kept separate because formatSize changes the fraction digits of sizeFormat on each call,
     * while percentFormat keeps its defaults for counts.
     */
    private NumberFormat percentFormat = NumberFormats.newFormat();
    private NumberFormat sizeFormat = NumberFormats.newFormat();

    /**
     * Returns null past the last row; the total row is returned like any location.
     */
    public final CounterBlock getLocation(int row) {
        if (row >= rowCount) return null;
        return (CounterBlock) entries.get(row);
    }

    public final boolean isTotalRowVisible() {
        return hasTotalRow;
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final String getColumnName(int column) {
        if (column < getColumnCount()) {
            return columnNames[column];
        }

        return "Error :("; //$NON-NLS-1$
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Divides by 1024 while the result stays above 1, at most three times. Example: 1536 gives 1.5
     * at unit 1, shown with two decimals; exactly 1024 stays at unit 0 because 1024/1024 is not
     * above 1, and shows as 1024 with no unit.
     */
    private String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (unit < 3 && size / 1024 > 1) {
            size /= 1024;
            unit++;
        }

        // Whole numbers for plain bytes, two decimals otherwise; set on every call because the
        // format object is shared between calls.
        if (unit == 0) {
            sizeFormat.setMaximumFractionDigits(0);
            sizeFormat.setMinimumFractionDigits(0);
        } else {
            sizeFormat.setMaximumFractionDigits(2);
            sizeFormat.setMinimumFractionDigits(2);
        }
        return sizeFormat.format(size) + " " + sizeUnits[unit]; //$NON-NLS-1$
    }

    public final Object getValueAt(int row, int column) {
        if (row > rowCount) {
            return null;
        }

        if (column < 0 || column >= getColumnCount()) {
            return null;
        }

        CounterBlock block = (CounterBlock) entries.get(row);
        String text;
        long value;

        switch (column) {
        case 0: // group
            // The group column is driven by lastAccess: positive values are looked up by
            // identifier, while 0, -1 and -2 have fixed labels.
            value = block.lastAccess;

            // the total row has no group
            if (row >= getRowCount() - 1 && hasTotalRow) return new String("");

            // A positive value with no matching group falls through to the number itself; for
            // example 7 with no group 7 shows as "7".
            if(value > 0) {
                for(int j=0; j<storageGroups.size(); j++) {
                    TitledRecord r = (TitledRecord) storageGroups.get(j);
                    if(r.identifier == value) {
                        return r.title;
                    }
                }
            } else if(value == 0) {
                return Messages.getString("storagegroup.default.name");
            } else if(value == -1) {
                return Messages.getString("storagegroup.retire");
            } else if(value == -2) {
                return Messages.getString("storagegroup.delete");
            }

            // return whatever we get if the group is not resolved
            return String.valueOf(value);
        case 1: // id
            // The id column shows createdAt, which is 0 for the total row.
            return block.createdAt;
        case 2: // path
            // The total row's path is wrapped so it is drawn emphasised.
            if (row >= getRowCount() - 1 && hasTotalRow) {
                return new EmphasizedValue(block.label);
            }
            return block.label;
        case 3: // used size
            // Used size is evictions against hits minus misses, shown as text and as their ratio
            // for the bar.
            text = Messages.getFormatted("table.extendlocations.usage", //$NON-NLS-1$
                formatSize(block.evictions), formatSize(block.hits-block.misses));
            // The total row gets explicit white and green bar colours; other rows use the
            // ProgressValue defaults.
            if (row >= getRowCount() - 1 && hasTotalRow)
                return new ProgressValue(text, (double)block.evictions/(block.hits-block.misses), Color.WHITE, Color.GREEN);
            return new ProgressValue(text, (double)block.evictions/(block.hits-block.misses));
        case 4: // used entries
            // Entry counts are plain numbers formatted with percentFormat, capacity against
            // sizeBytes.
            text = Messages.getFormatted("table.extendlocations.usage", //$NON-NLS-1$
                percentFormat.format(block.capacity), percentFormat.format(block.sizeBytes));
            if (row >= getRowCount() - 1 && hasTotalRow)
                return new ProgressValue(text, (double)block.capacity/block.sizeBytes, Color.WHITE, Color.GREEN);
            return new ProgressValue(text, (double)block.capacity/block.sizeBytes);
        case 5: // disk space
            // Disk space compares generation against ttl, both formatted as sizes.
            text = Messages.getFormatted("table.extendlocations.usage", //$NON-NLS-1$
                formatSize(block.generation), formatSize(block.ttl));
            if (row >= getRowCount() - 1 && hasTotalRow)
                return new ProgressValue(text, (double)block.generation/block.ttl, Color.WHITE, Color.GREEN);
            return new ProgressValue(text, (double)block.generation/block.ttl);
        case 6: // trash size
            // Trash size shares the hits minus misses total with the used size column.
            text = Messages.getFormatted("table.extendlocations.usage", //$NON-NLS-1$
                formatSize(block.writes), formatSize(block.hits-block.misses));
            if (row >= getRowCount() - 1 && hasTotalRow)
                return new ProgressValue(text, (double)block.writes/(block.hits-block.misses), Color.WHITE, Color.GREEN);
            return new ProgressValue(text, (double)block.writes/(block.hits-block.misses));
        case 7: // trash entries
            // Trash entries compare checkpoint against sizeBytes, like the used entries column.
            text = Messages.getFormatted("table.extendlocations.usage", //$NON-NLS-1$
                percentFormat.format(block.checkpoint), percentFormat.format(block.sizeBytes));
            if (row >= getRowCount() - 1 && hasTotalRow)
                return new ProgressValue(text, (double)block.checkpoint/block.sizeBytes, Color.WHITE, Color.GREEN);
            return new ProgressValue(text, (double)block.checkpoint/block.sizeBytes);
        }

        // Reached only for a column inside the column count that has no case above.
        return "Error :("; //$NON-NLS-1$
    }

    public final void setData(ArrayList stats, ArrayList groups) {
        int oldCount = rowCount;

        this.storageGroups = groups;
        // A shallow clone, so appending the total block leaves the caller's list unchanged, while
        // the blocks themselves are shared.
        entries = (ArrayList) stats.clone();
        // A single location needs no total; with two or more, a new block is built and appended.
        if(entries.size() > 1) {
            // Every counter starts at zero; createdAt and lastAccess stay 0, so the total shows id
            // 0 and getValueAt blanks its group.
            CounterBlock block = new CounterBlock();
            block.createdAt = 0;
            block.lastAccess = 0;
            block.label = Messages.getString("common.total"); //$NON-NLS-1$
            block.sizeBytes = 0;
            block.hits = 0;
            block.capacity = 0;
            block.evictions = 0;
            block.misses = 0;
            block.ttl = 0;
            block.generation = 0;
            block.checkpoint = 0;
            block.writes = 0;

            // Sums each counter over the real rows; the total block is added only after the loop,
            // so it never counts itself. Example: sizeBytes of 10 and 30 give a total of 40.
            for(int i=0; i<entries.size(); i++) {
                CounterBlock cur = (CounterBlock) entries.get(i);
                block.sizeBytes += cur.sizeBytes;
                block.hits += cur.hits;
                block.capacity += cur.capacity;
                block.evictions += cur.evictions;
                block.misses += cur.misses;
                block.ttl += cur.ttl;
                block.generation += cur.generation;
                block.checkpoint += cur.checkpoint;
                block.writes += cur.writes;
            }

            entries.add(block);
            hasTotalRow = true;
        } else hasTotalRow = false;

        rowCount = entries.size();

        // Example: replacing 5 rows with 3 fires deletion of rows 3 to 4; replacing 3 with 5 fires
        // insertion of rows 3 to 4.
        if(rowCount < oldCount) {
            this.fireTableRowsDeleted(rowCount, oldCount-1);
        }
        if (rowCount > oldCount){
            this.fireTableRowsInserted(oldCount, rowCount-1);
        }
        // A full refresh follows, because rows that stayed in place may also hold new values.
        fireTableDataChanged();
    }

    public final Class getColumnClass(int column) {
        return columnClasses[column];
    }

    public final boolean isCellEditable(int arg0, int arg1) {
        return false;
    }

    /**
     * The upper bound is one lower when a total row is present, so the appended total is kept out
     * of the range handed to the sorter.
     */
    public final int[] sortRange() {
        if (hasTotalRow) return new int[] { 0, getRowCount() -1 };
        return new int[] { 0, getRowCount() };
    }
}
