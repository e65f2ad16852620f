package ds.operator.reports.dlg;

import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

/**
 * Options of the backup sets report: all, one customer or one client.
 */
public final class BackupSetDialog extends ReportOptions {

	public BackupSetDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.backupset.backup.sets.report");
		pack();
	}
}
