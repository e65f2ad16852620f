/*
 * Action listener holding one BackupSetReportSelectPanel, which passes each event with that panel
 * to the static BackupSetReportSelectPanel.access$100.
 */
package app.operator.schedule.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure2 implements ActionListener {
	private BackupSetReportSelectPanel panel;
	DClosure2(BackupSetReportSelectPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		BackupSetReportSelectPanel.access$100(panel, event);
	}
}
