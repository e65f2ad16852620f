/*
 * Forwards the window-closing event of a BackupStatisticsDialog to that dialog's static access$000
 * method, doing no handling of its own.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ThresholdCloseListener extends WindowAdapter {
	private BackupStatisticsDialog owner;

	ThresholdCloseListener(BackupStatisticsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		BackupStatisticsDialog.access$000(owner, e);
	}
}
