/*
 * Sorts OrderRecord objects by customerName, going through LocaleComparator.compareIgnoreCase so
 * that letter case does not change the order.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class DClosure12 implements Comparator {
   private StorageSummaryDialog dialog;

   DClosure12(StorageSummaryDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final int compare(Object first, Object second) {
      // An argument that is not an OrderRecord throws ClassCastException here, before any names
      // are compared.
      OrderRecord firstRecord = (OrderRecord)first;
      OrderRecord secondRecord = (OrderRecord)second;
      return LocaleComparator.compareIgnoreCase(firstRecord.customerName, secondRecord.customerName);
   }
}
