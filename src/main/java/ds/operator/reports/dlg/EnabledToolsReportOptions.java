package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the enabled tools report: all, one customer or one client, ordered by client
 * number (1) or customer name (2).
 */
public final class EnabledToolsReportOptions extends ReportOptions {

	public EnabledToolsReportOptions(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.enabledtools.title");
		addOrder("common.clientno", 1);
		addOrder("common.customername", 2);
		pack();
	}
}
