/*
 * Sorts OrderRecord objects by orderDate in descending natural order, so the latest date comes
 * first; any argument that is not an OrderRecord fails its cast with ClassCastException.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;

import java.util.Comparator;

final class DClosure implements Comparator {
   private StorageSummaryDialog dialog;

   DClosure(StorageSummaryDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final int compare(Object first, Object second) {
      OrderRecord firstRecord = (OrderRecord)first;
      OrderRecord secondRecord = (OrderRecord)second;
      // Reversed: the second record is compared against the first
      return secondRecord.orderDate.compareTo(firstRecord.orderDate);
   }
}
