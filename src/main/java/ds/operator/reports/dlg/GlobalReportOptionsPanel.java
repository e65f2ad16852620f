package ds.operator.reports.dlg;

import ds.errmsg.Messages;
import ds.operator.util.TimestampedRecord;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;

import javax.swing.JCheckBox;

/**
 * Options of the global list of customers: whether customers with empty storage show, and the
 * order (client number 0, customer name 1, protected 2, stored 3, native size 4, creation
 * date 5).
 */
public final class GlobalReportOptionsPanel extends ReportOptions {

	public JCheckBox includeEmptyBox = new JCheckBox(Messages.getString("GlobalListInvoiceSelect.include.client.without.data"));

	public GlobalReportOptionsPanel(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.globallist.globallist.of.customers");
		hideScope();
		addOrder("common.clientno", 0);
		addOrder("common.customername", 1);
		addOrder("common.protectedsize", 2);
		addOrder("common.storedsize", 3);
		if (TimestampedRecord.isEnabledAndValid(api)) {
			addOrder("common.nativesize", 4);
		}
		addOrder("GlobalListInvoiceSelect.orderby.creationdate", 5);
		addOption(null, includeEmptyBox);
		pack();
	}
}
