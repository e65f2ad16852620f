package app.customreports.exportdata;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Passes focus gained to ColumnOrderPanel.access$100.
 */
final class HClosure2 implements FocusListener {
	private ColumnOrderPanel panel;

	HClosure2(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		ColumnOrderPanel.access$100(panel, event);
	}

	@Override
	public final void focusLost(FocusEvent event) {
	}
}
