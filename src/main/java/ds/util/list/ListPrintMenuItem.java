package ds.util.list;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import util.DSUtils;
import ds.util.printer.PrintController;
import ds.util.printer.PrintDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 *	description: A menu item that prints a list, showing a progress dialog
 *	while the job runs.
 */
public final class ListPrintMenuItem extends JMenuItem implements ActionListener, Printable {

	// Fields.

	private Frame owner;

	JList list;

	public int pageCount = 0;

	public int currentPage = 0;

	private EventListenerList listeners = null;

	public boolean cancelled;

	public boolean finished;


	// Construction.

	/**
	 *	Construct the Print item given a list to print.
	 */
	public ListPrintMenuItem(Frame owner, JList list) {
		super(Messages.getString("popupmenu.print")); //$NON-NLS-1$
		this.list = list;
		this.owner = owner;
		addActionListener(this);
		HtmlExportUtils.applyMnemonic(this);
	}


	// Printing.

	/**
	 *	Print the list.
	 *	@see java.awt.event.ActionListener
	 */
	public final void actionPerformed(ActionEvent e) {

		try {
		
			// set flags
			this.cancelled = false;	// can be set by the abort button, through the progress dialog
			// A pageCount of -1 tells print() to count the pages when it is first called.
			this.pageCount = -1;
			this.currentPage = 0;

			// set up the print job
			PrintController job = PrintController.getInstance();
			ListPageable pages = new ListPageable(this, job);
			job.pageable = pages;

			// show the print dialog for the job
			PrintDialog dialog = new PrintDialog(this.owner, job);
			dialog.setLocationRelativeTo(this.owner);
			dialog.setOptionsEnabled(false);
			dialog.subtitle = null;
			dialog.show();
			// A nonzero result means the print dialog was accepted; any other result skips
			// printing.
			if (dialog.result != 0) {

				// show the progress window for the job, and run the job
				this.finished = false;
				PrintProgressDialog progress = new PrintProgressDialog(this.owner, this);
				if (this.owner != null)
					progress.setLocation(DSUtils.centeredOffset(this.owner, progress));
				else
					progress.setLocation(DSUtils.centeredOnScreen(progress));
				// The selection is cleared so that highlighted cells do not show up on the
				// printout.
				this.list.getSelectionModel().clearSelection();

				PrintThread printer = new PrintThread(this, "List printing thread", job);
				// The job runs on its own thread because the modal progress dialog below blocks
				// until it is hidden.
				printer.start();
				progress.subtitle = null;
				// This call blocks until stateChanged hides the dialog after the job is cancelled
				// or finished.
				progress.show();
			}
		}
		catch (Exception e2) {
			ExceptionHandler.printException(e2);
		}
	}

	/**
	 *	Find the index just past the last cell that fits on a page starting at the given cell.
	 */
	int findPageEnd(int start, double factor, double height) {
		// The returned index is exclusive and always at least start + 1, so every page advances by
		// at least one cell, even if that cell is taller than the page.
		int nextpage = start;
		ListModel model = this.list.getModel();
		Rectangle bounds;
		do {
			nextpage = nextpage + 1;
			bounds = this.list.getCellBounds(start, nextpage);
		} while (bounds != null && bounds.height * factor < height && nextpage < model.getSize());
		return nextpage;
	}

