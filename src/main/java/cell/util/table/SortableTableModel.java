package cell.util.table;

import javax.swing.table.AbstractTableModel;

/**
 * Virtual class for a sortable model.
 */
public abstract class SortableTableModel extends AbstractTableModel {
    /**
     * Sorts the table by the given column number.
     *
     * @param column Column number.
     */
    public void sortByColumn(final int column) {
    }
}
