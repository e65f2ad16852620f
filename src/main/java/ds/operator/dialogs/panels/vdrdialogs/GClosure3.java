/*
 * Action listener that sets both the panel's dirty and confirmed flags; neither is ever cleared
 * here.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure3 implements ActionListener {
	private VcenterRestorePanel panel;

	GClosure3(VcenterRestorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.dirty = true;
		panel.confirmed = true;
	}
}
