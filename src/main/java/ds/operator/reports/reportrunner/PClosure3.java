/*
 * Compares report rows by customer first name, then last name, both ignoring case, and then by
 * account fields chosen by the order mode given to the constructor. The name keys come before any
 * account field, so the mode only matters for rows with equal names.
 */
package ds.operator.reports.reportrunner;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

/**
 * compare rows
 */
final class PClosure3 implements Comparator {
  /**
   * 1 means label only; any other value compares the address before the label.
   */
  private int                                       mode;
  private StorageUsageReportRunner                  runner;
  
  PClosure3(StorageUsageReportRunner reportRunner,
      int orderMode) {
    runner = reportRunner;
    mode = orderMode;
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
    /* mode 1 compares the label only */
    if (mode == 1)
      return LocaleComparator.compare(i.account.label, j.account.label);
    // Outside mode 1, two rows with the same names but different addresses are ordered by address,
    // even if their labels would order them the other way.
    result = LocaleComparator.compare(
        i.account.address, j.account.address);
    if (result != 0)
      return result;
    return LocaleComparator.compare(i.account.label, j.account.label);
  }
}
