/*
 * Thread whose run only queues task onto the Swing event thread, wrapped by operator repaint,
 * refresh and busy-state calls, so the task itself runs on the event thread.
 */
package ds.operator;

import ds.errmsg.ExceptionHandler;

public final class BackgroundTask extends Thread {
	public BackgroundTask(final DSOperator operator, final Runnable task) {
		this.operator = operator;
		this.task = task;
	}

	public DSOperator operator;
	public Runnable task;

	/**
	 * True before start and after the queued work ends; false from run's start until then, even
	 * when the task throws an Exception.
	 */
	public boolean busy = true;

	@Override
	public final void run() {
		busy = false;
		SwingInvoker.invokeLater(new Runnable() {
			@Override
            public final void run() {
				operator.repaint();
				operator.setRefreshing(false);
				operator.setBusy(true, false);
				try {
					task.run();
				}
				catch (final Exception ex) {
					ExceptionHandler.printException(ex);
				}
				operator.setBusy(false, false);
				busy = true;
			}
		});
	}
}
