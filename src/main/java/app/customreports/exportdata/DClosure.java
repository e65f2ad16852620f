package app.customreports.exportdata;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Passes the ancestor-added event to SelectColumnsPanel.access$000.
 */
final class DClosure implements AncestorListener {
	private SelectColumnsPanel panel;

	DClosure(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void ancestorAdded(AncestorEvent event) {
		SelectColumnsPanel.access$000(panel, event);
	}

	@Override
	public final void ancestorMoved(AncestorEvent event) {
	}

	@Override
	public final void ancestorRemoved(AncestorEvent event) {
	}
}
