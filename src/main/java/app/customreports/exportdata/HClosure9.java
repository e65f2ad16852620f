package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to ColumnOrderPanel.access$800.
 */
final class HClosure9 implements ActionListener {
	private ColumnOrderPanel panel;

	HClosure9(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ColumnOrderPanel.access$800(panel, event);
	}
}
