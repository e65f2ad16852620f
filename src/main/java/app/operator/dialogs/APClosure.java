/*
 * Runnable whose run calls refresh on the SystemStatusDialog given to its constructor.
 */
package app.operator.dialogs;

final class APClosure implements Runnable {
	
	private SystemStatusDialog dialog;

	APClosure(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.refresh();
	}

}
