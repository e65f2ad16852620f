/*
 * Runs the controller's printPages on its own thread, then marks the menu item finished and
 * notifies its listeners so the progress dialog can hide itself.
 */
package ds.util.list;

import ds.errmsg.ExceptionHandler;

import javax.swing.event.ChangeEvent;

import ds.util.printer.PrintController;

/**
 *	hidden
 */
final class PrintThread extends Thread {

	// Fields.

	private ListPrintMenuItem listMenuItem;

	private PrintController printJob;


	// Construction.

	PrintThread(ListPrintMenuItem listMenuItem, String name, PrintController job) {
		super(name);
		this.listMenuItem = listMenuItem;
		this.printJob = job;
	}


	// Thread method.

	public final void run() {
		try {
			this.printJob.printPages();
		}
		catch (Exception e) {
			ExceptionHandler.printException(e);
		}
		// Set even when printing throws, so the modal progress dialog still closes.
		this.listMenuItem.finished = true;
		this.listMenuItem.notifyListeners(new ChangeEvent(this));
	}

}
