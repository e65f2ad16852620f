package ds.util.table.allsorter;

/**
 * a table model whose rows are sorted only inside the given ranges.
 */
public interface RowRangeProvider {
    /**
     * @return start and end pairs of model rows, ends exclusive
     */
    int[] sortRange();
}
