/*
 * A Runnable that looks up the localized no-data text when it runs and shows it in a message box
 * owned by the runner's owner window.
 */
package ds.operator.reports.reportrunner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

/**
 * show message box while report data is not available
 */
final class PClosure4 implements Runnable {
  private StorageUsageReportRunner                  runner;
  
  PClosure4(StorageUsageReportRunner reportRunner) {
    runner = reportRunner;
  }
  
  @Override
  public final void run() {
    String text = Messages.getString("common.report.nodata");
    ErrorDialogs.showMessage(runner.owner, text);
  }
}
