package ds.util.table.allsorter;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import ds.export.html.Keyed;
import app.util.locale.LocaleComparator;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A more versatile TableSorter. This implementation 'understands' objects that
 * implement the Keyed interface and sorts based on that instead of the value
 * itself.<br>
 * The sort is executed by calling the <code>sort(int column, boolean ascending)</code>
 * method.
 */

public class TableSorter extends DelegatingTableModel implements Sortable {
    /**
     * Maps view row to model row; the accessors below need its length to equal the model's row
     * count.
     */
    private int[] rowMap;

    /**
     * Model column indices as Integer, highest sort priority first.
     */
    public Vector sortColumns = new Vector();

    public boolean ascending = true;

    protected boolean sortEnabled = false;

    /**
     * converts a view row into a model row.
     * 
     * @param viewRow
     * @return -1 if viewRow was invalid
     */
    public final int toModelRow(int viewRow) {
        if (rowMap.length > viewRow && viewRow >= 0)
            return rowMap[viewRow];
        return -1;
    }

    /**
     * converts a model row into a view row
     * 
     * @param modelRow
     * @return -1 if modelRow was not found in our view
     */
    public final int toViewRow(int modelRow) {
        // Linear search, so each call costs time proportional to the row count.
        for (int viewRow = 0; viewRow < rowMap.length; viewRow++)
            if (modelRow == rowMap[viewRow])
                return viewRow;
        return -1;
    }

    public TableSorter() {
        // With no model yet, the row map and the row count are both empty.
        rowMap = new int[0];
    }

    public TableSorter(TableModel model) {
        setModel(model);
    }

    public TableSorter(TableModel model, boolean sortEnabled) {
        this(model);
        this.sortEnabled = sortEnabled;
    }

    /**
     * overrides DelegatingTableModel's version to setup the rowMap
     * 
     * @see DelegatingTableModel#setModel(javax.swing.table.TableModel)
     */
    @Override
    public final void setModel(TableModel model) {
        super.setModel(model);
        this.resetRowMap();
    }

    public final int compareRows(int modelRow1, int modelRow2) {
        for (int level = 0; level < sortColumns.size(); level++) {
            int sortColumn = ((Integer) sortColumns.elementAt(level)).intValue();
            // Values are fetched by model row, so comparisons do not depend on the current view
            // order.
            Object o1 = model.getValueAt(modelRow1, sortColumn);
            Object o2 = model.getValueAt(modelRow2, sortColumn);

            // unwrap keyed values down to their keys
            while (o1 != null && o1 instanceof Keyed)
                o1 = ((Keyed) o1).getKey();
            while (o2 != null && o2 instanceof Keyed)
                o2 = ((Keyed) o2).getKey();

            int cmp;
            // If both values are null they are equal
            if (o1 == null && o2 == null) {
                cmp = 0;
            }
            else if (o1 == null) { // Define null less than everything.
                // Null sorts first when ascending and, through the negation below, last when
                // descending.
                cmp = -1;
            }
            else if (o2 == null) {
                cmp = 1;
            }
            else {
                cmp = LocaleComparator.compareIgnoreCase(o1, o2);
            }
            // A tie moves on to the next sort column; a tie on all of them returns 0.
            if (cmp != 0) {
                if (ascending) {
                    return cmp;
                }
                else {
                    return -cmp;
                }
            }
        }

        return 0;
    }

    public final void resetRowMap() {
        int rowCount = model.getRowCount();
        rowMap = new int[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rowMap[i] = i;
        }
    }

