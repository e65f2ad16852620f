/*
 * Action listener that forwards each action event, with its stored dialog, to
 * CustomerEditDialog.access$400.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AQClosure5 implements ActionListener {
	
	private CustomerEditDialog dialog;

	AQClosure5(CustomerEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		CustomerEditDialog.access$400(dialog, e);
	}

}
