package ds.operator.reports.dlg;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class OClosure5 implements ActionListener {
	private StorageUsageSelectDialog dialog;

	OClosure5(StorageUsageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		StorageUsageSelectDialog.access$300(dialog, e);
	}
}
