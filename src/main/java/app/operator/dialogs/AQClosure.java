/*
 * Window adapter that, on window closing, passes the event and its stored dialog to
 * CustomerEditDialog.access$000.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AQClosure extends WindowAdapter {
	
	private CustomerEditDialog dialog;

	AQClosure(CustomerEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		CustomerEditDialog.access$000(dialog, e);
	}

}
