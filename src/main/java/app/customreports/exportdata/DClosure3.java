package app.customreports.exportdata;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes selection changes to SelectColumnsPanel.access$200.
 */
final class DClosure3 implements ListSelectionListener {
	private SelectColumnsPanel panel;

	DClosure3(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		SelectColumnsPanel.access$200(panel, event);
	}
}
