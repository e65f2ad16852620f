package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to ColumnOrderPanel.access$700.
 */
final class HClosure8 implements ActionListener {
	private ColumnOrderPanel panel;

	HClosure8(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ColumnOrderPanel.access$700(panel, event);
	}
}