    /**
     * resetRowMap runs first so that listeners reading rows during the event see an identity map
     * sized to the new row count.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        // all old markings and indicators are invalid now!
        resetRowMap();
        sortHeader.clearSort();
        super.tableChanged(e);
        fireStateChanged(null);
    }

    public final void sortRows() {
        if (sortEnabled) {
            Integer[] rowRefs = new Integer[model.getRowCount()];
            for (int i = 0; i < rowRefs.length; i++)
                rowRefs[i] = i;

            // compareRows already reverses for descending; ties fall back to model row order,
            // reversed when descending, which makes the order total. Row indices are non-negative,
            // so the subtraction cannot overflow.
            Arrays.sort(rowRefs, new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    int row1 = ((Integer) o1).intValue();
                    int row2 = ((Integer) o2).intValue();
                    int cmp = compareRows(row1, row2);
                    if (cmp != 0)
                        return cmp;
                    if (ascending)
                        return row1 - row2;
                    return row2 - row1;
                }
            });

            // rowRefs holds every model row, so this overwrites the whole map.
            for (int i = 0; i < rowRefs.length; i++) {
                // update the row map according to the sort
                rowMap[i] = rowRefs[i];
            }
        }
        else {
            mergeSortRows();
        }
    }

    private void mergeSortRows() {
        // mergeSort needs both arrays to hold the same rows over the range; the clone serves as
        // the second buffer.
        int[] workingCopy = (int[]) rowMap.clone();
        int[] ranges;
        if (model instanceof RowRangeProvider) {
            ranges = ((RowRangeProvider) model).sortRange();
        }
        else {
            // ranges holds start and end pairs with exclusive ends; without a RowRangeProvider the
            // whole map is one range.
            ranges = new int[] { 0, rowMap.length };
        }
        for (int i = 0; i < ranges.length; i = i + 2) {
            int start = ranges[i];
            int end = ranges[i + 1];
            mergeSort(workingCopy, rowMap, start, end);
        }
    }

    /**
     * Sorts b[start, end) using a as scratch; on entry a and b must hold the same elements there.
     * The recursive calls swap roles, sorting each half into a with b as scratch, and the halves
     * are then merged from a into b.
     */
    private void mergeSort(int[] a, int[] b, int start, int end) {
        int size = end - start;
        // small ranges need at most one swap
        if (size < 3) {
            // direct swap if only two and not sorted yet
            if (size == 2 && compareRows(b[start], b[start + 1]) > 0) {
                int h = b[start];
                b[start] = b[start + 1];
                b[start + 1] = h;
            }
            // the element is already at its perfect position
            return;
        }

        // Example: start 0 and end 5 give mid 2, with halves [0,2) and [2,5).
        int mid = (start + end) / 2;
        mergeSort(b, a, start, mid);
        mergeSort(b, a, mid, end);

        // if both sorted halves of a are already in order, just copy them to b
        if (compareRows(a[mid - 1], a[mid]) <= 0) {
            System.arraycopy(a, start, b, start, size);
            return;
        }

        // otherwise merge the two sorted halves of a into b
        int i = start;
        int j = mid;
        // dest is the next free slot of b
        for (int dest = start; dest < end; dest++) {
            // Ties take from the left half, which keeps the sort stable: rows equal on all sort
            // columns keep their previous relative order.
            if ((j < end) && ((i >= mid) || (compareRows(a[i], a[j]) > 0))) {
                b[dest] = a[j++];
            }
            else {
                b[dest] = a[i++];
            }
        }
    }
    /**
     * overrides DelegatingTableModel's getValueAt()
     * 
     * @see DelegatingTableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int viewRow, int column) {
        return model.getValueAt(rowMap[viewRow], column);
    }

    /**
     * overrides DelegatingTableModel's isCellEditable()
     * 
     * @see DelegatingTableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int viewRow, int column) {
        return model.isCellEditable(rowMap[viewRow], column);
    }

    /**
     * overrides DelegatingTableModel's setValueAt
     * 
     * @see DelegatingTableModel#setValueAt(java.lang.Object, int,
     *      int)
     */
    @Override
    public void setValueAt(Object o, int viewRow, int column) {
        model.setValueAt(o, rowMap[viewRow], column);
    }

    /**
     * sorts the rows according to a specific column.
     * 
     * @param column
     *            model index of the column
     * @return 1 for ascending, 2 for descending
     */
    public final int sortByColumn(int column) {
        return sort(column, true);
    }

    /**
     * sorts the rows according to a specific column providing the possibility
     * to track the sort state on the header.
     * 
     * @param column
     *            model index of the column
     * @param ascending
     *            if the sort should be ascending or descending
     * @param track
     *            if the sort should be displayed on the header
     * @return 1 for ascending, 2 for descending
     */
    public final int sort(int column, boolean ascending, boolean track) {
        this.ascending = ascending;
        int sort = sort(column, this.ascending);
        if (track) {
            // These setters do not repaint the header.
            sortHeader.setSortColumn(column);
            sortHeader.setSortOrder(this.ascending ? 1 : 2);
        }
        else {
            sortHeader.setSortColumn(-1);
        }
        return sort;
    }

