/*
 * Change listener that passes each stateChanged event, together with the StatisticsDialog it was
 * built with, on to StatisticsDialog.access$100.
 */
package app.operator.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class QClosure2 implements ChangeListener {

	private StatisticsDialog dialog;

	QClosure2(StatisticsDialog _inStatisticsDialog) {
		this.dialog = _inStatisticsDialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		StatisticsDialog.access$100(this.dialog, e);
	}
}
