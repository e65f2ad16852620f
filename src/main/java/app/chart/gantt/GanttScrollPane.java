/*
 * Wraps a GanttChart in a scroll pane with a RowHeader on the left and a TimeHeader on top, both
 * drawing from the same chart. Mouse presses and clicks on the chart go to handleMouse, which
 * hit-tests bars against the geometry of the chart's last paint, updates selection, and sets time
 * cursors when empty space is clicked. Selection and cursor events from the chart pass through
 * relay listeners registered in the constructor to this pane's own listeners, while bar activation
 * is fired from here alone. updateSize sets the sizes of all three components from the rows and a
 * caller-given width.
 */
package app.chart.gantt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

// Holder for inner GanttChart component. Redirects mouse input to chart
// methods and derives listeners
public final class GanttScrollPane extends JScrollPane {
    /**
     * Field initializers run before the constructor body, so both headers already hold this chart
     * when they are installed.
     */
    public GanttChart chart = new GanttChart();
    private RowHeader rowHeader = new RowHeader(chart);
    private TimeHeader timeHeader = new TimeHeader(chart);
    EventListenerList listeners = null;

    public GanttScrollPane() {
        super();

        super.setViewportView(chart);
        super.setRowHeaderView(rowHeader);
        super.setColumnHeaderView(timeHeader);

        // Cross-link listeners
        chart.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(final MouseEvent evt) {
                // A single click usually delivers both a press and a click, so handleMouse runs
                // twice; the second pass finds nothing to change and fires no selection event.
                handleMouse(evt);
            }

            @Override
            public final void mouseClicked(final MouseEvent evt) {
                handleMouse(evt);
            }
        });
        // Relay: handleMouse fires the chart's BarSelectionListeners, and this one forwards the
        // bar to listeners added to the pane.
        chart.addBarSelectionListener(new BarSelectionListener() {
            @Override
            public final void barSelected(final Bar bar) {
                if (listeners == null) {
                    return;
                }

                final Object _listeners[] = listeners.getListenerList();

                for (int i = _listeners.length - 2; i >= 0; i -= 2) {
                    if (_listeners[i] == BarSelectionListener.class) {
                        ((BarSelectionListener)_listeners[i+1]).barSelected(bar);
                    }
                }
            }
        });
        // Forwards cursor changes from the chart's setters to the pane's TimeCursorListeners.
        chart.addTimeCursorListener(new TimeCursorListener() {
            @Override
            public final void startChanged(final Date date) {
                if (listeners == null) {
                    return;
                }

                final Object _listeners[] = listeners.getListenerList();

                for (int i = _listeners.length - 2; i >= 0; i -= 2) {
                    if (_listeners[i] == TimeCursorListener.class) {
                        ((TimeCursorListener)_listeners[i+1]).startChanged(date);
                    }
                }
            }

            @Override
            public final void endChanged(final Date date) {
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
        });
    }

    public final void handleMouse(final MouseEvent e) {
        final int mx = e.getX();
        final int my = e.getY();
        boolean rep = false;

        // Check which bar we hit
        chart.selectedBar = null;
        for (int i = 0; i < chart.rows.rows.size(); i++) {
            final Lanes lanes = chart.rows.getRow(i).lanes;
            for (int j = 0; j < lanes.lanes.size(); j++) {
                final Lane lane = lanes.getLane(j);

                for (int k = 0; k < lane.bars.size(); k++) {
                    final Bar bar = lane.getBar(k);

                    // Edges are inclusive: a bar at x 10 with width 20 is hit for mx 10 through 30
                    // and missed at 31.
                    if (bar.x <= mx && bar.width >= mx - bar.x && bar.y <= my && bar.height >= my - bar.y) {
                        chart.selectedBar = bar;
                        if (!bar.selected) {
                            bar.selected = true;
                            rep = true;
                            chart.invalidate();
                        }
                    } else if (bar.selected) {
                        bar.selected = false;
                        rep = true;
                        chart.invalidate();
                    }
                }
            }
        }
        // Selection listeners run only when some bar's flag changed; the bar is null when the
        // click cleared the selection.
        if (rep) {
            chart.repaint();
            final Bar b = chart.selectedBar;    // Allow null

            if (chart.listeners != null) {
                final Object _listeners[] = chart.listeners.getListenerList();

                for (int i = _listeners.length - 2; i >= 0; i -= 2) {
                    if (_listeners[i] == BarSelectionListener.class) {
                        ((BarSelectionListener)_listeners[i+1]).barSelected(b);
                    }
                }
            }
        }
        // Cursors move only when no bar was hit: button 1 sets the start, button 2 or 3 sets the
        // end, at the time under the pointer.
        if (chart.selectedBar == null) {
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                chart.setStartCursor(chart.toDate(e.getX()));
            }
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 || (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                chart.setEndCursor(chart.toDate(e.getX()));
            }
        }

        // Checking for the press keeps a double click from firing activation again on its click
        // event; the bar is null when empty space was double-pressed.
        if (e.getClickCount() >= 2 && e.getID() == MouseEvent.MOUSE_PRESSED) {
            final Bar b = chart.selectedBar;    // Allow null

            if (listeners != null) {
                final Object _listeners[] = listeners.getListenerList();

                for (int i = _listeners.length - 2; i >= 0; i -= 2) {
                    if (_listeners[i] == BarActivationListener.class) {
                        ((BarActivationListener)_listeners[i + 1]).barActivated(b);
                    }
                }
            }
        }
    }

    /**
     * Needs rowHeader to be displayable, since getGraphics returns null otherwise. Height is
     * rowHeight times the lane count summed over rows; header width is 10 pixels plus a row name's
     * width, taken whenever a name is wider than the current header width.
     */
    public final void updateSize(final int width) {
        Dimension d;
        int height = 0;
        int h_width = 0;
        final Graphics2D g = (Graphics2D) rowHeader.getGraphics();

        g.setFont(rowHeader.getFont());
        final FontMetrics fm = g.getFontMetrics();

        for (int i = 0; i < chart.rows.rows.size(); i++) {
            final Row row = chart.rows.getRow(i);

            height += chart.rowHeight * row.lanes.lanes.size();
            final Rectangle2D bounds = fm.getStringBounds(row.name, g);

            if (bounds.getWidth() > h_width) {
                h_width = 10 + (int) bounds.getWidth();
            }
        }

        // Preferred, minimum, maximum and actual size all get the same value, and the width given
        // here sets the time scale used by toX and TimeHeader.
        d = chart.getSize();
        d.height = height;
        d.width = width;
        chart.setPreferredSize(d);
        chart.setMinimumSize(d);
        chart.setMaximumSize(d);
        chart.setSize(d);

        d = rowHeader.getSize();
        d.height = height;
        d.width = h_width;
        rowHeader.setPreferredSize(d);
        rowHeader.setMinimumSize(d);
        rowHeader.setMaximumSize(d);
        rowHeader.setSize(d);

        // The time header keeps its current height and only takes the chart's width.
        d = timeHeader.getSize();
        d.width = width;
        timeHeader.setPreferredSize(d);
        timeHeader.setMinimumSize(d);
        timeHeader.setMaximumSize(d);
        timeHeader.setSize(d);

        doLayout();
        invalidate();
        repaint();
    }

    public final synchronized void addBarSelectionListener (final BarSelectionListener l) {
        if (listeners == null) {
            listeners = new EventListenerList();
        }
        listeners.add(BarSelectionListener.class, l);
    }

    public final synchronized void addBarActivationListener (final BarActivationListener l) {
        if (listeners == null) {
            listeners = new EventListenerList();
        }
        listeners.add(BarActivationListener.class, l);
    }

    public final synchronized void addTimeCursorListener (final TimeCursorListener l) {
        if (listeners == null) {
            listeners = new EventListenerList();
        }
        listeners.add(TimeCursorListener.class, l);
    }

}
