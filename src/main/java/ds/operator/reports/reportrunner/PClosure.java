package ds.operator.reports.reportrunner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

/**
 * show message box while report data is not available
 */
final class PClosure implements Runnable {
  private StorageUsageReportRunner                  runner;
  
  PClosure(StorageUsageReportRunner reportRunner) {
    runner = reportRunner;
  }
  
  @Override
  public final void run() {
    ErrorDialogs.showMessage(runner.owner, Messages
        .getString("common.report.nodata"));
  }
}
