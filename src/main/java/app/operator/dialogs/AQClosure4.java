/*
 * Action listener that hands each action event, with its stored dialog, to
 * CustomerEditDialog.access$300.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AQClosure4 implements ActionListener {
	
	private CustomerEditDialog dialog;

	AQClosure4(CustomerEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		CustomerEditDialog.access$300(dialog, e);
	}

}
