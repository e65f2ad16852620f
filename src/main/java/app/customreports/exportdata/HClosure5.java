package app.customreports.exportdata;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes selection changes to ColumnOrderPanel.access$400.
 */
final class HClosure5 implements ListSelectionListener {
	private ColumnOrderPanel panel;

	HClosure5(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		ColumnOrderPanel.access$400(panel, event);
	}
}
