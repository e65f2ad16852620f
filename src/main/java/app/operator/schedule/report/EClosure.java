/*
 * Ancestor listener holding one ReportSchedulePanel. Only ancestorAdded does work, passing the
 * event and panel to the static ReportSchedulePanel.access$000, while moved and removed events are
 * ignored.
 */
package app.operator.schedule.report;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class EClosure implements AncestorListener {
	private ReportSchedulePanel panel;
	EClosure(ReportSchedulePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void ancestorMoved(AncestorEvent event) {}
	@Override
	public final void ancestorAdded(AncestorEvent event) {
		ReportSchedulePanel.access$000(panel, event);
	}
	@Override
	public final void ancestorRemoved(AncestorEvent event) {}
}
