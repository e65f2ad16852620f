package ds.operator.reports.dlg;

import app.util.locale.DateFormatConfig;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.MessageHandler;
import wire.api.MessageRecord;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options of the BLM destruction certificate: the month of the report and the filter (container
 * and item) picked in the filter tree.
 */
public final class ReportDialog extends ReportOptions {

	public NumberSpinner yearSpinner = new NumberSpinner();
	public JComboBox monthBox = new JComboBox();
	/** The chosen filter: locale is the container, label the item; both empty for all. */
	public MessageRecord criteria = new MessageRecord();
	JTextField filterField = new JTextField();

	public ReportDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "report.blmreport.title");
		hideScope();
		Calendar calendar = Calendar.getInstance();
		yearSpinner.setMinimum(2000);
		yearSpinner.setMaximum(9999);
		yearSpinner.disableGrouping(true);
		yearSpinner.setValue(calendar.get(Calendar.YEAR));
		String[] months = DateFormatConfig.getFormatSymbols().getMonths();
		for (int i = 0; i < 12; i++) {
			monthBox.addItem(months[i]);
		}
		monthBox.setSelectedIndex(calendar.get(Calendar.MONTH));
		addOption("DateFormatFactory.year", yearSpinner);
		addOption("ConfigDateFormat.month", monthBox);

		filterField.setEditable(false);
		JButton filterButton = new JButton("...");
		filterButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectFilter();
			}
		});
		JPanel filterPanel = new JPanel(new java.awt.BorderLayout(2, 0));
		filterPanel.add(filterField);
		filterPanel.add(filterButton, java.awt.BorderLayout.EAST);
		addOption("dialog.selectfilter.title", filterPanel);
		pack();
	}

	final void selectFilter() {
		FilterSelectDialog dlg = new FilterSelectDialog(this, api, criteria);
		dlg.setLocationRelativeTo(this);
		addCloseHandler(dlg);
		dlg.show();
		removeCloseHandler(dlg);
		filterField.setText(criteria.label.length() > 0 ? criteria.locale + " / " + criteria.label : criteria.locale);
	}
}
