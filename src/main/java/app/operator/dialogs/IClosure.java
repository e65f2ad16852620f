/*
 * Comparator for LargeRecord rows that orders them by the ReportColumn fixed at construction.
 * Client number compares registration codes, and account name compares holder names ignoring case,
 * both through LocaleComparator. The three size columns put larger values first, and creation date
 * follows openedDate's natural order. Any other column compares every pair as equal.
 */
package app.operator.dialogs;

import wire.api.LargeRecord;
import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class IClosure implements Comparator {
  private ReportColumn column;
  private ClientInfoExportDialog dialog;

  IClosure(ClientInfoExportDialog dialog, ReportColumn column) {
    this.dialog = dialog;
    this.column = column;
  }
  
  @Override
  public final int compare(Object first, Object second) {
    LargeRecord largeRecord1 = (LargeRecord)first;
    LargeRecord largeRecord2 = (LargeRecord)second;
    long l;
    if (this.column == ReportColumn.DS_CLIENT_NUMBER)
      return LocaleComparator.compare(largeRecord1.registrationCode, largeRecord2.registrationCode); 
    if (this.column == ReportColumn.ACCOUNT_NAME) {
      // Equal names fall back to registration code, so rows that share a name still get a fixed
      // order.
      if ((l = LocaleComparator.compareIgnoreCase(largeRecord1.holderName, largeRecord2.holderName)) == 0L)
        return LocaleComparator.compare(largeRecord1.registrationCode, largeRecord2.registrationCode); 
      return (int)l;
    } 
    // size columns sort largest first
    if (this.column == ReportColumn.PROTECTED_SIZE) {
      // Second minus first reverses the order: balances 500 and 200 give -300, so the result is -1
      // and the 500 row sorts first.
      if ((l = largeRecord2.balanceCents - largeRecord1.balanceCents) > 0L)
        return 1; 
      if (l == 0L)
        return 0; 
      return -1;
    } 
    if (this.column == ReportColumn.STORED_SIZE) {
      if ((l = largeRecord2.limitCents - largeRecord1.limitCents) > 0L)
        return 1; 
      if (l == 0L)
        return 0; 
      return -1;
    } 
    if (this.column == ReportColumn.NATIVE_SIZE) {
      if ((l = largeRecord2.sequenceNumber - largeRecord1.sequenceNumber) > 0L)
        return 1; 
      if (l == 0L)
        return 0; 
      return -1;
    } 
    if (this.column == ReportColumn.CREATION_DATE)
      return largeRecord1.openedDate.compareTo(largeRecord2.openedDate); 
    return 0;
  }
}
