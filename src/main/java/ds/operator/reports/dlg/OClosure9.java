package ds.operator.reports.dlg;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class OClosure9 implements ActionListener {
	private StorageUsageSelectDialog dialog;

	OClosure9(StorageUsageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		StorageUsageSelectDialog.access$700(dialog, e);
	}
}
