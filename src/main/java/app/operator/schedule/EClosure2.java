package app.operator.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that passes each click event, with its owning schedule dialog, to
 * ScheduleDialog.access$1300.
 */
final class EClosure2 extends MouseAdapter {
	private ScheduleDialog owner;

	EClosure2(ScheduleDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		ScheduleDialog.access$1300(owner, e);
	}
}
