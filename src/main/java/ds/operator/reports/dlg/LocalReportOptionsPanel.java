package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the local capacity report: the order the server sorts the records in, as in the
 * scheduled report's panel.
 */
public final class LocalReportOptionsPanel extends ReportOptions {

	public LocalReportOptionsPanel(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "LocalCapacityReport.title");
		hideScope();
		addOrder("common.clientno", 0);
		addOrder("common.customername", 1);
		addOrder("LocalCapacityReport.local.update", 12);
		addOrder("LocalCapacityReport.local.quota", 13);
		addOrder("LocalCapacityReport.local.used", 14);
		pack();
	}
}
