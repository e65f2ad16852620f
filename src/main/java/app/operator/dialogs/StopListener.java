/*
 * Passes each action event, unchanged, to the owning SetDefaultsQuotaDialog through its static
 * access$2600 method and does nothing else.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener {
	private SetDefaultsQuotaDialog owner;

	StopListener(SetDefaultsQuotaDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		SetDefaultsQuotaDialog.access$2600(owner, e);
	}
}
