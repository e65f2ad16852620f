package app.operator.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that passes each action event, with its owning schedule dialog, to
 * ScheduleDialog.access$800.
 */
final class EClosure6 implements ActionListener {
	private ScheduleDialog owner;

	EClosure6(ScheduleDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ScheduleDialog.access$800(owner, e);
	}
}
