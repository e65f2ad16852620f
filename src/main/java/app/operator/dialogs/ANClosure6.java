/*
 * Action listener that hands every action event and its stored dialog to the static
 * SystemActivitiesDialog.access$500.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ANClosure6 implements ActionListener {
	
	private SystemActivitiesDialog dialog;

	ANClosure6(SystemActivitiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemActivitiesDialog.access$500(dialog, e);
	}

}
