/*
 * Turns a chart point whose label is a Metric into text that shows Metric.value as a plain number,
 * with a trailing space.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure20 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure20(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      // A point whose label is not a Metric throws ClassCastException here.
      Metric metric = (Metric)point.label;
      // The two-digit limit changes the passed-in NumberFormat object itself; a value of 42 still
      // prints as 42.
      this.format.setMaximumFractionDigits(2);
      return Messages.getString("table.storagesummary.inc.files") + ": " + this.format.format(metric.value) + " ";
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
