/*
 * Builds an operator page that edits one client's storage quota, warning and stop-backup levels,
 * to-system and from-system bandwidth throttles, and trial flag. The constructor lays out the
 * Swing controls and then, through the message handler, loads a profile record used as defaults,
 * the client's own quota record and its throttle record. User changes pass through
 * updateNotificationControls, updateWarningControls and notifyListeners, which keep the enabled
 * and selected states consistent and mark the page modified. keep validates the inputs and, when
 * the page is modified, sends the throttle record, then the quota record built by fillQuota, then
 * clears the trial bit if the operator unchecked the trial box.
 */
package app.operator.dialogs.panels;

import wire.api.AccountRecord8;
import wire.api.AccountRecord9;
import wire.api.ConfigMessage;
import wire.api.CounterRecord7;
import wire.api.LabelRecord;
import wire.api.ProfileRecord2;
import wire.api.RangeEntry;
import wire.api.RecordPacket;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import app.operator.misc.SizeLimitPanel;
import app.operator.misc.SpeedLimitPanel;
import ds.operator.util.TimestampedRecord;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.PagePanel;
import app.util.locale.NumberFormats;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A PagePanel whose state lives in its controls plus the loaded clientQuota and clientRecord; the
 * public control fields can also be read and set from outside the class.
 */
public final class ClientQuotaPanel2 extends PagePanel {
	/**
	 * A clientId of 0 means a new client: the constructor then skips the quota and throttle
	 * requests and hides the trial panel.
	 */
	public long clientId, ownerId;
	/**
	 * Quota record from the load request; it is null when no response arrived or the client is
	 * new, and keep then creates a fresh record before saving.
	 */
	private AccountRecord9 clientQuota;
	private MessageHandler api;
	/**
	 * True while the constructor runs and briefly inside notifyListeners; while it is set,
	 * updateNotificationControls leaves the three warning boxes' selections as they are instead of
	 * copying the send-email state into them.
	 */
	private boolean initializing=true;
	/**
	 * Profile record fetched by owner, or by tally 0 as a fallback; notifyListeners takes its
	 * default limit, method, levels and notification bits from it.
	 */
	private ProfileRecord2 clientRecord=null;
	/**
	 * Must be assigned from outside before keep runs with send-email selected, because keep reads
	 * its emailField.
	 */
	public ClientAdvancedOptionsPanel emailPanel;

	public SpeedLimitPanel toSystemThrottle, fromSystemThrottle;

	public JCheckBox sendEmailBox;
	public JCheckBox enableQuotaBox, stopBackupBox, trialClientBox,
			warning1Box, warning2Box, warning3Box;
	public JComboBox calculationCombo;

	private JLabel quotaLabel, calculationLabel, toSystemLabel, fromSystemLabel,
			ofQuotaLabel1, ofQuotaLabel2, ofQuotaLabel3, stopBackupLabel,
			overQuotaLabel, stopBackupLevelLabel;

	private JPanel quotaPanel, warningPanel, throttlePanel, spacerPanel;
	private JToggleButton unusedToggle;
	public JPanel trialPanel;

	public SizeLimitPanel quotaField;

	/**
	 * The warning spinners are capped at 100 in the constructor; the stop-backup spinner gets no
	 * maximum here.
	 */
	public NumberSpinner stopBackupSpinner, warning1Spinner, warning2Spinner,
			warning3Spinner;

