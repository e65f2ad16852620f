/*
 * Passes mouse clicks with its EventLogDialog to EventLogDialog.access$200; other mouse events do
 * nothing.
 */
package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GClosure5 extends MouseAdapter {
	private EventLogDialog dialog;

	GClosure5(EventLogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		EventLogDialog.access$200(dialog, event);
	}
}
