/*
 * Turns a chart point whose label is an OrderRecord into text that shows taxTotal converted to
 * mebibytes, followed by the MB unit string.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure19 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure19(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      OrderRecord record = (OrderRecord)point.label;
      this.format.setMaximumFractionDigits(2);
      // Divides by 1048576, which is 2^20, in floating point, so a taxTotal of 3145728 shows as 3
      // and 1572864 shows as 1.5.
      return Messages.getString("StorageSummary.chart.dssize") + ": " + this.format.format(record.taxTotal / 1048576.0D) + " " + Messages.getString("common.mb");
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
