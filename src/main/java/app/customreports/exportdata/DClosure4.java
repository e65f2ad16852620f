package app.customreports.exportdata;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Passes focus gained to SelectColumnsPanel.access$300.
 */
final class DClosure4 implements FocusListener {
	private SelectColumnsPanel panel;

	DClosure4(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		SelectColumnsPanel.access$300(panel, event);
	}

	@Override
	public final void focusLost(FocusEvent event) {
	}
}