	public ClientQuotaPanel2(JDialog parentDialog, MessageHandler api,
			long clientId, long ownerId) {
		GridBagConstraints tempConstraint;

		unusedToggle = new JToggleButton();
		quotaPanel = new JPanel();
		quotaLabel = new JLabel();
		quotaField = new SizeLimitPanel();
		calculationLabel = new JLabel();
		calculationCombo = new JComboBox();
		enableQuotaBox = new JCheckBox();
		sendEmailBox = new JCheckBox();
		warningPanel = new JPanel();
		warning1Box = new JCheckBox();
		warning1Spinner = new NumberSpinner();
		ofQuotaLabel1 = new JLabel();
		warning2Box = new JCheckBox();
		warning2Spinner = new NumberSpinner();
		ofQuotaLabel2 = new JLabel();
		warning3Box = new JCheckBox();
		warning3Spinner = new NumberSpinner();
		ofQuotaLabel3 = new JLabel();
		stopBackupLevelLabel = new JLabel();
		stopBackupBox = new JCheckBox();
		stopBackupLabel = new JLabel();
		stopBackupSpinner = new NumberSpinner();
		overQuotaLabel = new JLabel();
		throttlePanel = new JPanel();
		toSystemLabel = new JLabel();
		toSystemThrottle = new SpeedLimitPanel();
		fromSystemLabel = new JLabel();
		fromSystemThrottle = new SpeedLimitPanel();
		trialPanel = new JPanel();
		trialClientBox = new JCheckBox();
		spacerPanel = new JPanel();

		unusedToggle.setText("jToggleButton1");
		setLayout(new GridBagLayout());

		// ClientQuotaPanel
		quotaPanel.setBorder(BorderFactory
				.createTitledBorder(Messages
						.getString("editclien.parameters.clientquota")));
		// Rows in quotaPanel are: 0 enable checkbox, 1 quota size, 2 calculation method, 3
		// stop-backup level, 4 send-email checkbox, 5 nested warning panel. Labels go in column 0
		// and editors span columns 1 and 2.
		quotaPanel.setLayout(new GridBagLayout());

		quotaLabel.setLabelFor(quotaField);
		quotaLabel.setText(Messages
				.getString("editclient.parameters.quota"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 1;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 20, 0, 0);
		quotaPanel.add(quotaLabel, tempConstraint);

		quotaField.hideChoice(false);
		quotaField.addActionListener(new VClosure(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 1;
		tempConstraint.gridwidth = 2;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.weightx = 1.0;
		tempConstraint.insets = new Insets(0, 4, 0, 0);
		quotaPanel.add(quotaField, tempConstraint);

		calculationLabel.setLabelFor(calculationCombo);
		calculationLabel.setText(Messages
				.getString("editclient.parameters.calculationmethod"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 2;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(3, 20, 3, 0);
		quotaPanel.add(calculationLabel, tempConstraint);

		calculationCombo.addActionListener(new VClosure7(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 2;
		tempConstraint.gridwidth = 2;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(3, 4, 3, 0);
		quotaPanel.add(calculationCombo, tempConstraint);

		enableQuotaBox.setText(Messages
				.getString("editclient.parameters.enablequota"));
		enableQuotaBox.addActionListener(new VClosure8(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 0;
		tempConstraint.gridwidth = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 4, 0, 0);
		quotaPanel.add(enableQuotaBox, tempConstraint);

		sendEmailBox.setText(Messages
				.getString("editclient.parameters.sendemail"));
		sendEmailBox.addActionListener(new VClosure9(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 4;
		tempConstraint.gridwidth = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 20, 0, 0);
		quotaPanel.add(sendEmailBox, tempConstraint);

		// Warning Panel
		warningPanel.setLayout(new GridBagLayout());

		warning1Box.setText(Messages
				.getString("editclient.parameters.warninglevel1"));
		warning1Box.setMargin(new Insets(0, 2, 0, 2));
		warning1Box.addActionListener(new VClosure10(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 0;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(warning1Box, tempConstraint);

		// The warning spinners start at 75, 85 and 95 and allow at most 100; the loaded quota or
		// profile record overwrites these starting values.
		warning1Spinner.setMaximum(100.0);
		warning1Spinner.setMinimumSize(new Dimension(50, 18));
		warning1Spinner.setValue(75.0);
		warning1Spinner.setIntegerDigits(3);
		warning1Spinner.addActionListener(new VClosure11(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 0;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(warning1Spinner, tempConstraint);

		ofQuotaLabel1.setText(Messages.getString("common.ofthequota"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 2;
		tempConstraint.gridy = 0;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.weightx = 1.0;
		tempConstraint.insets = new Insets(0, 4, 0, 0);
		warningPanel.add(ofQuotaLabel1, tempConstraint);

		warning2Box.setText(Messages
				.getString("editclient.parameters.warninglevel2"));
		warning2Box.setMargin(new Insets(0, 2, 0, 2));
		warning2Box.addActionListener(new VClosure12(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 1;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(warning2Box, tempConstraint);

		warning2Spinner.setMaximum(100.0);
		warning2Spinner.setMinimumSize(new Dimension(50, 18));
		warning2Spinner.setValue(85.0);
		warning2Spinner.setIntegerDigits(3);
		warning2Spinner.addActionListener(new VClosure13(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 1;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(warning2Spinner, tempConstraint);

		ofQuotaLabel2.setText(Messages.getString("common.ofthequota"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 2;
		tempConstraint.gridy = 1;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 4, 0, 0);
		warningPanel.add(ofQuotaLabel2, tempConstraint);

		warning3Box.setText(Messages
				.getString("editclient.parameters.warninglevel3"));
		warning3Box.setMargin(new Insets(0, 2, 0, 2));
		warning3Box.addActionListener(new VClosure14(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 2;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(warning3Box, tempConstraint);

		warning3Spinner.setMaximum(100.0);
		warning3Spinner.setMinimumSize(new Dimension(50, 18));
		warning3Spinner.setValue(95.0);
		warning3Spinner.setIntegerDigits(3);
		warning3Spinner.addActionListener(new VClosure2(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 2;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(warning3Spinner, tempConstraint);

		ofQuotaLabel3.setText(Messages.getString("common.ofthequota"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 2;
		tempConstraint.gridy = 2;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 4, 0, 0);
		warningPanel.add(ofQuotaLabel3, tempConstraint);

		// The label and the disabled stopBackupBox below share cell (0,3) of warningPanel; the box
		// only mirrors the send-email state through updateNotificationControls.
		stopBackupLevelLabel.setText(Messages
				.getString("common.stopbackuplevel"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 25, 0, 0);
		warningPanel.add(stopBackupLevelLabel, tempConstraint);

		stopBackupBox.setEnabled(false);
		stopBackupBox.setMargin(new Insets(2, 2, 2, 0));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		warningPanel.add(stopBackupBox, tempConstraint);

		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 5;
		tempConstraint.gridwidth = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 35, 0, 0);
		quotaPanel.add(warningPanel, tempConstraint);

		stopBackupLabel.setLabelFor(stopBackupSpinner);
		stopBackupLabel.setText(Messages
				.getString("editclient.parameters.stopbackuplevel"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 22, 0, 0);
		quotaPanel.add(stopBackupLabel, tempConstraint);

		// Unlike the warning spinners, this spinner gets no maximum; it starts at 10.
		stopBackupSpinner.setMinimumSize(new Dimension(50, 18));
		stopBackupSpinner.setValue(10.0);
		stopBackupSpinner.setIntegerDigits(3);
		stopBackupSpinner.addActionListener(new VClosure3(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 3;
		tempConstraint.insets = new Insets(0, 5, 0, 0);
		quotaPanel.add(stopBackupSpinner, tempConstraint);

		overQuotaLabel.setText(Messages.getString("common.overthequota"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 2;
		tempConstraint.gridy = 3;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(0, 4, 0, 0);
		quotaPanel.add(overQuotaLabel, tempConstraint);

		// Parent panel stuff
		// -------------------------------------
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 1;
		tempConstraint.fill = GridBagConstraints.HORIZONTAL;
		tempConstraint.anchor = GridBagConstraints.NORTH;
		tempConstraint.weightx = 1.0;
		tempConstraint.insets = new Insets(5, 5, 5, 5);
		// The page stacks its panels as follows: throttle panel in row 0, quota panel in row 1,
		// trial panel in row 2 and spacer in row 3.
		add(quotaPanel, tempConstraint);

		// ThrottlePanel
		throttlePanel.setBorder(BorderFactory
				.createTitledBorder(Messages
						.getString("editclient.parameters.bandwidththrottle")));
		throttlePanel.setLayout(new GridBagLayout());

		toSystemLabel.setLabelFor(toSystemThrottle);
		toSystemLabel
				.setText(Messages
						.getString("editclient.parameters.tosystem"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 0;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(2, 4, 2, 10);
		throttlePanel.add(toSystemLabel, tempConstraint);

		toSystemThrottle.addActionListener(new VClosure4(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 0;
		tempConstraint.fill = GridBagConstraints.HORIZONTAL;
		tempConstraint.weightx = 1.0;
		tempConstraint.insets = new Insets(2, 4, 2, 4);
		throttlePanel.add(toSystemThrottle, tempConstraint);

		fromSystemLabel.setLabelFor(fromSystemThrottle);
		fromSystemLabel
				.setText(Messages
						.getString("editclient.parameters.fromsystem"));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 1;
		tempConstraint.anchor = GridBagConstraints.WEST;
		tempConstraint.insets = new Insets(2, 4, 2, 10);
		throttlePanel.add(fromSystemLabel, tempConstraint);

		fromSystemThrottle.addActionListener(new VClosure5(this));

		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 1;
		tempConstraint.gridy = 1;
		tempConstraint.fill = GridBagConstraints.HORIZONTAL;
		tempConstraint.insets = new Insets(2, 4, 2, 4);
		throttlePanel.add(fromSystemThrottle, tempConstraint);

		// Parent panel stuff
		// -------------------------------------
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 0;
		tempConstraint.fill = GridBagConstraints.HORIZONTAL;
		tempConstraint.insets = new Insets(5, 5, 0, 5);
		add(throttlePanel, tempConstraint);

		trialPanel.setBorder(BorderFactory.createTitledBorder(
				Messages.getString("editclient.parameters.rlm.trial")));
		trialPanel.setLayout(new GridBagLayout());

		trialClientBox.setText(Messages.getString("editclient.parameters.trial.client"));
		trialClientBox.addActionListener(new VClosure6(this));
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 0;
		tempConstraint.anchor = GridBagConstraints.LINE_START;
		tempConstraint.weightx = 1.0;
		tempConstraint.insets = new Insets(5, 5, 5, 5);
		trialPanel.add(trialClientBox, tempConstraint);

		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 2;
		tempConstraint.fill = GridBagConstraints.HORIZONTAL;
		tempConstraint.insets = new Insets(0, 5, 5, 5);
		add(trialPanel, tempConstraint);

		// The spacer takes weighty 1.0, so extra height goes below the content and the panels
		// above stay at the top.
		tempConstraint = new GridBagConstraints();
		tempConstraint.gridx = 0;
		tempConstraint.gridy = 3;
		tempConstraint.fill = GridBagConstraints.BOTH;
		tempConstraint.weighty = 1.0;
		add(spacerPanel, tempConstraint);

		// Initialize --------------------------------
		this.clientId = clientId;
		this.ownerId = ownerId;
		this.api = api;
		// Both throttle panels receive the dialog and the handler before any throttle values are
		// loaded into them.
		this.toSystemThrottle.parentDialog = parentDialog;
		this.fromSystemThrottle.parentDialog = parentDialog;
		toSystemThrottle.api = api;
		fromSystemThrottle.api = api;

		// Items carry values 0, 1 and 2 in the same order as their indexes; the load and save code
		// maps the record's method field to and from the selected index, not the item value.
		ComboItem comboItem = new ComboItem(Messages
				.getString("common.basedon.protectedsize"), 0L);
		calculationCombo.addItem(comboItem);

		comboItem = new ComboItem(Messages
				.getString("common.basedon.storedsize"),
				1L);
		calculationCombo.addItem(comboItem);

		comboItem = new ComboItem(Messages
				.getString("common.basedon.nativesize"),
				2L);
		calculationCombo.addItem(comboItem);

		// client record
		try {
			// Requests the owner's profile. If the first response has serial 0, the same request
			// is sent again with tally 0 and that response replaces it. Error replies are shown in
			// a dialog and loading continues; exceptions are only printed.
			LabelRecord lRec = new LabelRecord();
			lRec.tally = ownerId;
			api.sendAndRemove(lRec, LabelRecord.SECOND_TYPE);

			if (ErrorDialogs.hasMessage(lRec)) {
				ErrorDialogs.alertMessage(this, lRec);
			}

			if (lRec.responses.size() > 0) {
				clientRecord = (ProfileRecord2)lRec.responses.get(0);
				if (clientRecord.serial == 0) {
					lRec.tally = 0;
					api.sendAndRemove(lRec, LabelRecord.SECOND_TYPE);

					if (ErrorDialogs.hasMessage(lRec)) {
						ErrorDialogs.alertMessage(this, lRec);
					}

					if (lRec.responses.size() > 0) {
						clientRecord = (ProfileRecord2)lRec.responses.get(0);
					}
				}
			}
		} catch (Exception exe) {
			ExceptionHandler.printException(exe);
		}

		// Only an existing client has quota and throttle records to load.
		if (clientId != 0) {
			ConfigMessage qMsg = new ConfigMessage();
			qMsg.sequence = clientId;

			try {
				api.sendAndRemove(qMsg, ConfigMessage.TYPE_BINARY);
				if (ErrorDialogs.hasMessage(qMsg)) {
					ErrorDialogs.alertMessage(this, qMsg);
				}
			} catch (Exception ex) {
				ExceptionHandler.printException(ex);
			}

			// Bit 0x100 of credit is the bit fillQuota ties to enableQuotaBox. When it is set,
			// every quota control is filled from the client's own record; otherwise
			// notifyListeners fills them from the profile.
			if (qMsg.responses.size() > 0) {
				clientQuota = (AccountRecord9)qMsg.responses.get(0);

				if ((clientQuota.credit & 0x100L) != 0) {
					// A debit of 0 or less falls back to limit 100 with unit code 2, the same
					// default used elsewhere in this panel.
					if (clientQuota.debit > 0)
						quotaField.setLimit(clientQuota.debit, clientQuota.status);
					else
						quotaField.setLimit(100L, 2);

					warning1Spinner.setValue(clientQuota.tierLevel);
					warning2Spinner.setValue(clientQuota.regionCode);
					warning3Spinner.setValue(clientQuota.priority);

					stopBackupSpinner.setValue(clientQuota.retryCount);

					if ((clientQuota.credit & 0x100L) != 0) {
						enableQuotaBox.setSelected(true);
					}

					// A value outside 0..2 keeps the current selection, which is the first item
					// because JComboBox selects the first item added.
					if (clientQuota.total == 0L)
						calculationCombo.setSelectedIndex(0);
					else if (clientQuota.total == 1L)
						calculationCombo.setSelectedIndex(1);
					else if (clientQuota.total == 2L)
						calculationCombo.setSelectedIndex(2);

					sendEmailBox.setSelected((clientQuota.credit &
							0x80L) != 0);
					warning1Box.setSelected((clientQuota.credit &
							0x200L) != 0);
					warning2Box.setSelected((clientQuota.credit &
							0x400L) != 0);
					warning3Box.setSelected((clientQuota.credit &
							0x800L) != 0);

					// This runs while initializing is still true, so the warning boxes keep the
					// bits just loaded instead of following sendEmailBox.
					updateNotificationControls();
				} else {
					// enableQuotaBox is still unselected here, so notifyListeners shows the
					// profile defaults, clears the notification boxes and disables the quota
					// controls.
					notifyListeners();
				}
			} else {
				quotaField.setLimit(100L, 2);
				enableQuotaBox.setSelected(false);
				notifyListeners();
			}

			// Get throttle parametres
			RangeEntry rangeEntry = new RangeEntry();
			rangeEntry.minValue = ownerId;
			rangeEntry.maxValue = clientId;

			try {
				api.sendAndRemove(rangeEntry, RangeEntry.highKind);
				if (ErrorDialogs.hasMessage(rangeEntry)) {
					ErrorDialogs.alertMessage(parentDialog, rangeEntry);
				}

			} catch (Exception ex) {
				ExceptionHandler.printException(ex);
			}

			// update the client panel
			if (rangeEntry.responses.size() > 0) {
				CounterRecord7 throttleRecord = (CounterRecord7)rangeEntry.responses.get(0);
				fromSystemThrottle.setValue(throttleRecord.counterSix,
						throttleRecord.counterFour);
				toSystemThrottle.setValue(throttleRecord.counterFive,
						throttleRecord.counterThree);
			}

			// For an existing client the trial panel stays visible only when the server reports
			// trial support.
			if (!DSOperator.isTrialSupported(api)) {
				trialPanel.setVisible(false);
			}

		} else {
			// new client
			quotaField.setLimit(100L, 2);
			notifyListeners();

			trialPanel.setVisible(false);
		}

		// The flag is reset after loading so the page starts unmodified whatever the loading steps
		// flagged. initializing is cleared afterwards, so later send-email changes propagate to
		// the warning boxes.
		setModified(false);
		this.initializing = false;
	}

	/**
	 * Reflects a credit value passed in from outside. The box is hidden when trial is unsupported,
	 * checked when bit 0x100 is set, and otherwise disabled. Neither branch clears an earlier
	 * selection or enables the box again.
	 */
	public final void updateTrialCheck(long credit) {
		if (!DSOperator.isTrialSupported(api)) {
			trialClientBox.setVisible(false);
			return;
		}

		boolean isTrial = (credit & 0x100L) != 0 ? true : false;

		if (isTrial) {
			trialClientBox.setSelected(true);
		} else {
			trialClientBox.setEnabled(false);
		}
	}

	/**
	 * Enables the three warning boxes only while send-email is on. Outside initialization it also
	 * sets all three to match, so checking send-email checks all three and unchecking it clears
	 * them. The stop-backup label and hidden box follow the same state, and then each warning's
	 * spinner and label follow its own box.
	 */
	final void updateNotificationControls() {
		boolean useAdvanced = sendEmailBox.isSelected();

		warning1Box.setEnabled(useAdvanced);
		warning2Box.setEnabled(useAdvanced);
		warning3Box.setEnabled(useAdvanced);

		if (!initializing) {
			warning1Box.setSelected(useAdvanced);
			warning2Box.setSelected(useAdvanced);
			warning3Box.setSelected(useAdvanced);
		}

		stopBackupLevelLabel.setEnabled(useAdvanced);
		stopBackupBox.setSelected(useAdvanced);

		updateWarningControls(1);
		updateWarningControls(2);
		updateWarningControls(3);
	}

	/**
	 * Any value other than 1 or 2 falls through to the third warning's controls.
	 */
	private void updateWarningControls(int warn) {
		boolean isSelected;
		if (warn == 1) {
			isSelected = warning1Box.isSelected();
			warning1Spinner.setEnabled(isSelected);
			ofQuotaLabel1.setEnabled(isSelected);
		} else if (warn == 2) {
			isSelected = warning2Box.isSelected();
			warning2Spinner.setEnabled(isSelected);
			ofQuotaLabel2.setEnabled(isSelected);
		} else {
			isSelected = warning3Box.isSelected();
			warning3Spinner.setEnabled(isSelected);
			ofQuotaLabel3.setEnabled(isSelected);
		}
	}

	/**
	 * Copies the profile record's defaults into the quota controls, then enables or disables them
	 * from enableQuotaBox. For example, with the quota unchecked, all four notification boxes end
	 * up cleared and the quota editors disabled. Any exception, including one from a missing
	 * profile, is printed and stops the update partway.
	 */
	public final void notifyListeners() {
		try {
			if (clientRecord.serial > 0) {
				quotaField.setLimit(clientRecord.serial, clientRecord.kind);
			} else {
				quotaField.setLimit(100L, 2);
			}

			//calculationCombo
			if (clientRecord.updatedTime == 0L)
				calculationCombo.setSelectedIndex(0);
			else if (clientRecord.updatedTime == 1L)
				calculationCombo.setSelectedIndex(1);
			else if (clientRecord.updatedTime == 2L)
				calculationCombo.setSelectedIndex(2);

			//stopBackup
			stopBackupSpinner.setValue(clientRecord.limit);

			//notifications parameters
			warning1Spinner.setValue(clientRecord.rank);
			warning2Spinner.setValue(clientRecord.count);
			warning3Spinner.setValue(clientRecord.offset);

			// The checkbox selections come from startTime bits only when the profile's serial is
			// positive; otherwise all four follow the enable checkbox.
			boolean cReached = enableQuotaBox.isSelected();
			if (clientRecord.serial > 0) {
				sendEmailBox.setSelected((clientRecord.startTime &
						0x80L) != 0);
				warning1Box.setSelected((clientRecord.startTime &
						0x200L) != 0);
				warning2Box.setSelected((clientRecord.startTime &
						0x400L) != 0);
				warning3Box.setSelected((clientRecord.startTime &
						0x800L) != 0);
			} else {
				sendEmailBox.setSelected(cReached);
				warning1Box.setSelected(cReached);
				warning2Box.setSelected(cReached);
				warning3Box.setSelected(cReached);
			}

			quotaLabel.setEnabled(cReached);
			calculationLabel.setEnabled(cReached);
			stopBackupLabel.setEnabled(cReached);
			overQuotaLabel.setEnabled(cReached);
			stopBackupSpinner.setEnabled(cReached);
			quotaField.setEnabled(cReached);
			calculationCombo.setEnabled(cReached);
			sendEmailBox.setEnabled(cReached);

			// With quota and send-email both on, initializing is raised around the call so the
			// warning boxes keep the selections just set. Otherwise all four boxes are cleared
			// before the sync, so a disabled quota never keeps notifications selected.
			if (cReached && sendEmailBox.isSelected()) {
				this.initializing = true;
				updateNotificationControls();
				this.initializing = false;
			} else {
				sendEmailBox.setSelected(false);
				warning1Box.setSelected(false);
				warning2Box.setSelected(false);
				warning3Box.setSelected(false);
				updateNotificationControls();
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
	}

	@Override
	public final String getHelpId() {
		return HelpTopics.dsClientParametersTab;
	}

	/**
	 * Returning false keeps the page open. The checks run in this order: an email address if
	 * send-email is checked, then range fields, then each throttle (focusing the invalid one),
	 * then a native-size notice that does not block, then trial-uncheck confirmation. Only after
	 * all of these does an unmodified page return true without sending any request.
	 */
	@Override
	public final boolean keep() {
		// check enabled email notification field
		if (sendEmailBox.isSelected()) {
			if (this.emailPanel.emailField.getText().trim().length()==0)
			return false;
		}
		if (DSUtils.validateRangeFields(this)==false) return false;
		if (!toSystemThrottle.validateInput()) {
			toSystemThrottle.requestFocus();
			return false;
		}
		if (!fromSystemThrottle.validateInput()) {
			fromSystemThrottle.requestFocus();
			return false;
		}

		//Check for enabled Native Size calculations
		if (enableQuotaBox.isSelected() && calculationCombo.getSelectedIndex()==2 && !TimestampedRecord.isEnabledAndValid(api)) {
			ErrorDialogs.showMessage(this,
								 Messages.getString("nativesize.not.enabled"),
								 2);
		}

		if (this.trialPanel.isVisible() && this.trialClientBox.isEnabled() && !trialClientBox.isSelected()){
			int response = ErrorDialogs.confirm(this, Messages.getString("editclient.parameters.trial.client.uncheck.msg"));
			// Any answer other than 0 cancels the save.
			if (response != 0) return false;
		}
		if (isModified() == false) {
			return true;
		}

		try {
			// The throttle is saved first. If the server reports an error, nothing else is sent,
			// keep returns false and the page stays modified.
			RangeEntry rangeEntry = new RangeEntry();
			CounterRecord7 throttleRecord = new CounterRecord7();
			throttleRecord.counterOne = ownerId;
			throttleRecord.counterTwo = clientId;
			throttleRecord.counterThree = toSystemThrottle.getBandwidth();
			throttleRecord.counterFive = toSystemThrottle.getSchedule();
			throttleRecord.counterFour = fromSystemThrottle.getBandwidth();
			throttleRecord.counterSix = fromSystemThrottle.getSchedule();
			rangeEntry.requests.add(throttleRecord);

			api.sendAndRemove(rangeEntry, RangeEntry.lowKind);

			boolean success = true;
			if (ErrorDialogs.hasMessage(rangeEntry)) {
				ErrorDialogs.alertMessage(this, rangeEntry);
				success = false;
			}

			if (!success) {
				return false;
			}

			// save the new parameters
			if (clientQuota==null) {
				clientQuota = new AccountRecord9();
			}
			// fillQuota only changes the credit bits it handles, so any other bits in a loaded
			// record carry over into the saved record.
			fillQuota(clientQuota);
			clientQuota.accountId = clientId;

			ConfigMessage qMsg = new ConfigMessage();
			qMsg.requests.add(clientQuota);
			qMsg.sequence = clientQuota.accountId;

			api.sendAndRemove(qMsg, ConfigMessage.TYPE_PLAIN);
			boolean mustReturn=false;
			if (ErrorDialogs.hasMessage(qMsg)) {
				ErrorDialogs.alertMessage(this, qMsg);
				mustReturn=true;
			} else {
				if (this.sendEmailBox.isSelected()) {
					TimestampedRecord.executeAndShow(this, api,"editclient.parameters.requires.notification.config");
				}
				// A reply to the save carries a record whose status picks the unit: 1 selects the
				// MB text with divisor 1048576, and any other value selects GB with 1073741824.
				// For example, status 2 with lastSeen 5368709120 gives 5.0, which is formatted as
				// "5".
				if (qMsg.responses.size() > 0) {
					AccountRecord9 clientRecord = (AccountRecord9)qMsg.responses.get(0);
					String quotaUnit = (clientRecord.status == 1) ? Messages.getString("common.mb") :
							Messages.getString("common.gb");
					float freeSpace = (clientRecord.lastSeen / (float) ((clientRecord.status == 1) ?
							1048576L : 1073741824L));
					NumberFormat nf = NumberFormats.getNumberFormat();
					nf.setMaximumFractionDigits(0);
					String debit = nf.format(clientRecord.debit);
					nf.setMaximumFractionDigits(2);
					String freeSpaceStr = nf.format(freeSpace);
					ErrorDialogs.showMessage(this, Messages.getFormatted(
							"editclient.parameters.smaller.quota", freeSpaceStr + " " + quotaUnit, debit + " " + quotaUnit),
											 2);
				}
			}
			// On a quota error the trial update below is skipped and keep returns false.
			if (mustReturn) return false;

			// Update trial indicator
			if (this.trialPanel.isVisible() && this.trialClientBox.isEnabled() && !trialClientBox.isSelected()) {

				RecordPacket rp = new RecordPacket();
				rp.stamp = clientId;

				api.sendAndRemove(rp, RecordPacket.ENTRY_6);

				if (ErrorDialogs.hasMessage(rp)) {
					ErrorDialogs.alertMessage(this, rp);
				} else {
					if (!rp.responses.isEmpty()) {
						AccountRecord8 ar8 = (AccountRecord8)rp.responses.get(0);
						ar8.credit &= ~0x100L;
						rp.requests.add(ar8);

						api.sendAndRemove(rp, RecordPacket.ENTRY_2);
						if (ErrorDialogs.hasMessage(rp)) {
							ErrorDialogs.alertMessage(this, rp);
						} else {
							this.trialClientBox.setEnabled(false);
						}
					}
				}
			}

			// The flag is cleared only after every request above has gone through without an
			// exception.
			setModified(false);

		} catch (Exception e) {
			ExceptionHandler.printException(e);
			return false;
		}

		return true;
	}

	/**
	 * Overwrites the record's limit, unit, three warning percentages, stop level and method with
	 * the control values, and sets or clears credit bits 0x80, 0x100, 0x200 and 0x400 and 0x800;
	 * all other credit bits are kept.
	 */
	public final void fillQuota(AccountRecord9 quotaRecord) {
		quotaRecord.debit = quotaField.getLimit();
		quotaRecord.status = quotaField.getUnit();

		quotaRecord.tierLevel = (int)warning1Spinner.model.getValue();
		quotaRecord.regionCode = (int)warning2Spinner.model.getValue();
		quotaRecord.priority = (int)warning3Spinner.model.getValue();
		quotaRecord.retryCount = (int)stopBackupSpinner.model.getValue();

		if (enableQuotaBox.isSelected()) {
			quotaRecord.credit |= 0x100L;
		} else {
			quotaRecord.credit &= ~0x100L;
		}

		// The preset means that no selection (index -1) stores method 0.
		quotaRecord.total = 0L;
		switch (calculationCombo.getSelectedIndex()) {
			case 0:
				quotaRecord.total = 0L;
				break;
			case 1:
				quotaRecord.total = 1L;
				break;
			case 2:
				quotaRecord.total = 2L;
				break;
		}

		if (sendEmailBox.isSelected()) {
			quotaRecord.credit |= 0x80L;
		} else {
			quotaRecord.credit &= ~0x80L;
		}

		if (warning1Box.isSelected()) {
			quotaRecord.credit |= 0x200L;
		} else {
			quotaRecord.credit &= ~0x200L;
		}

		if (warning2Box.isSelected()) {
			quotaRecord.credit |= 0x400L;
		} else {
			quotaRecord.credit &= ~0x400L;
		}

		if (warning3Box.isSelected()) {
			quotaRecord.credit |= 0x800L;
		} else {
			quotaRecord.credit &= ~0x800L;
		}
	}

	/**
	 * Hides the throttle and trial panels; keep still validates both throttle panels.
	 */
	public final void hideOptionalPanels() {
		this.throttlePanel.setVisible(false);
		this.trialPanel.setVisible(false);
	}

	/**
	 * The access helpers take the panel and an event, which they ignore. Most only mark the page
	 * modified; some first refresh the dependent controls.
	 */
	static void access$000(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$100(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	/**
	 * Reapplies the profile defaults and the enable state, so this overwrites any values edited in
	 * the quota controls with the profile's values.
	 */
	static void access$200(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.notifyListeners();
		panel.setModified(true);
	}

	/**
	 * Syncs the warning boxes, stop-backup mirror and warning spinners to the send-email state
	 * before marking the page modified.
	 */
	static void access$300(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.updateNotificationControls();
		panel.setModified(true);
	}

	/**
	 * Enables or disables the first warning's spinner and label to match its box.
	 */
	static void access$400(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.updateWarningControls(1);
		panel.setModified(true);
	}

	static void access$500(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	/**
	 * Enables or disables the second warning's spinner and label to match its box.
	 */
	static void access$600(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.updateWarningControls(2);
		panel.setModified(true);
	}

	static void access$700(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	/**
	 * Enables or disables the third warning's spinner and label to match its box.
	 */
	static void access$800(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.updateWarningControls(3);
		panel.setModified(true);
	}

	static void access$900(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1000(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1100(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1200(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}

	static void access$1300(ClientQuotaPanel2 panel, ActionEvent event) {
		panel.setModified(true);
	}
}
