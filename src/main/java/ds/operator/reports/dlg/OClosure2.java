package ds.operator.reports.dlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class OClosure2 extends WindowAdapter {
	private StorageUsageSelectDialog dialog;

	OClosure2(StorageUsageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		StorageUsageSelectDialog.access$000(dialog, e);
	}
}
