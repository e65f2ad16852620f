/*
 * Action listener that forwards each action event, with the dialog given at construction, to
 * SystemActivitiesDialog.access$600.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ANClosure7 implements ActionListener {
	
	private SystemActivitiesDialog dialog;

	ANClosure7(SystemActivitiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemActivitiesDialog.access$600(dialog, e);
	}

}
