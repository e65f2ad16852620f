/*
 * Forwards each action event, together with its EventLogDialog, to EventLogDialog.access$400; it
 * keeps no other state.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure7 implements ActionListener {
	private EventLogDialog dialog;

	GClosure7(EventLogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		EventLogDialog.access$400(dialog, event);
	}
}
