/*
 * Action listener that sets the panel's dirty flag on every event and never clears it.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure2 implements ActionListener {
	private VcenterRestorePanel panel;

	GClosure2(VcenterRestorePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.dirty = true;
	}
}
