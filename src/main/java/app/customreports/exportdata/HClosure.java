package app.customreports.exportdata;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Passes the ancestor-added event to ColumnOrderPanel.access$000.
 */
final class HClosure implements AncestorListener {
	private ColumnOrderPanel panel;

	HClosure(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void ancestorAdded(AncestorEvent event) {
		ColumnOrderPanel.access$000(panel, event);
	}

	@Override
	public final void ancestorMoved(AncestorEvent event) {
	}

	@Override
	public final void ancestorRemoved(AncestorEvent event) {
	}
}
