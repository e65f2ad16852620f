/*
 * Paints the bars of a RowList as rectangles on a time axis that maps start to end linearly onto
 * the component width, plus two optional cursors drawn as vertical lines. Each lane is one band of
 * rowHeight pixels, with a separator under every row. Painting writes each bar's pixel rectangle
 * back into the Bar for GanttScrollPane's hit tests. The cursor setters keep start at or before
 * end and tell TimeCursorListeners held in a lazily created list.
 */
package app.chart.gantt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

public final class GanttChart extends JComponent {
    int rowHeight = 20;    // Row height in pixels
    public long start = 0, end = 0;    // Chart timespan in ms since 1970
    /**
     * A value of -1 marks an unset cursor; with a non-negative start it lies outside the span and
     * is not painted.
     */
    private long cursorStart = -1;    // Left cursor pointer
    private long cursorEnd = -1;    // Right cursor pointer
    public Bar selectedBar = null;
    public RowList rows;    // Structure of lanes, etc
    EventListenerList listeners = null;

    public final void setStartCursor(final Date d) {
        final long old = cursorStart;

        if (d != null) {
            // A start later than a set end swaps the two: with end 100 and d 150, the start
            // becomes 100 and setEndCursor(150) moves the end, firing its own change event.
            if (d.getTime() > cursorEnd && cursorEnd != -1) {
                cursorStart = cursorEnd;
                setEndCursor(d);
            } else {
                cursorStart = d.getTime();
            }
        } else {
            cursorStart = -1;
        }
        // Listeners are told only when the value actually changed; the Date passed is the
        // resulting start cursor value, or null when unset.
        if (old != cursorStart) {
            fireStartCursorChanged(cursorStart == -1 ? null : new Date(cursorStart));
            invalidate();
            repaint();
        }
    }

    public final void setEndCursor(final Date d) {
        final long old = cursorEnd;

        if (d != null) {
            // Mirror of the swap in setStartCursor, so an end before a set start becomes the new
            // start.
            if (d.getTime() < cursorStart && cursorStart != -1) {
                cursorEnd = cursorStart;
                setStartCursor(d);
            } else {
                cursorEnd = d.getTime();
            }
        } else {
            cursorEnd = -1;
        }
        if (old != cursorEnd) {
            invalidate();
            repaint();
            fireEndCursorChanged(cursorEnd == -1 ? null : new Date(cursorEnd));
        }
    }

    @Override
    public final void paint(final Graphics gr) {
        final Graphics2D g = (Graphics2D) gr;
        int y = 0;

        if (cursorStart >= start && cursorStart <= end) {
            final int x = toX(cursorStart);
            g.setColor(Color.magenta);
            g.drawLine(x, 0, x, getHeight());
        }
        if (cursorEnd >= start && cursorEnd <= end) {
            final int x = toX(cursorEnd);
            g.setColor(Color.red);
            g.drawLine(x, 0, x, getHeight());
        }
        g.setFont(this.getFont());
        g.setColor(getForeground());
        for (int i = 0; i < rows.rows.size(); i++) {
            final Lanes lanes = rows.getRow(i).lanes;
            for (int j = 0; j < lanes.lanes.size(); j++) {
                final Lane lane = lanes.getLane(j);

                for (int k = 0; k < lane.bars.size(); k++) {
                    final Bar bar = lane.getBar(k);
                    final int bx1 = toX(bar.start);
                    final int bx2 = toX(bar.end);

                    bar.x = bx1;
                    bar.y = y + 2;
                    bar.height = rowHeight - 4;
                    bar.width = bx2 - bx1;

                    g.setPaint(lanes.color);
                    // The raised flag is false for selected bars, so they are drawn sunken.
                    g.fill3DRect(bar.x, bar.y, bar.width, bar.height, !bar.selected);

                    g.setPaint(getForeground());
                    drawClippedString(bx1 + 2, y + 2, bx2 - 2, y + rowHeight - 4, bar.label, g);
                }
                y += rowHeight;
            }
            g.drawLine(0, y, getWidth(), y);
        }
    }

