/*
 * Paints each row's name centred in a band as tall as that row's lanes, using the chart's
 * rowHeight so bands and separator lines match the chart's rows.
 */
package app.chart.gantt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public final class RowHeader extends JComponent {
    private GanttChart gantt;

    public RowHeader(final GanttChart c)
    {
        super();

        gantt = c;
        setFont(gantt.getFont());
    }

    @Override
    public final void paint(final Graphics gr) {
        final Graphics2D g = (Graphics2D) gr;
        int y = 0;

        g.setFont(getFont());
        g.setPaint(getForeground());
        for (int i = 0; i < gantt.rows.rows.size(); i++) {
            final Row r = gantt.rows.getRow(i);
            final int y2 = y + r.lanes.lanes.size() * gantt.rowHeight;

            GanttChart.drawClippedString(0, y, getWidth(), y2, r.name, g);
            y = y2;
            g.drawLine(0, y, getWidth(), y);
        }
        g.setColor(Color.black);
        // This right-edge line separates header from chart; width minus one keeps it inside the
        // component.
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
    }
}
