/*
 * Turns a chart point whose label is a Metric into text that shows Metric.value in mebibytes,
 * followed by the MB unit string.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure25 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure25(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      Metric metric = (Metric)point.label;
      this.format.setMaximumFractionDigits(2);
      // Divides by 2^20 in floating point, so a value of 10485760 gives 10 and 2097152 gives 2.
      return Messages.getString("table.storagesummary.inc.transmitted") + ": " + this.format.format(metric.value / 1048576.0D) + " " + Messages.getString("common.mb");
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
