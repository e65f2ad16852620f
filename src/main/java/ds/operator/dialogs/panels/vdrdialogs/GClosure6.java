/*
 * Runnable that sets the loading dialog's datacenter message, formatted with
 * panel.currentDatacenter as it stands when run.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import ds.errmsg.Messages;

final class GClosure6 implements Runnable {
	private VcenterRestorePanel panel;

	GClosure6(VcenterRestorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.loadingDialog.setMessage(Messages.getFormatted("dialog.rvdrconfig.vcenter.loading.datacenter.ip", panel.currentDatacenter));
	}
}
