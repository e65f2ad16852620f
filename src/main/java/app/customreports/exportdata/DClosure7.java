package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to SelectColumnsPanel.access$600.
 */
final class DClosure7 implements ActionListener {
	private SelectColumnsPanel panel;

	DClosure7(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SelectColumnsPanel.access$600(panel, event);
	}
}
