package ds.operator.reports.dlg;

import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

import javax.swing.JCheckBox;

/**
 * Options of the storage quota report: all, one customer or one client, and whether only the
 * quotas that reached their stop level show.
 */
public final class StorageQuotaDialog extends ReportOptions {

	JCheckBox stopLevelBox = new JCheckBox(Messages.getString("report.storagequota.only.reached.stop.level"));

	public StorageQuotaDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.storagequotas.title");
		addOption(null, stopLevelBox);
		pack();
	}

	public final boolean isOnlyReachedStopLevel() {
		return stopLevelBox.isSelected();
	}
}
