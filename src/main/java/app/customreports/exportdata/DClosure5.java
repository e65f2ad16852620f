package app.customreports.exportdata;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes selection changes to SelectColumnsPanel.access$400.
 */
final class DClosure5 implements ListSelectionListener {
	private SelectColumnsPanel panel;

	DClosure5(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		SelectColumnsPanel.access$400(panel, event);
	}
}
