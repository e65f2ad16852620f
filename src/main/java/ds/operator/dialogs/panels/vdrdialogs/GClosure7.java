/*
 * Calls loadSelectedItems on this thread and stores its boolean result in panel.hasData. It then
 * disposes the loading dialog on the event thread.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.SwingUtilities;

final class GClosure7 extends Thread {
	final VcenterRestorePanel panel;

	GClosure7(VcenterRestorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		//Get Selected Items
		panel.hasData = panel.loadSelectedItems();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				panel.loadingDialog.dispose();
			}
		});
	}
}
