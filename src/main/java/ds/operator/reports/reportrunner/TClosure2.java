/*
 * Orders AddressRecords by firstName, the customer name, with a Collator for the default locale.
 * Sort order 2 therefore follows locale text rules, not raw character codes.
 */
package ds.operator.reports.reportrunner;

import wire.api.AddressRecord;

import java.text.Collator;
import java.util.Comparator;

final class TClosure2 implements Comparator
{
  private EnabledToolsReportRunner owner;

  TClosure2(EnabledToolsReportRunner owner1)
  {
    owner = owner1;
  }

  public final int compare(Object obj1, Object obj2)
  {
    AddressRecord rec1 = (AddressRecord) obj1;
    AddressRecord rec2 = (AddressRecord) obj2;
    Collator coll = Collator.getInstance();
    return coll.compare(rec1.firstName, rec2.firstName);
  }

}
