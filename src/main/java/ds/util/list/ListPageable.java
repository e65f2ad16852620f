/*
 * Supplies the page count, page format and painter for printing a list. getNumberOfPages splits
 * the list into pages the same way ListPrintMenuItem.print does, by repeatedly calling
 * findPageEnd, and stores the count on the menu item. Every page uses the controller's single
 * format and the menu item itself as its Printable.
 */
package ds.util.list;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.ListModel;

import ds.util.printer.PrintController;

/**
 *	hidden: nested class
 */
final class ListPageable implements Pageable {

	// Fields.

	private ListPrintMenuItem listMenuItem;

	private PrintController printJob;


	// Construction.
	
	/**
	 *	Construct a pageable associated with a list being printed.
	 */
	ListPageable(ListPrintMenuItem listMenuItem, PrintController job) {
		super();
		this.listMenuItem = listMenuItem;
		this.printJob = job;
	}


	// Pageable.

	public final int getNumberOfPages() {
		ListPrintMenuItem listPrintMenuItem = this.listMenuItem;
		PageFormat pageFormat = this.printJob.getPageFormat();
		ListPrintMenuItem instance = listPrintMenuItem;
		ListModel model = instance.list.getModel();
		double factor;
		double pageWidth = pageFormat.getImageableWidth();
		double pageHeight = pageFormat.getImageableHeight() - 30;
		// For example, a 450-wide printable area and a 900-wide list give a factor of 0.5; a
		// narrower list gives more than 1 and is clamped so it is never enlarged.
		factor = pageWidth / instance.list.getWidth();
		if (factor > 1.0) factor = 1.0;
		int page = 0;
		int start = 0;
		int next = instance.findPageEnd(0, factor, pageHeight);
		while (start < model.getSize()) {
			start = next;
			next = instance.findPageEnd(start, factor, pageHeight);
			page++;
		}
		// An empty model gives 0 pages; once the count is set here, print sees a non-negative
		// pageCount and skips recounting.
		instance.pageCount = page;
		return instance.pageCount;
	}

	public final PageFormat getPageFormat(int pageIndex) {
		return this.printJob.getPageFormat();
	}

	public final Printable getPrintable(int pageIndex) {
		return this.listMenuItem;
	}

}
