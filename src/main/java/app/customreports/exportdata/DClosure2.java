package app.customreports.exportdata;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Passes focus gained to SelectColumnsPanel.access$100.
 */
final class DClosure2 implements FocusListener {
	private SelectColumnsPanel panel;

	DClosure2(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		SelectColumnsPanel.access$100(panel, event);
	}

	@Override
	public final void focusLost(FocusEvent event) {
	}
}
