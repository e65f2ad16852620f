/*
 * Action listener that passes each action event, together with the dialog it was built with, to
 * SystemActivitiesDialog.access$400.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ANClosure5 implements ActionListener {
	
	private SystemActivitiesDialog dialog;

	ANClosure5(SystemActivitiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemActivitiesDialog.access$400(dialog, e);
	}

}