    // Calculates X from time using d_time : time_width = x_offset : getWidth()
    private int toX(long d) {
        // Times are clamped to the span first, so bars reaching past either end are cut at the
        // edge; with start 0, end 1000 and width 500, time 250 gives 125 and time 1200 gives 500.
        if (d > end) {
            d = end;
        }
        if (d < start) {
            d = start;
        }

        final long x = d - start;

        // A zero-length span maps every time to 0 instead of dividing by zero.
        if (end != start) {
            return (int) ((x * getWidth()) / (end - start));
        }
        return 0;
    }

    /**
     * Skips drawing when the box misses the clip or cannot hold even the ellipsis; otherwise drops
     * trailing characters until the text plus ellipsis fits, then centres it horizontally with the
     * baseline half the text height below the box's middle.
     */
    public static final void drawClippedString(final int x1, final int y1, final int x2, final int y2, String str, final Graphics2D g) {
        final FontMetrics fm = g.getFontMetrics();
        g.getClipBounds();
        Rectangle2D bounds;

        if (!g.hitClip(x1, y1, x2 - x1, y2 - y1)) {
            return;
        }
        bounds = fm.getStringBounds("...", g);
        if (bounds.getWidth() > x2 - x1) {
            return;
        }
        bounds = fm.getStringBounds(str, g);
        if (bounds.getWidth() > x2 - x1) {
            do {
                str = str.substring(0, str.length() - 1);
                bounds = fm.getStringBounds(str + "...", g);
            } while (str.length() > 0 && bounds.getWidth() > x2 - x1);
            if (str.length() > 0) {
                str = str + "...";
            }
        }
        if (str.length() > 0) {
            g.drawString(str, (float) (x1 + x2 - bounds.getWidth()) / 2, (float) (y1 + y2 + bounds.getHeight()) / 2);
        }
    }

    // Returns time depending on pixel X position
    public final Date toDate(final int x) {
        // Inverse of toX without clamping, using integer division; with start 0, end 1000 and
        // width 500, x 125 gives time 250, and a zero width makes the division throw
        // ArithmeticException.
        return new Date(start + (x * (end - start) / getWidth()));
    }

    public GanttChart() {
        rows = new RowList();
        setFont(new Font("Dialog", Font.PLAIN, 10));
    }

    /**
     * One list holds both listener kinds; GanttScrollPane reads this field directly to fire bar
     * selection events.
     */
    public final synchronized void addBarSelectionListener (final BarSelectionListener l) {
        if (listeners == null) {
            listeners = new EventListenerList();
        }
        listeners.add(BarSelectionListener.class, l);
    }

    public final synchronized void addTimeCursorListener (final TimeCursorListener l) {
        if (listeners == null) {
            listeners = new EventListenerList();
        }
        listeners.add(TimeCursorListener.class, l);
    }

    private void fireStartCursorChanged(final Date date) {
        if (listeners == null) {
            return;
        }

        final Object _listeners[] = listeners.getListenerList();

        // The listener array alternates class and listener, and walking it from the end calls the
        // most recently added listener first.
        for (int i = _listeners.length - 2; i >= 0; i -= 2) {
            if (_listeners[i] == TimeCursorListener.class) {
                ((TimeCursorListener)_listeners[i+1]).startChanged(date);
            }
        }
    }

    private void fireEndCursorChanged(final Date date) {
        if (listeners == null) {
            return;
        }

        final Object _listeners[] = listeners.getListenerList();

        for (int i = _listeners.length - 2; i >= 0; i -= 2) {
            if (_listeners[i] == TimeCursorListener.class) {
                ((TimeCursorListener)_listeners[i+1]).endChanged(date);
            }
        }
    }

}
