package app.customreports.exportdata;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes item changes to DataSelectPanel.access$000.
 */
final class EClosure implements ItemListener {
	private DataSelectPanel panel;

	EClosure(DataSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		DataSelectPanel.access$000(panel, event);
	}
}
