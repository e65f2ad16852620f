/*
 * Forwards each action event, unchanged, to the owning BackupStatisticsDialog through its static
 * access$600 method, with no handling of its own.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThresholdClearListener implements ActionListener {
	private BackupStatisticsDialog owner;

	ThresholdClearListener(BackupStatisticsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BackupStatisticsDialog.access$600(owner, e);
	}
}
