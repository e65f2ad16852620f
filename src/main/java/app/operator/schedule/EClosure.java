/*
 * Keeps the schedule dialog's edit and delete buttons in step with the table selection and hands
 * the selected model row to the dialog.
 */
package app.operator.schedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EClosure implements ListSelectionListener {
	private ScheduleDialog dialog;

	EClosure(ScheduleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		// The table is sorted, so the view row is translated to its row in the underlying model.
		int row = dialog.scheduleSorter.convertRowIndexToModel(dialog.scheduleTable.getSelectedRow());

		dialog.editButton.setEnabled(row >= 0);
		dialog.deleteButton.setEnabled(row >= 0);

		ScheduleDialog.access$400(dialog, row);
	}
}
