package app.util.table.contextmenu;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints the rows of a page of the printed table on the event thread, on
 * white, and gives the table its own background back.
 */
final class GClosure3 implements Runnable {
    private PrintMenuItem item;
    private Graphics2D g2;
    private Color background;

    GClosure3(PrintMenuItem item, Graphics2D g2, Color background) {
        this.item = item;
        this.g2 = g2;
        this.background = background;
    }

    @Override
    public final void run() {
        item.table.setBackground(Color.white);
        item.table.paint(g2);
        item.table.setBackground(background);
    }
}
