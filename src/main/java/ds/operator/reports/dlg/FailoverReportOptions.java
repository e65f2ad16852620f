package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the failover to capacity report: all, one customer or one client.
 */
public final class FailoverReportOptions extends ReportOptions {

	public FailoverReportOptions(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.failovertocapacity.reportname");
		pack();
	}
}
