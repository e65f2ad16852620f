/*
 * Handles the Cancel button of a PriorityDialog by setting its accepted field to 0, then hiding
 * and disposing the dialog.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private PriorityDialog owner;

	CancelListener(PriorityDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.accepted = 0;
		owner.setVisible(false);
		owner.dispose();
	}
}
