/*
 * Action listener that passes each action event and its stored dialog to
 * SystemStatusDialog.access$500.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class APClosure2 implements ActionListener {
	
	private SystemStatusDialog dialog;

	APClosure2(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemStatusDialog.access$500(dialog, e);
	}

}
