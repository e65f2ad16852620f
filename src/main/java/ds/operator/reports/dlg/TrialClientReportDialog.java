package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the trial client report: all, one customer or one client, ordered by client
 * number (0) or customer name (1).
 */
public final class TrialClientReportDialog extends ReportOptions {

	public TrialClientReportDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.rlm.trial.client.report");
		addOrder("common.clientno", 0);
		addOrder("common.customername", 1);
		pack();
	}
}
