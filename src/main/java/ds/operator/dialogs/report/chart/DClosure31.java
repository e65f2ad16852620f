/*
 * Turns a chart point whose label is an OrderRecord into text that shows weightGrams in mebibytes,
 * followed by the MB unit string.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure31 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure31(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      OrderRecord record = (OrderRecord)point.label;
      this.format.setMaximumFractionDigits(2);
      // Divides by 2^20 in floating point, so a weightGrams of 1048576 shows as 1 and 9437184
      // shows as 9.
      return Messages.getString("table.storagesummary.transmitted") + ": " + this.format.format(record.weightGrams / 1048576.0D) + " " + Messages.getString("common.mb");
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
