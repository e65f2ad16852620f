/*
 * Listens to a table's selection changes and records the currently selected row and column, each
 * starting at -1 for no selection.
 */
package ds.operator.dialogs.VMReplication;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Remembers the last selected row and column of a table.
 */
public final class SelectionTracker implements ListSelectionListener {

	private JTable table;
	private int lastRow;
	private int lastColumn;
	private DestinationDetailDialog dialog;

	public SelectionTracker(DestinationDetailDialog owner, JTable table) {
		dialog = owner;
		this.table = table;
		lastRow = -1;
		lastColumn = -1;
	}

	/**
	 * Reads the selection again from the table itself, because the event alone does not say which
	 * axis changed.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int selectedRow = table.getSelectedRow();
		int selectedColumn = table.getSelectedColumn();

		if (lastRow != selectedRow) {
			lastRow = selectedRow;
		}
		if (lastColumn != selectedColumn) {
			lastColumn = selectedColumn;
		}
	}
}
