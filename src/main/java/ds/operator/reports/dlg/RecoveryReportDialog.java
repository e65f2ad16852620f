package ds.operator.reports.dlg;

import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;
import util.ComboItem;

import java.awt.Frame;

import javax.swing.JComboBox;

/**
 * Options of the recovery report: all, one customer or the detail of one client, the category
 * and the reporting period.
 */
public final class RecoveryReportDialog extends ReportOptions {

	public JComboBox categoryCombo = new JComboBox();

	public RecoveryReportDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.recovery.macro.report");
		categoryCombo.addItem(new ComboItem(Messages.getString("common.all"), 0L));
		addOption("table.eventlog.category", categoryCombo);
		addPeriod();
		pack();
	}
}
