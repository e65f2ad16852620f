package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to ColumnOrderPanel.access$600.
 */
final class HClosure7 implements ActionListener {
	private ColumnOrderPanel panel;

	HClosure7(ColumnOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ColumnOrderPanel.access$600(panel, event);
	}
}
