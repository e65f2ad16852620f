package ds.util.table.allsorter;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * the small triangle a sorted column shows in its header.
 */
public final class SortArrow extends JComponent {
    /**
     * space kept free around the triangle
     */
    public Insets insets = new Insets(0, 0, 0, 0);

    /**
     * 1 points up (ascending), 2 points down (descending), anything else paints nothing
     */
    public int order = -1;

    @Override
    protected final void paintComponent(Graphics g) {
        int left = insets.left;
        int top = insets.top;
        int right = getWidth() - insets.right - 1;
        int bottom = getHeight() - insets.bottom - 1;
        int mid = (left + right) / 2;
        g.setColor(getForeground());
        if (order == 1) {
            g.fillPolygon(new int[] { left, mid, right }, new int[] { bottom, top, bottom }, 3);
        }
        else if (order == 2) {
            g.fillPolygon(new int[] { left, mid, right }, new int[] { top, bottom, top }, 3);
        }
    }
}
