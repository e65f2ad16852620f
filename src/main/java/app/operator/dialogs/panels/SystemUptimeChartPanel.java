package app.operator.dialogs.panels;

import wire.api.TimedRecord;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import messaging.api.abstractapi.MessageHandler;
import app.chart.BarChartPanel;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import app.chart.base.Series;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;

/**
 * The system's up time of the current month as a chart: per day, the minutes the system was not
 * running or was rebooting, from the same events as the grid of SystemUptimePanel.
 */
public final class SystemUptimeChartPanel extends JPanel implements ChartLabelProvider {
    final MessageHandler api;
    final Dialog owner;
    private BarChartPanel chart = new BarChartPanel();
    private Series downtime = new Series();

    public SystemUptimeChartPanel(Dialog owner, MessageHandler api) {
        this.owner = owner;
        this.api = api;
        setLayout(new BorderLayout());
        downtime.formatter = this;
        chart.setLabelFormat(this);
        add(new JScrollPane(chart), BorderLayout.CENTER);
        load();
    }

    final void load() {
        GregorianCalendar start = SystemUptimePanel.monthStart(new java.util.Date());
        try {
            ArrayList events = SystemUptimePanel.monthEvents(owner, api, start);
            if (events == null)
                return;
            int days = start.getActualMaximum(Calendar.DAY_OF_MONTH);
            double[] minutes = new double[days];
            for (int i = 0; i < events.size(); i++) {
                TimedRecord event = (TimedRecord) events.get(i);
                // Only down time counts: not running, or rebooting; error-only events do not.
                if (event.amount <= 0 || event.openedAt == null || event.closedAt == null)
                    continue;
                GregorianCalendar day = (GregorianCalendar) start.clone();
                for (int d = 0; d < days; d++) {
                    long from = Math.max(day.getTimeInMillis(), event.openedAt.getTime());
                    day.add(Calendar.DAY_OF_MONTH, 1);
                    long to = Math.min(day.getTimeInMillis(), event.closedAt.getTime());
                    if (to > from)
                        minutes[d] += (to - from) / 60000L;
                }
            }
            DataPoint[] points = new DataPoint[days];
            for (int d = 0; d < days; d++)
                points[d] = new DataPoint(minutes[d], Integer.valueOf(d + 1));
            chart.removeSeries(downtime);
            downtime.points.clear();
            downtime.addPoints(points);
            chart.addSeries(downtime);
            chart.repaint();
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    public final String format(DataPoint point) {
        return point.label + ": " + (long) point.value + " " + Messages.getString("common.short.minutes");
    }

    public final String format(long index) {
        return String.valueOf(index + 1);
    }
}
