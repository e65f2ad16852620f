/*
 * Selection listener that calls initialize on its SystemStatusDialog once a selection change
 * settles, ignoring events still flagged as adjusting.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class APClosure3 implements ListSelectionListener {
	
	private SystemStatusDialog dialog;

	APClosure3(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			dialog.initialize();
		}
	}

}
