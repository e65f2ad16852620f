package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the VDR usage report: the order the server sorts the records in.
 */
public final class VdrUsageDialog extends ReportOptions {

	public VdrUsageDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "VDRReport.title");
		hideScope();
		addOrder("common.clientno", 0);
		addOrder("common.customername", 1);
		addOrder("VDRReport.local.quota", 15);
		addOrder("VDRReport.local.used", 16);
		addOrder("VDRReport.remote.quota", 17);
		addOrder("VDRReport.remote.used", 18);
		addOrder("VDRReport.local.update", 19);
		pack();
	}
}
