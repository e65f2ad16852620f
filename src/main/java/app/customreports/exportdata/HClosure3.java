package app.customreports.exportdata;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes selection changes to ColumnOrderPanel.access$200.
 */
final class HClosure3 implements ListSelectionListener {
	private ColumnOrderPanel panel;

	HClosure3(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		ColumnOrderPanel.access$200(panel, event);
	}
}
