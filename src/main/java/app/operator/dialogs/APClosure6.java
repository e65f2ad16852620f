/*
 * Window adapter that, when the window is closing, passes the event and its dialog to
 * SystemStatusDialog.access$000.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class APClosure6 extends WindowAdapter {
	
	private SystemStatusDialog dialog;

	APClosure6(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		SystemStatusDialog.access$000(dialog, e);
	}

}
