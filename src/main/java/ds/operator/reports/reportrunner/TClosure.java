/*
 * Runnable posted when the Enabled Tools query returns no clients; it shows the no-data message in
 * the runner's owner window.
 */
package ds.operator.reports.reportrunner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

final class TClosure implements Runnable
{
  private EnabledToolsReportRunner owner;

  TClosure(EnabledToolsReportRunner pTools)
  {
       owner = pTools;
  }

  public final void run()
  {
    String message = Messages.getString("common.report.nodata");

    ErrorDialogs.showMessage(owner.owner, message);
  }
}
