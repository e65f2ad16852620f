/*
 * Forwards each action event, unchanged, to the owning BackupStatisticsDialog through its static
 * access$200 method, with no handling of its own.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThresholdOkListener implements ActionListener {
	private BackupStatisticsDialog owner;

	ThresholdOkListener(BackupStatisticsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BackupStatisticsDialog.access$200(owner, e);
	}
}
