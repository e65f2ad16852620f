/*
 * Action listener that passes each action event and its stored dialog to
 * CustomerEditDialog.access$200.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AQClosure3 implements ActionListener {
	
	private CustomerEditDialog dialog;

	AQClosure3(CustomerEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		CustomerEditDialog.access$200(dialog, e);
	}

}
