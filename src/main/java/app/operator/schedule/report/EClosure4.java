/*
 * Action listener holding one ReportSchedulePanel, which passes each event with that panel to the
 * static ReportSchedulePanel.access$200.
 */
package app.operator.schedule.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EClosure4 implements ActionListener {
	private ReportSchedulePanel panel;
	EClosure4(ReportSchedulePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		ReportSchedulePanel.access$200(panel, event);
	}
}
