/*
 * Forwards each action event, together with its EventLogDialog, to EventLogDialog.access$600; it
 * keeps no other state.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure9 implements ActionListener {
	private EventLogDialog dialog;

	GClosure9(EventLogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		EventLogDialog.access$600(dialog, event);
	}
}
