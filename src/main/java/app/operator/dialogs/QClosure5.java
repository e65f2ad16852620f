/*
 * Action listener that passes each actionPerformed event, together with the StatisticsDialog it
 * was built with, on to StatisticsDialog.access$400.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QClosure5 implements ActionListener {

	private StatisticsDialog dialog;

	QClosure5(StatisticsDialog _inStatisticsDialog) {
		this.dialog = _inStatisticsDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StatisticsDialog.access$400(this.dialog, e);
	}
}
