package ds.operator.reports.dlg;

import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;
import util.ComboItem;

import java.awt.Frame;

import javax.swing.JComboBox;

/**
 * Options of the restore activities report: all, one customer or one client, the filter and the
 * reporting period.
 */
public final class ReportDialog3 extends ReportOptions {

	public JComboBox filterCombo = new JComboBox();

	public ReportDialog3(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.restoreactivities.report");
		filterCombo.addItem(new ComboItem(Messages.getString("common.all"), 0L));
		addOption("table.eventlog.category", filterCombo);
		addPeriod();
		pack();
	}
}
