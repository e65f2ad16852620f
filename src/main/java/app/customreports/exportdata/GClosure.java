package app.customreports.exportdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to DatasetNamePanel.access$000.
 */
final class GClosure implements ActionListener {
	private DatasetNamePanel panel;

	GClosure(DatasetNamePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		DatasetNamePanel.access$000(panel, event);
	}
}
