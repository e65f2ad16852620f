/*
 * Action listener that passes each actionPerformed event, together with the StatisticsDialog it
 * was built with, on to StatisticsDialog.access$200.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QClosure3 implements ActionListener {

	private StatisticsDialog dialog;

	QClosure3(StatisticsDialog _inStatisticsDialog) {
		this.dialog = _inStatisticsDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StatisticsDialog.access$200(this.dialog, e);
	}
}
