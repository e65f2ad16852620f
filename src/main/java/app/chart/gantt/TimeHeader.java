/*
 * Draws time labels above the chart for its start-to-end span, picking the first step in intervals
 * for which width divided by a sample label's width, times the step, covers the span, or whole
 * days beyond the table. Labels sit at multiples of the step counted from the year's start in the
 * default time zone.
 */
package app.chart.gantt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

// Class for drawing time header at the top of GanttChart
public final class TimeHeader extends JComponent {
    private GanttChart chart;
    /**
     * Steps in minutes; the -1 ends the search.
     */
    private static int[] intervals = {1, 5, 10, 15, 30, 60, 120, 360, 520, 24 * 60, -1};

    public TimeHeader(final GanttChart c) {
        super();
        chart = c;
        setFont(chart.getFont());
        final Dimension d = new Dimension(10, 20);

        setPreferredSize(d);
        setMinimumSize(d);
        setSize(d);
    }

    @Override
    public final void paint(final Graphics gr) {
        final Graphics2D g = (Graphics2D) gr;

        g.setFont(getFont());
        g.setPaint(getForeground());
        // Width of a wide sample label
        final int text_width = (int) g.getFontMetrics().getStringBounds("WWWWWW WW:WW", g).getWidth();
        final GregorianCalendar calendar = new GregorianCalendar();
        final Date begin = new Date(chart.start), end = new Date(chart.end);
        // Span in whole minutes; under one minute nothing is drawn.
        final long timespan = (chart.end - chart.start) / (60 * 1000);

        if (timespan == 0) {
            return;
        }

        // Precalculate time interval to be displayed (minutes)
        int i = 0;

        // Example: width 600, label width 80 and a 600-minute span give 450 at step 60 and 900 at
        // 120, so 120 is chosen.
        while (intervals[i] > 0 && (getWidth() * intervals[i]) / text_width < timespan) {
            i++;
        }

        // If no predefined interval fits, use a whole number of days
        int interval;

        if (intervals[i] < 0) {
            // Example: a 20000-minute span with the same widths gives 2666 minutes per label, one
            // whole day, rounded up to two days, 2880 minutes.
            interval = (((int) (timespan * text_width / getWidth() / (24 * 60)) + 1) * (24 * 60));
        } else {
            interval = intervals[i];
        }

        // Scroll time to first full interval
        calendar.setTime(begin);
        // Adding half a step, then rounding up to the next multiple of the step, keeps the first
        // label at least half a step after begin.
        calendar.add(Calendar.MINUTE, interval / 2);

        final int rest = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.HOUR_OF_DAY) * 60 + (calendar.get(Calendar.DAY_OF_YEAR) - 1) * 24 * 60;

        calendar.add(Calendar.MINUTE,interval - rest % interval);
        calendar.set(Calendar.SECOND, 0);

        // Display time labels
        final SimpleDateFormat hour_formatter = new SimpleDateFormat("HH:mm");
        final SimpleDateFormat month_formatter = new SimpleDateFormat("MMM dd");
        int x = (int) (((calendar.getTime().getTime() - begin.getTime()) / 60000) * getWidth() / timespan);

        while (x + text_width / 2 <= getWidth()) {
            String lb;

            // Sub-day steps show hours and minutes except at midnight, which, like daily steps,
            // shows month and day.
            if (interval < 24 * 60 && (calendar.get(Calendar.MINUTE) != 0 || calendar.get(Calendar.HOUR_OF_DAY) != 0)) {
                lb = hour_formatter.format(calendar.getTime());
            } else {
                lb = month_formatter.format(calendar.getTime());
            }

            GanttChart.drawClippedString(x - text_width / 2, 0, x + text_width / 2, getHeight(), lb, g);
            calendar.add(Calendar.MINUTE, interval);
            x = (int) (((calendar.getTime().getTime() - begin.getTime()) / 60000) * getWidth() / timespan);
        }
        g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
    }
}
