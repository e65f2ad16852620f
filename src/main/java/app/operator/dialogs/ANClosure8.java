/*
 * Action listener that sends each action event, along with its stored dialog, to the static
 * SystemActivitiesDialog.access$700.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ANClosure8 implements ActionListener {
	
	private SystemActivitiesDialog dialog;

	ANClosure8(SystemActivitiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SystemActivitiesDialog.access$700(dialog, e);
	}

}
