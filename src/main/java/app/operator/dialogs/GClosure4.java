/*
 * Passes window-closing events with its EventLogDialog to EventLogDialog.access$100; other window
 * events do nothing.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GClosure4 extends WindowAdapter {
	private EventLogDialog dialog;

	GClosure4(EventLogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		EventLogDialog.access$100(dialog, event);
	}
}
