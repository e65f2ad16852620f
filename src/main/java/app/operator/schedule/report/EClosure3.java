/*
 * Action listener holding one ReportSchedulePanel, which passes each event with that panel to the
 * static ReportSchedulePanel.access$100.
 */
package app.operator.schedule.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EClosure3 implements ActionListener {
	private ReportSchedulePanel panel;
	EClosure3(ReportSchedulePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		ReportSchedulePanel.access$100(panel, event);
	}
}
