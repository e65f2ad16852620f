/*
 * Action listener that hands each action event, with its stored dialog, to
 * SystemStatusDialog.access$300.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class APClosure9 implements ActionListener {
	
	private SystemStatusDialog dialog;

	APClosure9(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemStatusDialog.access$300(dialog, e);
	}

}
