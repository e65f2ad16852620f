package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to DataSelectPanel.access$200.
 */
final class EClosure3 implements ActionListener {
	private DataSelectPanel panel;

	EClosure3(DataSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		DataSelectPanel.access$200(panel, event);
	}
}
