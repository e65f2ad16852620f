/*
 * Forwards the window-closing event of a SetDefaultsQuotaDialog to that dialog's static
 * access$2200 method, doing no handling of its own.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseMonitorListener extends WindowAdapter {
	private SetDefaultsQuotaDialog owner;

	CloseMonitorListener(SetDefaultsQuotaDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void windowClosing(WindowEvent e) {
		SetDefaultsQuotaDialog.access$2200(owner, e);
	}
}
