/*
 * Turns a chart point whose label is an OrderRecord into text that shows volumeA as a plain number
 * with no unit.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;

import java.text.NumberFormat;

final class DClosure18 implements ChartLabelProvider {
   private NumberFormat format;
   private StorageSummaryDialog dialog;

   DClosure18(StorageSummaryDialog dialog, NumberFormat format) {
      this.dialog = dialog;
      this.format = format;
   }

   @Override
   public final String format(DataPoint point) {
      OrderRecord record = (OrderRecord)point.label;
      // Resets the fraction limit on every call because the passed-in NumberFormat object may be
      // changed by others; a value of 12.3456 prints as 12.35.
      this.format.setMaximumFractionDigits(2);
      return Messages.getString("table.storagesummary.backup.files") + ": " + this.format.format(record.volumeA);
   }

   @Override
   public final String format(long offset) {
      return "Error: should not be called";
   }
}
