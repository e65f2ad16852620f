package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to SelectColumnsPanel.access$500.
 */
final class DClosure6 implements ActionListener {
	private SelectColumnsPanel panel;

	DClosure6(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SelectColumnsPanel.access$500(panel, event);
	}
}
