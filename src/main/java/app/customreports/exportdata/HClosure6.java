package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to ColumnOrderPanel.access$500.
 */
final class HClosure6 implements ActionListener {
	private ColumnOrderPanel panel;

	HClosure6(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ColumnOrderPanel.access$500(panel, event);
	}
}
