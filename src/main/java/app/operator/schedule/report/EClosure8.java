/*
 * List selection listener holding one ReportSchedulePanel, which passes each value change with
 * that panel to the static ReportSchedulePanel.access$600.
 */
package app.operator.schedule.report;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EClosure8 implements ListSelectionListener {
	private ReportSchedulePanel panel;
	EClosure8(ReportSchedulePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void valueChanged(ListSelectionEvent event) {
		ReportSchedulePanel.access$600(panel, event);
	}
}
