package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to SelectColumnsPanel.access$800.
 */
final class DClosure9 implements ActionListener {
	private SelectColumnsPanel panel;

	DClosure9(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SelectColumnsPanel.access$800(panel, event);
	}
}
