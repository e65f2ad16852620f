/*
 * When a PriorityDialog's window is closed from its frame, this sets accepted to 0 exactly as
 * Cancel does, then hides and disposes the dialog.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseDialogListener extends WindowAdapter {
	private PriorityDialog owner;

	CloseDialogListener(PriorityDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		owner.accepted = 0;
		owner.setVisible(false);
		owner.dispose();
	}
}
