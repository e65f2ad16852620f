/*
 * Runnable that shows the localized no-data message in a dialog owned by the given client version
 * runner's owner.
 */
package ds.operator.reports.reportrunner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

final class EClosure implements Runnable {
	
	EClosure( ClientVersionReportRunner reportRunner){
		this.runner= reportRunner;
	}
	
	public final void run() {
        String message = Messages.getString("common.report.nodata");
        ErrorDialogs.showMessage(runner.owner, message); 
	}

	private ClientVersionReportRunner runner;
}
