/*
 * Compares report rows as a sort key: first by customer first name, then by last name, both
 * ignoring case, each later key used only when the earlier ones tie.
 */
package ds.operator.reports.reportrunner;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

/**
 * compare rows
 */
final class PClosure2 implements Comparator {
  private StorageUsageReportRunner                  runner;
  
  PClosure2(StorageUsageReportRunner reportRunner) {
    runner = reportRunner;
  }
  
  @Override
  public final int compare(Object iobj, Object jobj) {
    ReportRow i = (ReportRow) iobj;
    ReportRow j = (ReportRow) jobj;
    int result = LocaleComparator.compareIgnoreCase(
        i.customer.firstName, j.customer.firstName);
    if (result != 0)
      return result;
    result = LocaleComparator.compareIgnoreCase(
        i.customer.lastName, j.customer.lastName);
    if (result != 0)
      return result;
    // The account label is the final tie-breaker and, unlike the names, is compared with case
    // kept.
    return LocaleComparator.compare(i.account.label, j.account.label);
  }
}
