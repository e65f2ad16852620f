/*
 * Forwards each action event unchanged to VcenterRestorePanel.access$1400, together with the panel
 * given at construction.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure9 implements ActionListener {
	private VcenterRestorePanel panel;

	GClosure9(VcenterRestorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		VcenterRestorePanel.access$1400(panel, e);
	}
}
