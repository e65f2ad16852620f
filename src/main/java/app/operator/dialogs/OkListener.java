/*
 * Handles OK by setting the PriorityDialog's accepted field to 1 before hiding it, so the waiting
 * caller reads 1.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
	private PriorityDialog owner;

	OkListener(PriorityDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.accepted = 1;
		owner.setVisible(false);
		owner.dispose();
	}
}
