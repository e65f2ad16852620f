package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the backup and restore report: all, one customer or the detail of one client, and
 * the reporting period.
 */
public final class ReportDialog2 extends ReportOptions {

	public ReportDialog2(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.backuprestore.macro.backuprestore.report");
		addPeriod();
		pack();
	}
}
