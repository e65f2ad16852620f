/*
 * Forwards every Swing change event to the owning BackupStatisticsDialog through its static
 * access$100 method, doing no handling of its own.
 */
package app.operator.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ThresholdChangeListener implements ChangeListener {
	private BackupStatisticsDialog owner;

	ThresholdChangeListener(BackupStatisticsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		BackupStatisticsDialog.access$100(owner, e);
	}
}
