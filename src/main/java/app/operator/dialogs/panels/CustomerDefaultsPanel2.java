/*
 * Shows and saves one customer's default client settings on a dialog page: the client quota with
 * its calculation method, stop level and e-mail warning levels, the bandwidth limits to and from
 * the system, and the history interval. The constructor builds three titled GridBagLayout
 * sub-panels and registers listener objects, which call back into the static access$ handlers at
 * the end of the class. The owner then fills the page by calling notifyListeners, loadBandwidth
 * and loadCustomerSettings; each sends a request through api for customerId. keep validates the
 * inputs and writes everything back in four separate requests. The suppressUpdates flag lets the
 * code set controls without marking the page modified.
 */
package app.operator.dialogs.panels;

import wire.api.CounterRecord7;
import wire.api.ProfileRecord2;
import wire.api.IntPairRecord;
import wire.api.LabelRecord;
import wire.api.PairRecord2;
import wire.api.RangeEntry;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.ClientsBandwidthDialog;
import app.operator.misc.SizeLimitPanel;
import app.operator.misc.SpeedLimitPanel;
import ds.operator.util.TimestampedRecord;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.PagePanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class CustomerDefaultsPanel2 extends PagePanel {
	/**
	 * Dialog given to both SpeedLimitPanel fields as their parentDialog, and used as the parent of
	 * the bandwidth dialog opened from the manage button.
	 */
	Dialog owner;
	/**
	 * Starts true, so setting controls during construction and loading does not call setModified.
	 * loadCustomerSettings sets it to false only on its path where a quota exists and e-mail is
	 * selected. While it is false, each checkbox handler marks the page modified.
	 */
	public boolean suppressUpdates = true;
	public MessageHandler api;
	public long customerId;
	public String customerName;
	/**
	 * Null until the owner assigns it. loadCustomerSettings reads it without a null check, so a
	 * missing value ends in the catch block and leaves the controls at their constructor defaults.
	 */
	public ProfileRecord2 customerSettings = null;
	public SpeedLimitPanel fromSystemField;
	public SpeedLimitPanel toSystemField;
	private JButton manageBandwidthButton;
	public JCheckBox sendEmailCheckBox;
	private JCheckBox stopLevelCheckBox;
	public JCheckBox warning1CheckBox;
	public JCheckBox warning2CheckBox;
	public JCheckBox warning3CheckBox;
	public JComboBox calculationMethodCombo;
	private JComboBox historyIntervalCombo;
	private JLabel toSystemLabel;
	public JLabel overQuotaLabel;
	private JLabel fromSystemLabel;
	private JLabel ofQuotaLabel1;
	private JLabel ofQuotaLabel2;
	private JLabel ofQuotaLabel3;
	private JLabel newClientsLabel;
	private JLabel existingClientsLabel;
	private JLabel quotaLabel;
	private JLabel stopBackupLabel;
	private JLabel historyIntervalLabel;
	public JLabel stopLevelLabel;
	private JPanel bandwidthPanel;
	private JPanel quotaPanel;
	private JPanel historyPanel;
	public JLabel calculationMethodLabel;
	public SizeLimitPanel quotaField;
	public NumberSpinner stopLevelSpinner;
	public NumberSpinner warning1Spinner;
	public NumberSpinner warning2Spinner;
	public NumberSpinner warning3Spinner;

	@Override
	public final String getHelpTopic() {
		return HelpTopics.editCustomerProfileScreenDefaultsTab;
	}

	/**
	 * Creates every component first, so that the setLabelFor calls and the listener wiring below
	 * can refer to components that already exist. Only after the layout is built does it store
	 * owner and pass it to the two speed fields.
	 */
	public CustomerDefaultsPanel2(Dialog owner) {
		quotaPanel = new JPanel();
		quotaField = new SizeLimitPanel();
		quotaLabel = new JLabel();
		calculationMethodCombo = new JComboBox();
		calculationMethodLabel = new JLabel();
		stopLevelLabel = new JLabel();
		stopLevelSpinner = new NumberSpinner();
		overQuotaLabel = new JLabel();
		sendEmailCheckBox = new JCheckBox();
		warning1CheckBox = new JCheckBox();
		warning2CheckBox = new JCheckBox();
		warning3CheckBox = new JCheckBox();
		stopBackupLabel = new JLabel();
		stopLevelCheckBox = new JCheckBox();
		warning1Spinner = new NumberSpinner();
		warning2Spinner = new NumberSpinner();
		warning3Spinner = new NumberSpinner();
		ofQuotaLabel1 = new JLabel();
		ofQuotaLabel2 = new JLabel();
		ofQuotaLabel3 = new JLabel();
		bandwidthPanel = new JPanel();
		toSystemLabel = new JLabel();
		fromSystemLabel = new JLabel();
		toSystemField = new SpeedLimitPanel();
		fromSystemField = new SpeedLimitPanel();
		manageBandwidthButton = new JButton();
		newClientsLabel = new JLabel();
		existingClientsLabel = new JLabel();
		historyPanel = new JPanel();
		historyIntervalLabel = new JLabel();
		historyIntervalCombo = new JComboBox();
		setLayout(new GridBagLayout());
		quotaPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editcustomer.defaults.clientquota")));
		quotaPanel.setLayout(new GridBagLayout());
		quotaField.addActionListener(new RClosure8(this));
		GridBagConstraints constraints;
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		// In GridBagConstraints, fill 2 is HORIZONTAL and anchor 17 is WEST. The same codes are
		// used throughout this constructor.
		constraints.fill = 2;
		constraints.anchor = 17;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets(3, 5, 0, 5);
		quotaPanel.add(quotaField, constraints);
		quotaLabel.setLabelFor(quotaField);
		quotaLabel.setText(Messages.getString("editcustomer.defaults.quota"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = 17;
		constraints.insets = new Insets(3, 3, 0, 0);
		quotaPanel.add(quotaLabel, constraints);
		// Gives the combo a fixed width so it does not resize to fit its longest label.
		calculationMethodCombo.setMinimumSize(new Dimension(240, 21));
		calculationMethodCombo.setPreferredSize(new Dimension(240, 21));
		calculationMethodCombo.addActionListener(new RClosure9(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.fill = 2;
		constraints.anchor = 17;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets(3, 5, 3, 5);
		quotaPanel.add(calculationMethodCombo, constraints);
		calculationMethodLabel.setLabelFor(calculationMethodCombo);
		calculationMethodLabel.setText(Messages.getString("editcustomer.defaults.calculationmethod"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = 17;
		constraints.insets = new Insets(3, 3, 3, 0);
		quotaPanel.add(calculationMethodLabel, constraints);
		stopLevelLabel.setLabelFor(stopLevelSpinner);
		stopLevelLabel.setText(Messages.getString("editcustomer.defaults.stoplevel"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 3, 3, 0);
		quotaPanel.add(stopLevelLabel, constraints);
		stopLevelSpinner.setMinimumSize(new Dimension(50, 18));
		// The stop level starts at 10. Unlike the three warning spinners, it gets no maximum here.
		stopLevelSpinner.setValue(10.0D);
		stopLevelSpinner.setIntegerDigits(3);
		stopLevelSpinner.addActionListener(new RClosure10(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 2;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 4, 3, 0);
		quotaPanel.add(stopLevelSpinner, constraints);
		overQuotaLabel.setText(Messages.getString("common.overthequota"));
		(constraints = new GridBagConstraints()).gridx = 2;
		constraints.gridy = 2;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 4, 3, 0);
		quotaPanel.add(overQuotaLabel, constraints);
		sendEmailCheckBox.setText(Messages.getString("editcustomer.defaults.sendemail"));
		sendEmailCheckBox.addActionListener(new RClosure11(this));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 3;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 3, 0, 0);
		quotaPanel.add(sendEmailCheckBox, constraints);
		warning1CheckBox.setText(Messages.getString("editcustomer.defaults.warning1"));
		warning1CheckBox.setMargin(new Insets(0, 2, 0, 2));
		warning1CheckBox.addActionListener(new RClosure12(this));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 4;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 25, 0, 0);
		quotaPanel.add(warning1CheckBox, constraints);
		warning2CheckBox.setText(Messages.getString("editcustomer.defaults.warning2"));
		warning2CheckBox.setMargin(new Insets(0, 2, 0, 2));
		warning2CheckBox.addActionListener(new RClosure13(this));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 5;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 25, 0, 0);
		quotaPanel.add(warning2CheckBox, constraints);
		warning3CheckBox.setText(Messages.getString("editcustomer.defaults.warning3"));
		warning3CheckBox.setMargin(new Insets(0, 2, 0, 2));
		warning3CheckBox.addActionListener(new RClosure14(this));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 6;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 25, 0, 0);
		quotaPanel.add(warning3CheckBox, constraints);
		stopBackupLabel.setText(Messages.getString("common.stopbackuplevel"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 7;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 45, 0, 0);
		quotaPanel.add(stopBackupLabel, constraints);
		// This checkbox is never user-editable. updateEmailOptions only mirrors the send-e-mail
		// state into it.
		stopLevelCheckBox.setEnabled(false);
		stopLevelCheckBox.setMargin(new Insets(2, 2, 2, 0));
		(constraints = new GridBagConstraints()).gridx = 0;
		// Shares row 7 with stopBackupLabel. Its 25 inset against the label's 45 places the
		// checkbox just left of the label text.
		constraints.gridy = 7;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 25, 0, 0);
		quotaPanel.add(stopLevelCheckBox, constraints);
		// Warning levels are percentages of the quota, capped at 100. They default to 75, 85 and
		// 95, in rising order.
		warning1Spinner.setMaximum(100.0D);
		warning1Spinner.setMinimumSize(new Dimension(50, 18));
		warning1Spinner.setValue(75.0D);
		warning1Spinner.setIntegerDigits(3);
		warning1Spinner.addActionListener(new RClosure15(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 4;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 5, 0, 0);
		quotaPanel.add(warning1Spinner, constraints);
		warning2Spinner.setMaximum(100.0D);
		warning2Spinner.setMinimumSize(new Dimension(50, 18));
		warning2Spinner.setValue(85.0D);
		warning2Spinner.setIntegerDigits(3);
		warning2Spinner.addActionListener(new RClosure2(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 5;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 5, 0, 0);
		quotaPanel.add(warning2Spinner, constraints);
		warning3Spinner.setMaximum(100.0D);
		warning3Spinner.setMinimumSize(new Dimension(50, 18));
		warning3Spinner.setValue(95.0D);
		warning3Spinner.setIntegerDigits(3);
		warning3Spinner.addActionListener(new RClosure3(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 6;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 5, 0, 0);
		quotaPanel.add(warning3Spinner, constraints);
		ofQuotaLabel1.setText(Messages.getString("common.ofthequota"));
		(constraints = new GridBagConstraints()).gridx = 2;
		constraints.gridy = 4;
		constraints.anchor = 17;
		// Only this label in column 2 carries weightx, so the column takes the spare width and the
		// spinners stay close to their checkboxes.
		constraints.weightx = 1.0D;
		constraints.insets = new Insets(0, 4, 0, 0);
		quotaPanel.add(ofQuotaLabel1, constraints);
		ofQuotaLabel2.setText(Messages.getString("common.ofthequota"));
		(constraints = new GridBagConstraints()).gridx = 2;
		constraints.gridy = 5;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 4, 0, 0);
		quotaPanel.add(ofQuotaLabel2, constraints);
		ofQuotaLabel3.setText(Messages.getString("common.ofthequota"));
		(constraints = new GridBagConstraints()).gridx = 2;
		constraints.gridy = 6;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 4, 0, 0);
		quotaPanel.add(ofQuotaLabel3, constraints);
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 1;
		constraints.fill = 2;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets(5, 5, 5, 5);
		add(quotaPanel, constraints);
		bandwidthPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editcustomer.defaults.clientbandwidth")));
		bandwidthPanel.setLayout(new GridBagLayout());
		toSystemLabel.setLabelFor(toSystemField);
		toSystemLabel.setText(Messages.getString("editcustomer.defaults.tosystem"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 25, 0, 5);
		bandwidthPanel.add(toSystemLabel, constraints);
		fromSystemLabel.setLabelFor(fromSystemField);
		fromSystemLabel.setText(Messages.getString("editcustomer.defaults.fromsystem"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 25, 5, 5);
		bandwidthPanel.add(fromSystemLabel, constraints);
		toSystemField.addActionListener(new RClosure4(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 1;
		constraints.fill = 2;
		constraints.weightx = 1.0D;
		bandwidthPanel.add(toSystemField, constraints);
		fromSystemField.addActionListener(new RClosure5(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 2;
		constraints.fill = 2;
		constraints.insets = new Insets(5, 0, 5, 0);
		bandwidthPanel.add(fromSystemField, constraints);
		manageBandwidthButton.setText(Messages.getString("editcustomer.defaults.managebandwidth"));
		manageBandwidthButton.addActionListener(new RClosure6(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 3;
		constraints.anchor = 17;
		constraints.insets = new Insets(5, 0, 5, 0);
		bandwidthPanel.add(manageBandwidthButton, constraints);
		newClientsLabel.setText(Messages.getString("editcustomer.defaults.newclients"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.anchor = 17;
		constraints.insets = new Insets(5, 5, 5, 5);
		bandwidthPanel.add(newClientsLabel, constraints);
		existingClientsLabel.setText(Messages.getString("editcustomer.defaults.existingclients"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 3;
		constraints.anchor = 17;
		constraints.insets = new Insets(5, 5, 5, 5);
		bandwidthPanel.add(existingClientsLabel, constraints);
		(constraints = new GridBagConstraints()).fill = 2;
		constraints.insets = new Insets(5, 5, 0, 5);
		add(bandwidthPanel, constraints);
		historyPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editcustomer.defaults.historysettings")));
		historyPanel.setLayout(new GridBagLayout());
		historyIntervalLabel.setLabelFor(historyIntervalCombo);
		historyIntervalLabel.setText(Messages.getString("editcustomer.defaults.historyinterval"));
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = 17;
		constraints.insets = new Insets(4, 5, 4, 2);
		historyPanel.add(historyIntervalLabel, constraints);
		// The small size hint only sets a minimum. The HORIZONTAL fill and weightx of 1 let the
		// combo widen to fill its row.
		historyIntervalCombo.setMinimumSize(new Dimension(31, 21));
		historyIntervalCombo.setPreferredSize(new Dimension(31, 21));
		historyIntervalCombo.addActionListener(new RClosure7(this));
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 0;
		constraints.fill = 2;
		constraints.anchor = 17;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets(4, 5, 4, 10);
		historyPanel.add(historyIntervalCombo, constraints);
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 2;
		constraints.fill = 2;
		// Anchor 11 is NORTH. Together with weighty 1, the history panel takes the leftover height
		// while its content stays at the top, so the other panels are not stretched vertically.
		constraints.anchor = 11;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets(0, 5, 0, 5);
		add(historyPanel, constraints);
		this.owner = owner;
		this.toSystemField.parentDialog = this.owner;
		this.fromSystemField.parentDialog = this.owner;
		// Runs after every label and button text is set, so the mnemonics are taken from the final
		// texts.
		HtmlExportUtils.applyMnemonics((Component) this);
		// Item values 0, 1 and 2 match their list indexes. loadCustomerSettings and keep rely on
		// this to map updatedTime directly to and from the selected index.
		ComboItem item0 = new ComboItem(Messages.getString("common.basedon.protectedsize"), 0L);
		calculationMethodCombo.addItem(item0);
		item0 = new ComboItem(Messages.getString("common.basedon.storedsize"), 1L);
		calculationMethodCombo.addItem(item0);
		item0 = new ComboItem(Messages.getString("common.basedon.nativesize"), 2L);
		calculationMethodCombo.addItem(item0);
		// Initial quota limit shown until loadCustomerSettings replaces it with the stored value.
		quotaField.setLimit(100L, 2);
		quotaField.addLimitListener(new RClosure(this));
	}

	/**
	 * Adds the six history intervals, each valued in minutes (one day = 24 × 60 = 1440), then asks
	 * the server for the customer's current interval and selects it. Each call adds the six items
	 * again, so it should run only once per panel. If no item's value matches the server value,
	 * the combo keeps the first item, one day, which JComboBox selects automatically when it is
	 * added.
	 */
	public final void notifyListeners() {
		ComboItem item = new ComboItem(Messages.getString("common.oneday"), 1440L);
		historyIntervalCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.onehour"), 60L);
		historyIntervalCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.30minutes"), 30L);
		historyIntervalCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.15minutes"), 15L);
		historyIntervalCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.10minutes"), 10L);
		historyIntervalCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.5minutes"), 5L);
		historyIntervalCombo.addItem(item);

		try {
			PairRecord2 xxxRequest = new PairRecord2();
			xxxRequest.offset = customerId;
			xxxRequest.length = 0L;
			// Queries with offset set to the customer and length 0. After the call, the request
			// object holds the server's responses.
			api.sendAndRemove(xxxRequest, PairRecord2.SECOND_KIND);
			// The first response is read only when reportError returns 0. Any other result leaves
			// the default selection in place.
			if (ErrorDialogs.reportError(this, xxxRequest) == 0) {
				IntPairRecord xxxEntry = (IntPairRecord) xxxRequest.responses.get(0);
				for(int i = 0;i < historyIntervalCombo.getItemCount(); i++) {
					ComboItem comboItem = (ComboItem) historyIntervalCombo.getItemAt(i);
					// Matches on value, not index. For example, a stored firstCount of 15 selects
					// the fourth item.
					if (comboItem.value == xxxEntry.firstCount) {
						historyIntervalCombo.setSelectedIndex(i);
						break;
					}
				}
			}

			return;
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
		}
	}

	/**
	 * Loads the customer's bandwidth limits into the two speed fields. reportError is called, but
	 * its result is ignored: whenever at least one response arrives, the first one is applied. The
	 * counters are the same ones keep writes. counterThree and counterFour are the bandwidths to
	 * and from the system, and counterFive and counterSix are their schedules. Each field receives
	 * its schedule and bandwidth in that order.
	 */
	public final void loadBandwidth() {
		try {
			RangeEntry request = new RangeEntry();
			request.minValue = customerId;
			request.maxValue = 0L;
			api.sendAndRemove(request, RangeEntry.highKind);
			ErrorDialogs.reportError(this, request);
			if (request.responses.size() > 0) {
				CounterRecord7 record = (CounterRecord7) request.responses.get(0);
				fromSystemField.setValue(record.counterSix, record.counterFour);
				toSystemField.setValue(record.counterFive, record.counterThree);
			}
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
		}
	}

	/**
	 * Copies customerSettings into the quota controls, then sets their enabled state. An
	 * updatedTime other than 0, 1 or 2 leaves the calculation method as it was.
	 */
	public final void loadCustomerSettings() {
		try {
			boolean hasQuota;
			if (customerSettings.updatedTime == 0L) {
				calculationMethodCombo.setSelectedIndex(0);
			} else if (customerSettings.updatedTime == 1L) {
				calculationMethodCombo.setSelectedIndex(1);
			} else if (customerSettings.updatedTime == 2L) {
				calculationMethodCombo.setSelectedIndex(2);
			}

			// serial 0 means no default client quota
			quotaField.setLimit(customerSettings.serial, customerSettings.kind);
			stopLevelSpinner.setValue(customerSettings.limit);
			warning1Spinner.setValue(customerSettings.rank);
			warning2Spinner.setValue(customerSettings.count);
			warning3Spinner.setValue(customerSettings.offset);
			// Whether a quota exists is read back from the quota field after setLimit, not from
			// serial. Choice index 0 means no quota is set.
			hasQuota = this.quotaField.limitChoice.getSelectedIndex() != 0;
			// Flag bits: 128 = send e-mail, 512/1024/2048 = warning levels 1 to 3
			if (customerSettings.serial > 0L) {
				sendEmailCheckBox.setSelected((customerSettings.startTime & 128L) != 0L);
				warning1CheckBox.setSelected((customerSettings.startTime & 512L) != 0L);
				warning2CheckBox.setSelected((customerSettings.startTime & 1024L) != 0L);
				warning3CheckBox.setSelected((customerSettings.startTime & 2048L) != 0L);
			} else {
				sendEmailCheckBox.setSelected(hasQuota);
				warning1CheckBox.setSelected(hasQuota);
				warning2CheckBox.setSelected(hasQuota);
				warning3CheckBox.setSelected(hasQuota);
			}

			calculationMethodLabel.setEnabled(hasQuota);
			stopLevelLabel.setEnabled(hasQuota);
			overQuotaLabel.setEnabled(hasQuota);
			stopLevelSpinner.setEnabled(hasQuota);
			calculationMethodCombo.setEnabled(hasQuota);
			sendEmailCheckBox.setEnabled(hasQuota);
			// Suppression is turned on around updateEmailOptions so the warning choices just
			// loaded from the flags are not all overwritten by the e-mail state, and the page is
			// not marked modified. Afterward, handlers may mark the page modified again.
			if (hasQuota && sendEmailCheckBox.isSelected()) {
				this.suppressUpdates = true;
				updateEmailOptions();
				this.suppressUpdates = false;
			} else {
				// Without a quota, or with e-mail off, all four boxes are cleared.
				// updateEmailOptions then disables the warning controls. It runs with
				// suppressUpdates unchanged, so from the initial true it does not mark the page
				// modified.
				sendEmailCheckBox.setSelected(false);
				warning1CheckBox.setSelected(false);
				warning2CheckBox.setSelected(false);
				warning3CheckBox.setSelected(false);
				updateEmailOptions();
			}
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
		}
	}

	@Override
	public final boolean keep() {
		if (!isModified()) {
			return true;
		} else if (!DSUtils.validateRangeFields(this)) {
			return false;
		} else if (!this.toSystemField.validateInput()) {
			this.toSystemField.requestFocus();
			return false;
		} else if (!this.fromSystemField.validateInput()) {
			this.fromSystemField.requestFocus();
			return false;
		} else {
			boolean enableDS;
			// The native-size method (index 2) with a quota above 0 triggers a check through api.
			// A failed check only shows a message; the save below still goes ahead.
			if (quotaField.getLimit() > 0L && this.calculationMethodCombo.getSelectedIndex() == 2) {
				enableDS = TimestampedRecord.isEnabledAndValid(this.api);
				if (!enableDS) {
					ErrorDialogs.showMessage(this, Messages.getString("nativesize.not.enabled"), 2);
				}
			}

			try {
				// First request: saves both bandwidth limits. Each counter here matches the
				// counter loadBandwidth reads back.
				RangeEntry assign = new RangeEntry();
				CounterRecord7 confirm = new CounterRecord7();
				confirm.counterOne = this.customerId;
				confirm.counterTwo = 0L;
				confirm.counterThree = this.toSystemField.getBandwidth();
				confirm.counterFive = this.toSystemField.getSchedule();
				confirm.counterFour = this.fromSystemField.getBandwidth();
				confirm.counterSix = this.fromSystemField.getSchedule();
				assign.requests.add(confirm);
				this.api.sendAndRemove(assign, RangeEntry.lowKind);
				// Each later step is sent only after the earlier ones succeed. A failure returns
				// false but does not undo the steps already sent, and the page stays modified.
				if (ErrorDialogs.reportError(this, assign) == 1) {
					return false;
				}
			} catch (Exception exception) {
				ExceptionHandler.printException(exception);
				return false;
			}

			// Reads the customer's stored profile before writing it. Fields this page does not
			// edit are then sent back with their server values unchanged.
			LabelRecord retrieve = new LabelRecord();
			retrieve.tally = this.customerId;
			try {
				this.api.sendAndRemove(retrieve, LabelRecord.SECOND_TYPE);
				if (ErrorDialogs.reportError(this, retrieve) == 1) {
					return false;
				}
			} catch (Exception exception) {
				ExceptionHandler.printException(exception);
				return false;
			}

			if (retrieve.responses.size() == 0) {
				return false;
			} else {
				ProfileRecord2 replySettings = (ProfileRecord2) retrieve.responses.get(0);
				replySettings.serial = this.quotaField.getLimit();
				replySettings.kind = this.quotaField.getUnit();
				// Spinner values are truncated to int by the casts, so 75.9 is stored as 75.
				replySettings.rank = (int) this.warning1Spinner.numberField.getValue();
				replySettings.count = (int) this.warning2Spinner.numberField.getValue();
				replySettings.offset = (int) this.warning3Spinner.numberField.getValue();
				replySettings.limit = (int) this.stopLevelSpinner.numberField.getValue();
				// Preset to 0, so a combo with nothing selected (index -1) saves the first method.
				replySettings.updatedTime = 0L;
				switch(this.calculationMethodCombo.getSelectedIndex()) {
				case 0:
					replySettings.updatedTime = 0L;
					break;
				case 1:
					replySettings.updatedTime = 1L;
					break;
				case 2:
					replySettings.updatedTime = 2L;
				}

				// Sets or clears one bit at a time, and every other bit in startTime is kept. Each
				// negative mask is the complement of its bit: -129 is ~128. For example, 640 with
				// e-mail unchecked becomes 640 & ~128 = 512.
				if (this.sendEmailCheckBox.isSelected()) {
					replySettings.startTime |= 128L;
				} else {
					replySettings.startTime &= -129L;
				}

				if (this.warning1CheckBox.isSelected()) {
					replySettings.startTime |= 512L;
				} else {
					replySettings.startTime &= -513L;
				}

				if (this.warning2CheckBox.isSelected()) {
					replySettings.startTime |= 1024L;
				} else {
					replySettings.startTime &= -1025L;
				}

				if (this.warning3CheckBox.isSelected()) {
					replySettings.startTime |= 2048L;
				} else {
					replySettings.startTime &= -2049L;
				}

				replySettings.createdTime = this.customerId;
				// The same LabelRecord is reused to write the profile. Its requests list now
				// carries the edited profile.
				retrieve.requests.add(replySettings);
				try {
					this.api.sendAndRemove(retrieve, LabelRecord.NONE_TYPE);
					if (ErrorDialogs.reportError(this, retrieve) == 1) {
						return false;
					}
				} catch (Exception exception) {
					ExceptionHandler.printException(exception);
					return false;
				}

				try {
					// Last request: saves the selected history interval in minutes. This step
					// assumes a selected item, which the combo has once notifyListeners has filled
					// it.
					PairRecord2 xxxRequest = new PairRecord2();
					IntPairRecord xxxEntry = new IntPairRecord();
					xxxEntry.first = this.customerId;
					xxxEntry.second = 0L;
					ComboItem item = (ComboItem) historyIntervalCombo.getSelectedItem();
					xxxEntry.firstCount = (int) item.value;
					xxxRequest.requests.add(xxxEntry);
					api.sendAndRemove(xxxRequest, PairRecord2.FIRST_KIND);
					if (ErrorDialogs.reportError(this, xxxRequest) == 1) {
						return false;
					}
				} catch (Exception exception) {
					ExceptionHandler.printException(exception);
					return false;
				}

				// The page is marked clean only after all four requests succeed.
				setModified(false);
				return true;
			}
		}
	}

	/**
	 * Reacts to the send-e-mail checkbox. When not suppressed, it sets all three warnings to the
	 * e-mail state and marks the page modified. In either case, it enables the warning boxes to
	 * match e-mail and mirrors e-mail into the stop-level box. It then refreshes each warning's
	 * spinner and label, and those helpers also mark the page modified when not suppressed.
	 */
	public void updateEmailOptions() {
		boolean hasQuota = sendEmailCheckBox.isSelected();
		if (!this.suppressUpdates) {
			warning1CheckBox.setSelected(hasQuota);
			warning2CheckBox.setSelected(hasQuota);
			warning3CheckBox.setSelected(hasQuota);
			setModified(true);
		}

		warning1CheckBox.setEnabled(hasQuota);
		warning2CheckBox.setEnabled(hasQuota);
		warning3CheckBox.setEnabled(hasQuota);
		stopBackupLabel.setEnabled(hasQuota);
		stopLevelCheckBox.setSelected(hasQuota);
		updateWarning1Dependents();
		updateWarning2Dependents();
		updateWarning3Dependents();
	}

	/**
	 * Enables warning 3's spinner and "of the quota" label only while its checkbox is checked. The
	 * warning 1 and 2 helpers below follow the same pattern.
	 */
	final void updateWarning3Dependents() {
		boolean hasQuota = warning3CheckBox.isSelected();
		warning3Spinner.setEnabled(hasQuota);
		ofQuotaLabel3.setEnabled(hasQuota);
		if (!this.suppressUpdates) {
			setModified(true);
		}

	}

	final void updateWarning2Dependents() {
		boolean hasQuota = warning2CheckBox.isSelected();
		warning2Spinner.setEnabled(hasQuota);
		ofQuotaLabel2.setEnabled(hasQuota);
		if (!this.suppressUpdates) {
			setModified(true);
		}

	}

	final void updateWarning1Dependents() {
		boolean hasQuota = warning1CheckBox.isSelected();
		warning1Spinner.setEnabled(hasQuota);
		ofQuotaLabel1.setEnabled(hasQuota);
		if (!this.suppressUpdates) {
			setModified(true);
		}

	}

	// Event handlers invoked from the listener classes of this panel.

	static void access$200(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$300(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$400(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$500(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.updateEmailOptions();
	}

	static void access$600(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.updateWarning1Dependents();
	}

	static void access$700(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.updateWarning2Dependents();
	}

	static void access$800(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.updateWarning3Dependents();
	}

	static void access$900(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1000(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1100(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1200(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1300(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	/**
	 * Handles the manage-bandwidth button. Both speed fields must pass validation first; the first
	 * invalid one takes focus and the dialog is not opened. The dialog receives the current,
	 * possibly unsaved, field values and the customer's name.
	 */
	static void access$1400(CustomerDefaultsPanel2 panel, ActionEvent event) {
		if (!panel.toSystemField.validateInput()) {
			panel.toSystemField.requestFocus();
			return;
		}
		if (!panel.fromSystemField.validateInput()) {
			panel.fromSystemField.requestFocus();
			return;
		}
		ClientsBandwidthDialog dialog = new ClientsBandwidthDialog(panel.owner, true, panel.api);
		dialog.setThrottle(panel.toSystemField.getBandwidth(), panel.toSystemField.getSchedule(), panel.fromSystemField.getBandwidth(), panel.fromSystemField.getSchedule(), true, panel.customerName);
		dialog.setLocation(DSUtils.getCenteredLocation(panel, dialog));
		dialog.show();
	}

	static void access$1500(CustomerDefaultsPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}
}
