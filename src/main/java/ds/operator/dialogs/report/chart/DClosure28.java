/*
 * Turns a chart point whose label is an OrderRecord into text that shows packageCount in
 * mebibytes, followed by the MB unit string.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure28 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure28(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      OrderRecord record = (OrderRecord)point.label;
      this.format.setMaximumFractionDigits(2);
      // Divides by 2^20 in floating point, so a packageCount of 6291456 shows as 6 and 786432
      // shows as 0.75.
      return Messages.getString("table.storagesummary.online.backup") + ": " + this.format.format(record.packageCount / 1048576.0D) + " " + Messages.getString("common.mb");
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
