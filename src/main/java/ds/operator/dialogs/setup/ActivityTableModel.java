/*
 * A read-only, sortable Swing table model that lists activity entries in three columns: an icon,
 * the low value of each LongPairRecord2 and a title. Rows are appended with addRow as record/title
 * pairs wrapped in SetupHolder objects and are dropped by index with removeRow, and each of these
 * fires table events so attached views refresh. The column headers are shared by all instances and
 * are resolved from Messages once, when the class is first loaded.
 */
package ds.operator.dialogs.setup;

import wire.api.LongPairRecord2;
import ds.errmsg.Messages;
import ds.operator.util.ActivityTable;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class ActivityTableModel extends SortableTableModel {

    /**
     * Holds one SetupHolder per row in display order. rowCount must always equal the size of this
     * list, because every lookup checks bounds against the counter and not against the list.
     */
    private ArrayList rows;
    private int rowCount;
    private static String[] columnNames;
    private Class[] columnClasses;

    public ActivityTableModel() {
        super();
        this.rows = new ArrayList();
        this.rowCount = 0;
        this.columnClasses = new Class[] {
                ImageIcon.class, String.class, String.class
        };
    }

    public final LongPairRecord2 getItem(final int row) {
        // A row at or past the count yields null. A negative row is not caught here and makes
        // ArrayList.get throw.
        if (row >= this.rowCount) {
            return null;
        }
        final SetupHolder holder = (SetupHolder) this.rows.get(row);

        return holder.info;
    }

    @Override
	public final int getRowCount() {
        return this.rowCount;
    }

    @Override
	public final String getColumnName(final int col) {
        if (col < this.getColumnCount()) {
            return ActivityTableModel.columnNames[col];
        }
        return "";
    }

    @Override
	public final int getColumnCount() {
        return ActivityTableModel.columnNames.length;
    }

    @Override
	public final Object getValueAt(final int row, final int col) {
        if (row >= this.rowCount || col < 0 || col >= this.getColumnCount()) {
            return null;
        }
        final SetupHolder holder = (SetupHolder) this.rows.get(row);

        switch (col) {
            case 0: { // icon column
                // The low value is narrowed to int to pick the icon, so only its lower 32 bits
                // reach ActivityTable.getIcon.
                final int sysCode = (int) holder.info.low;

                return ActivityTable.getIcon(sysCode, 0);
            }
            case 1:
                return Long.valueOf(holder.info.low);
            case 2:
                return holder.title;
            default:
                return null;
        }
    }

    public final void addRow(final LongPairRecord2 rowKeys, final String title2) {
        final SetupHolder holder = new SetupHolder();

        holder.info = rowKeys;
        holder.title = title2;
        this.rows.add(holder);
        this.rowCount++;
        // The new row is always the last one: for a third row rowCount becomes 3 and the inserted
        // range is 2..2.
        this.fireTableRowsInserted(this.rowCount - 1, this.rowCount - 1);
        this.fireTableDataChanged();
    }

    public final void removeRow(final int row) {
        // remove throws on an out-of-range index before the counter changes, so the rows list and
        // rowCount stay in step.
        this.rows.remove(row);
        this.rowCount--;
        this.fireTableRowsDeleted(row, row);
        this.fireTableDataChanged();
    }

    @Override
	public final Class getColumnClass(final int c) {
        // Indexes the three-entry class array directly, so a column outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return this.columnClasses[c];
    }

    @Override
	public final boolean isCellEditable(final int row, final int col) {
        return false;
    }

    static {
        // Header strings are fetched once here, so later changes to what Messages returns do not
        // alter them.
        ActivityTableModel.columnNames = new String[] {
                " ", // icon column
                Messages.getString("common.id"), Messages.getString("table.column.activitytype")
        };
    }
}
