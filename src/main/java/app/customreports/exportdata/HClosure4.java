package app.customreports.exportdata;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Passes focus gained to ColumnOrderPanel.access$300.
 */
final class HClosure4 implements FocusListener {
	private ColumnOrderPanel panel;

	HClosure4(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		ColumnOrderPanel.access$300(panel, event);
	}

	@Override
	public final void focusLost(FocusEvent event) {
	}
}
