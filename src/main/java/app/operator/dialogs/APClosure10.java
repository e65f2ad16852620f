/*
 * Action listener that forwards each action event, with its stored dialog, to
 * SystemStatusDialog.access$400.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class APClosure10 implements ActionListener {
	
	private SystemStatusDialog dialog;

	APClosure10(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemStatusDialog.access$400(dialog, e);
	}

}
