/*
 * Action listener that forwards each action event, with its stored dialog, to
 * CustomerEditDialog.access$100.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AQClosure2 implements ActionListener {
	
	private CustomerEditDialog dialog;

	AQClosure2(CustomerEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		CustomerEditDialog.access$100(dialog, e);
	}

}
