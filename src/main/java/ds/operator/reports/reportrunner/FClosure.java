/*
 * Runnable posted when the failover-to-capacity query returns no rows; it shows the no-data
 * message in the runner's owner window.
 */
package ds.operator.reports.reportrunner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

final class FClosure implements Runnable
{
  private FailoverToCapacityReportRunner owner;

  FClosure(FailoverToCapacityReportRunner curHandler)
  {
    owner = curHandler;
  }

  public final void run()
  {
    String message = Messages.getString("common.report.nodata");
    ErrorDialogs.showMessage(owner.owner, message);
  }

}