    public final int getSortColumn() {
        // The primary sort column, or -1 before any sort.
        if (sortColumns.size() > 0)
            return ((Integer) sortColumns.get(0)).intValue();
        return -1;
    }

    @Override
    public final int sort(int column, boolean ascending) {
        this.ascending = ascending;
        sortColumns.removeAllElements();
        sortColumns.addElement(column);
        sortRows();
        // Calls the superclass version because this class's tableChanged would reset the row map
        // and clear the header arrow.
        super.tableChanged(new TableModelEvent(this));
        fireStateChanged(null);
        // The header reads 1 as ascending and 2 as descending.
        return ascending ? 1 : 2;
    }

    public final void sortByColumns(Vector columns, boolean ascending) {
        this.ascending = ascending;
        sortColumns.removeAllElements();
        // The caller's vector is used as is and must hold Integer entries; passing the current
        // sortColumns empties it before it is used.
        sortColumns = columns;
        sortRows();
        // notify the listeners
        super.tableChanged(new TableModelEvent(this));
        fireStateChanged(null);
    }

    // ----------------------------------------------------------
    // SortHeader

    public TableSortHeader sortHeader = new TableSortHeader();


    public final void installOn(JTable table) {
        // hook ourself onto the header
        sortHeader.install(table, this);
    }

    /**
     * sorts again by the current sort columns, e.g. after the model's rows were replaced.
     */
    public final void resort() {
        sortRows();
        super.tableChanged(new TableModelEvent(this));
        fireStateChanged(null);
    }

    // ----------------------------------------------------------
    // the other names the callers use for the operations above

    public final int toModelIndex(int viewRow) { return toModelRow(viewRow); }
    public final int modelIndex(int viewRow) { return toModelRow(viewRow); }
    public final int getModelIndex(int viewRow) { return toModelRow(viewRow); }
    public final int modelRow(int viewRow) { return toModelRow(viewRow); }
    public final int getModelRow(int viewRow) { return toModelRow(viewRow); }
    public final int convertRowIndex(int viewRow) { return toModelRow(viewRow); }
    public final int viewToModel(int viewRow) { return toModelRow(viewRow); }
    public final int getSortedIndex(int viewRow) { return toModelRow(viewRow); }
    public final int convertRowIndexToModel(int viewRow) { return toModelRow(viewRow); }
    public final int toViewIndex(int modelRow) { return toViewRow(modelRow); }
    public final int viewIndex(int modelRow) { return toViewRow(modelRow); }
    public final void attachTo(JTable table) { installOn(table); }
    public final void setTable(JTable table) { installOn(table); }
    public final void install(JTable table) { installOn(table); }
    public final void attach(JTable table) { installOn(table); }
    public final void attachTable(JTable table) { installOn(table); }
    public final void attachToTable(JTable table) { installOn(table); }
    public final void bindTable(JTable table) { installOn(table); }
    public final void setTableView(JTable table) { installOn(table); }
    public final void addHeaderListener(JTable table) { installOn(table); }
    public final void addMouseListenerToHeaderInTable(JTable table) { installOn(table); }
    public final TableModel getTableModel() { return getModel(); }
    public void refresh() { resort(); }
    public final void setSortColumn(int column) { sortByColumn(column); }
    public final int sortByColumn(int column, boolean ascending) { return sort(column, ascending); }
    public final int sortByColumn(int column, boolean ascending, boolean track) { return sort(column, ascending, track); }
    public final int getSortingColumn() { return getSortColumn(); }


    /**
     * notifies the registered change listeners
     */
    private void fireStateChanged(ChangeEvent e) {
        if (listenerList == null)
            return;

        Object[] listeners = listenerList.getListenerList();
        // Entries come in class and listener pairs, walked from last to first; listeners receive a
        // null event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class)
                ((ChangeListener) listeners[i + 1]).stateChanged(null);
        }
    }
}
