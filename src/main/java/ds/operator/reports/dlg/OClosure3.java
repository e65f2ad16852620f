package ds.operator.reports.dlg;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class OClosure3 implements ActionListener {
	private StorageUsageSelectDialog dialog;

	OClosure3(StorageUsageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		StorageUsageSelectDialog.access$100(dialog, e);
	}
}