	/**
	 *	Print the list.
	 *	@see java.awt.print.Printable
	 *
	 *  @param g           - The graphics with which to draw the page.
	 *  @param pageFormat  - The format of the page to draw.
	 *  @param pageIndex   - The page to draw (the first one is 0).
	 *  @return NO_SUCH_PAGE or PAGE_EXISTS.
	 */
	public final int print(Graphics g, PageFormat pageFormat, int pageIndex) {

		// Once cancelled, every later page reports NO_SUCH_PAGE so the printer job stops.
		if (this.cancelled) return Printable.NO_SUCH_PAGE;

		this.currentPage = pageIndex;
		this.notifyListeners(new ChangeEvent(this));
		
		// use try to catch issues out of bounds
		try {

			ListModel model = this.list.getModel();

			// if this is the first page, set up the number of pages
			double factor;
			double pageWidth = pageFormat.getImageableWidth();
			// 30 points are kept at the bottom for the page number, which is drawn at pageHeight +
			// 15.
			double pageHeight = pageFormat.getImageableHeight() - 30;
			factor = pageWidth / this.list.getWidth();
			// Lists that are narrower than the page are not scaled up; factor only ever shrinks
			// them.
			if (factor > 1.0) factor = 1.0;
			if (this.pageCount < 0) {
				int page = 0;
				int start = 0;
				int next = findPageEnd(0, factor, pageHeight);
				while (start < model.getSize()) {
					start = next;
					next = findPageEnd(start, factor, pageHeight);
					page++;
				}
				this.pageCount = page;
				this.notifyListeners(new ChangeEvent(this));
			}

			// don't print more pages than we were told to print
			int start = 0;
			int end = findPageEnd(0, factor, pageHeight);
			// Page boundaries are worked out again from the top for every page, so they match the
			// count made above.
			for (int page = 0; page < pageIndex; page++) {
				start = end;
				end = findPageEnd(start, factor, pageHeight);
			}
			if (start > model.getSize() - 1) return Printable.NO_SUCH_PAGE;

			// set up the graphics that will draw our page and move the origin to the page's top left
			Graphics2D g2d = (Graphics2D) g;
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			g2d.setColor(Color.black);
			g2d.setFont(new Font("Dialog", Font.ITALIC, 10)); //$NON-NLS-1$

			// display the page number
			g2d.drawString(Messages.getFormatted("print.page", String.valueOf(pageIndex + 1)), 0, (int) (pageHeight + 15.0));

			// if the list cells would be too big for the page, scale down to fit
			// SEE: may need to allow spillover to next scaled-down page if one list element is too big by itself

			g2d.scale(factor, factor);

			// push down and up if the first cell sticks out
			Rectangle firstCellBounds = this.list.getCellBounds(0, start);
			Rectangle realCellBounds = this.list.getCellBounds(start, start);
			// getCellBounds(0, start) spans every cell before start plus start itself; taking away
			// the height of start gives the height above this page, shifted up so that start lands
			// at the top.
			double topSlice = -(firstCellBounds.height - realCellBounds.height);
			g2d.translate(0.0, topSlice);
			g2d.getClip();
			// The clip is limited to cells start..end-1, so cells from the next page are not
			// drawn.
			g2d.setClip(new Rectangle2D.Double(0.0, -topSlice, pageWidth / factor, this.list.getCellBounds(start, end - 1).height));

			// run the painting on the awt thread

			Color realBackground = this.list.getBackground();
			// Painting runs on the event thread, and this thread waits until it has finished
			// before the page is reported as existing.
			SwingUtilities.invokeAndWait(new PaintTask(this, g2d, realBackground));
			
			return Printable.PAGE_EXISTS;
		}
		catch (Exception e2) {
			ExceptionHandler.printException(e2);
			// When an error occurs, NO_SUCH_PAGE is returned so the job stops instead of retrying
			// the page.
			return Printable.NO_SUCH_PAGE;	// so it eventually stops trying
		}
	}


	// Change listeners.

	/**
	 * Add a listener to the listener list.
	 * The listener is a ChangeListener.
	 *
	 * @param l the <code>ChangeListener</code> to be added
	 */
	public final synchronized void addChangeListener(ChangeListener l) {
		if (this.listeners == null)
			this.listeners = new EventListenerList();
		this.listeners.add(ChangeListener.class, l);
	}
	
	/**
	 * Remove a listener from the listener list.
	 * The listener should be a ChangeListener.
	 *
	 * @param l the <code>ChangeListener</code> to remove
	 */
	public final synchronized void removeChangeListener(ChangeListener l) {
		if (this.listeners == null) return;
		this.listeners.remove(ChangeListener.class, l);
	}
	
	/*
	 * Notifies this object's <code>ChangeListeners</code> that the print
	 * progress has changed.
	 * @see EventListenerList
	 */
	final void notifyListeners(ChangeEvent changeEvent) {
		if (this.listeners == null) return;
		Object[] listeners = this.listeners.getListenerList();
		// process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) {
				((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
		}
	}

}
