package ds.operator.dialogs.panels.vdrdialogs;

/**
 * One row of a VdrListDialog table. The sort key is the stored item's id; 0 marks an item that is
 * not stored yet.
 */
public abstract class SortableRow implements Comparable {

    /** The id of the stored item, 0 for a new one. */
    protected long sortKey;

    /** The cell values of this row, one per table column. */
    public abstract Object[] values();

    public long getSortKey() {
        return sortKey;
    }

    /** Returns true when the row differs from the given row with the same key. */
    public abstract boolean matches(SortableRow row);
}
