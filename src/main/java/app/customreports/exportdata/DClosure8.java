package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to SelectColumnsPanel.access$700.
 */
final class DClosure8 implements ActionListener {
	private SelectColumnsPanel panel;

	DClosure8(SelectColumnsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SelectColumnsPanel.access$700(panel, event);
	}
}
