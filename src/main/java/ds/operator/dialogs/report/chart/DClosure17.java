/*
 * Turns a chart point whose label is an OrderRecord into text that shows grandTotal divided by 60,
 * with the minute unit appended.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure17 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure17(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      OrderRecord record = (OrderRecord)point.label;
      // The limit is set on the NumberFormat that was passed in, so anything else holding that
      // object sees it too.
      this.format.setMaximumFractionDigits(2);
      // A grandTotal of 7200 gives 120 and then the minute unit string.
      return Messages.getString("StorageSummary.chart.backup.time") + ": " + this.format.format(record.grandTotal / 60L) + " " + Messages.getString("common.short.minute");
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
