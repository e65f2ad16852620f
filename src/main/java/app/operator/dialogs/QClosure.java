/*
 * Window listener that hands each windowClosing event, along with the StatisticsDialog given at
 * construction, to StatisticsDialog.access$000.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class QClosure extends WindowAdapter {

	private StatisticsDialog dialog;

	QClosure(StatisticsDialog _inStatisticsDialog) {
		this.dialog = _inStatisticsDialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		StatisticsDialog.access$000(this.dialog, e);
	}
}
