package cell.util.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Listener for sorting the model by the column header being clicked.
 */
public final class ColumnHeaderSortListener extends MouseAdapter {
    private JTable table;

    private TableColumnModel columnModel;

    /** The {@code SortableTableModel}. */
    private SortableTableModel model;

    /**
     * Constructs a {@code ColumnHeaderSortListener}.
     *
     * @param t The {@code JTable}.
     * @param m The {@code SortableTableModel}.
     */
    public ColumnHeaderSortListener(final JTable t, final SortableTableModel m) {
        super();

        this.table = t;
        this.columnModel = this.table.getColumnModel();
        this.model = m;

        return;
    }

    // ColumnHeaderSortListener
    public final void mouseClicked(final MouseEvent event) {
        // The click position gives the view column, which must be converted because the user may
        // have reordered columns.
        final int vColIndex = columnModel.getColumnIndexAtX(event.getX());
        final int mColIndex = table.convertColumnIndexToModel(vColIndex);

        // Clicks outside any column give -1 and are ignored; double clicks do not sort.
        if ((event.getClickCount() == 1) && (mColIndex != -1)) {
            model.sortByColumn(mColIndex);
        }

        return;
    }

    // mouseClicked
}

// ColumnHeaderSortListener
