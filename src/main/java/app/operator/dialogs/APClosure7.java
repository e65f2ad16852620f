/*
 * Action listener that forwards each action event, with its stored dialog, to
 * SystemStatusDialog.access$100.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class APClosure7 implements ActionListener {
	
	private SystemStatusDialog dialog;

	APClosure7(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemStatusDialog.access$100(dialog, e);
	}

}
