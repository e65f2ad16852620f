/*
 * Records the table's most recently selected row, starting at -1. It ignores selection events that
 * report the same row again.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectedRowTracker implements ListSelectionListener {
	private JTable table;
	private int lastRow;
	private VdrLocationPanel panel;
	public SelectedRowTracker(VdrLocationPanel panel, JTable table){
		this.panel = panel;
		this.table = table;
		lastRow = -1;
	}
	public final void valueChanged (ListSelectionEvent e){
		if(lastRow == table.getSelectedRow())
			return;
		else{	
			lastRow = table.getSelectedRow();
		}
    }
}
