/*
 * Turns a chart point whose label is an OrderRecord into text that shows subtotal as a plain
 * number, with a trailing space.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure29 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure29(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      // A point whose label is not an OrderRecord throws ClassCastException here.
      OrderRecord record = (OrderRecord)point.label;
      // The limit changes the passed-in NumberFormat object itself, so a subtotal of 3.14159
      // prints as 3.14.
      this.format.setMaximumFractionDigits(2);
      return Messages.getString("StorageSummary.chart.total.files") + ": " + this.format.format(record.subtotal) + " ";
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
