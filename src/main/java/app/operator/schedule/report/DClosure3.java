/*
 * Action listener holding one BackupSetReportSelectPanel, which passes each event with that panel
 * to the static BackupSetReportSelectPanel.access$200.
 */
package app.operator.schedule.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure3 implements ActionListener {
	private BackupSetReportSelectPanel panel;
	DClosure3(BackupSetReportSelectPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		BackupSetReportSelectPanel.access$200(panel, event);
	}
}
