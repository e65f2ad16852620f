/*
 * Runs VcenterRestorePanel's loading sequence on a background thread. It calls
 * VcenterRestorePanel.access$100 through access$400 in order, updating loadingDialog's message
 * between steps. If panel.failed is then true, it disposes the dialog and stops. Otherwise
 * access$500, access$600 with panel.configId and access$700 run before the dialog is disposed.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import ds.errmsg.Messages;

import javax.swing.SwingUtilities;

final class GClosure extends Thread {
	final VcenterRestorePanel panel;

	GClosure(VcenterRestorePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void run() {
		// Each loading step runs on this thread; progress messages are shown on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				panel.loadingDialog.setMessage(Messages.getString("dialog.rvdrconfig.vcenter.loading.restore.panel"));
			}
		});
		
		VcenterRestorePanel.access$100(panel);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				panel.loadingDialog.setMessage(Messages.getString("dialog.rvdrconfig.vcenter.loading.vdr.panel"));
			}
		});

		VcenterRestorePanel.access$200(panel);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				panel.loadingDialog.setMessage(Messages.getString("dialog.rvdrconfig.vcenter.loading.check.connection"));
			}
		});

		VcenterRestorePanel.access$300(panel);
		VcenterRestorePanel.access$400(panel);
		
		//Check if something has failed.
		if (panel.failed) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public final void run() {
					panel.loadingDialog.dispose();
				}
			});
			// This return skips the later steps and the reset of dirty, so dirty keeps its earlier
			// value.
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				panel.loadingDialog.setMessage(Messages.getString("dialog.rvdrconfig.vcenter.loading.esx.panel.plain"));
			}
		});
			
		VcenterRestorePanel.access$500(panel);
		VcenterRestorePanel.access$600(panel, panel.configId);
		VcenterRestorePanel.access$700(panel);
		// Reached only on the path where failed was false after access$400.
		panel.dirty = false;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				panel.loadingDialog.dispose();
			}
		});
	}
}
