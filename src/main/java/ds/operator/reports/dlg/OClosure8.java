package ds.operator.reports.dlg;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class OClosure8 implements ActionListener {
	private StorageUsageSelectDialog dialog;

	OClosure8(StorageUsageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		StorageUsageSelectDialog.access$600(dialog, e);
	}
}
