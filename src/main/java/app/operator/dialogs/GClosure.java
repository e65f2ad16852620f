/*
 * Listens for list selection changes and calls EventLogDialog.access$000 with its dialog once a
 * change settles, skipping events still adjusting.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class GClosure implements ListSelectionListener {
	private EventLogDialog dialog;

	GClosure(EventLogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			EventLogDialog.access$000(dialog);
		}
	}
}
