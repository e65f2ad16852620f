/*
 * Action listener that passes each action event and its stored dialog to
 * SystemStatusDialog.access$200.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class APClosure8 implements ActionListener {
	
	private SystemStatusDialog dialog;

	APClosure8(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemStatusDialog.access$200(dialog, e);
	}

}
