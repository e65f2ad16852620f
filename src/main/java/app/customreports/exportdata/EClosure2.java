package app.customreports.exportdata;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes item changes to DataSelectPanel.access$100.
 */
final class EClosure2 implements ItemListener {
	private DataSelectPanel panel;

	EClosure2(DataSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		DataSelectPanel.access$100(panel, event);
	}
}
