/*
 * Orders AddressRecords by the country field, which the runner writes as the client number, using
 * LocaleComparator. Used for sort order 1.
 */
package ds.operator.reports.reportrunner;

import wire.api.AddressRecord;

import java.util.Comparator;
import app.util.locale.LocaleComparator;

final class TClosure3 implements Comparator
{
  private EnabledToolsReportRunner owner;

  TClosure3(EnabledToolsReportRunner owner1)
  {
    owner = owner1;
  }

  public final int compare(Object obj1, Object obj2)
  {
    AddressRecord rec1 = (AddressRecord) obj1;
    AddressRecord rec2 = (AddressRecord) obj2;
    return LocaleComparator.compare(rec1.country, rec2.country);
  }

}
