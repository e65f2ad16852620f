/*
 * Runnable that sets the loading dialog's ESX message, formatted with panel.currentDatacenter as
 * it stands when run.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import ds.errmsg.Messages;

final class GClosure4 implements Runnable {
	private VcenterRestorePanel panel;

	GClosure4(VcenterRestorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.loadingDialog.setMessage(Messages.getFormatted("dialog.rvdrconfig.vcenter.loading.esx.panel.ip",
				panel.currentDatacenter));
	}
}
