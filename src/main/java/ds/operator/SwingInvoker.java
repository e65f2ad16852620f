/*
 * Static helpers that post work to the Swing event thread: writing a status string into the shared
 * DSOperator.instance view, queuing any Runnable, or setting the operator's busy flags.
 */
package ds.operator;

public final class SwingInvoker {
	private static java.util.Date lastUpdate;

	static {
		lastUpdate = new java.util.Date(0L);
	}

	public static final void updateStatus(final String status, final boolean force) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				DSOperator.instance.view.status = status;
				DSOperator.instance.view.repaint();
			}
		});
		// Set on the caller's thread right after queuing, so it can be newer than the status shown
		// on screen.
		lastUpdate = new java.util.Date();
	}

	public static final void invokeLater(final Runnable runnable) {
		javax.swing.SwingUtilities.invokeLater(runnable);
	}

	public static final void invokeDefault() {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				DSOperator.instance.setBusy(false, false);
			}
		});
	}

	public static final void invokeAll() {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				DSOperator.instance.setBusy(true, true);
			}
		});
	}

}
