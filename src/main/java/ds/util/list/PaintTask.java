package ds.util.list;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 *	hidden: nested class
 */
final class PaintTask implements Runnable {

	// Fields.

	private ListPrintMenuItem listMenuItem;

	private Graphics2D graphics;

	private Color background;


	// Construction.

	/**
	 *	Construct a paint task for the awt thread.
	 */
	PaintTask(ListPrintMenuItem listMenuItem, Graphics2D graphics, Color background) {
		super();
		this.listMenuItem = listMenuItem;
		this.graphics = graphics;
		this.background = background;
	}


	// Runnable.

	public final void run() {
		// The list is printed on a white background, and its own background is put back after the
		// paint.
		this.listMenuItem.list.setBackground(Color.white);
		this.listMenuItem.list.print(this.graphics);
		this.listMenuItem.list.setBackground(this.background);
	}

}
