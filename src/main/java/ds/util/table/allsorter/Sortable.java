package ds.util.table.allsorter;

/**
 * something the sort header can sort by a column.
 */
public interface Sortable {
    /**
     * @param column model index of the column
     * @return 1 for ascending, 2 for descending, 0 if not sorted
     */
    int sort(int column, boolean ascending);
}
