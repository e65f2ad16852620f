/*
 * Builds a modal dialog in which the operator picks which events raise notifications, sets their
 * thresholds and repeat intervals, and writes the choices back into the DeviceState passed in. The
 * constructor lays out the controls and splits placeholder texts into a prefix and a suffix label.
 * It then loads each checkbox from one bit of settings.lastSync and each threshold from deadline,
 * width, height, lastSeen and createdAt. The static access methods take the dialog and an event:
 * five keep a control's enabled state in step with its checkbox, access$000 and access$700 close
 * without saving, and access$600 rebuilds the bits and values and closes on success. The save and
 * cancel paths share operationLock, and confirmed becomes 1 only after a successful save.
 */
package app.operator.dialogs;

import wire.api.DeviceState;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import app.ui.mnemonic.MnemonicManager;
import util.ComboItem;
import util.DSUtils;
import util.OperationLock;
import util.OperationLockedException;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SnmpEventsDialog extends BaseDialog {
    /**
     * Used by access$600 and access$700. Each calls lock() before acting and unlock() in a finally
     * block. If lock() throws OperationLockedException, the handler returns without acting.
     */
    final OperationLock operationLock = new OperationLock();
    /**
     * The same DeviceState object the caller passed in. access$600 writes the chosen flags and
     * numbers directly into it, so no separate result object is produced.
     */
    final DeviceState settings;
    /**
     * Stays 0 until access$600 passes input checking and writes the settings, then becomes 1.
     * Closing the window or cancelling leaves it at 0.
     */
    public int confirmed = 0;

    /**
     * Constructs a new SnmpEventsDialog
     * @param parent Dialog's owner
     * @param isModal Ignored; the dialog is always modal
     * @param deviceState The device's settings object
     */
    public SnmpEventsDialog(Dialog parent, boolean isModal, DeviceState deviceState,
                            boolean isServer, MessageHandler msgHandler) {
        super(parent, true);

        // All components are created before any layout runs, so later steps can refer to controls
        // that are placed further down, such as setLabelFor on the frequency label before the
        // spinner is added.
        sendTrapSuffixLabel = new JLabel();
        eventsPanel = new JPanel();
        clientHeaderErrorsCheck = new JCheckBox();
        discTapeCheck = new JCheckBox();
        lowMemoryPanel = new JPanel();
        lowMemoryCheck = new JCheckBox();
        lowMemoryThreshold = new NumberSpinner();
        lowMemorySuffixLabel = new JLabel();
        storageDirCapacityLowCheck = new JCheckBox();
        invalidFilesCheck = new JCheckBox();
        storageQuotaReachedCheck = new JCheckBox();
        licenseExpiresPanel = new JPanel();
        licenseExpiresCheck = new JCheckBox();
        licenseExpiresThreshold = new NumberSpinner();
        licenseExpiresSuffixLabel = new JLabel();
        licenseStoragePanel = new JPanel();
        licenseStorageCheck = new JCheckBox();
        licenseStorageThreshold = new NumberSpinner();
        licenseStorageSuffixLabel = new JLabel();
        n1ConnLostCheck = new JCheckBox();
        n1ReformCheck = new JCheckBox();
        storageLockCheck = new JCheckBox();
        criticalStatusCheck = new JCheckBox();
        frequencyPanel = new JPanel();
        keepSendingTrapsCheck = new JCheckBox();
        frequencyLabel = new JLabel();
        frequencySpinner = new NumberSpinner();
        frequencySuffixLabel = new JLabel();
        sendTrapCheck = new JCheckBox();
        sendIntervalCombo = new JComboBox<>();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        setTitle(Messages.getString("snmpevents.title"));
        setResizable(false);

        addWindowListener(new AgClosure(this));

        // In the content pane grid, the frequency panel sits in row 1, the send-trap checkbox,
        // interval combo and suffix label share row 2, and the button panel fills row 3.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Although it is added first, this label lands in column 2 of row 2, after the send-trap
        // checkbox and the combo. Its text comes from the placeholder split further down.
        getContentPane().add(sendTrapSuffixLabel, gridBagConstraints);

        eventsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
            Messages.getString("snmpevents.eventstobemonitored")));
        eventsPanel.setLayout(new java.awt.GridBagLayout());

        clientHeaderErrorsCheck.setText(Messages.getString("snmpevents.event.clienthaderrors"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        eventsPanel.add(clientHeaderErrorsCheck, gridBagConstraints);

        discTapeCheck.setText(Messages.getString("snmpevents.event.clientrequesteddisctape"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        eventsPanel.add(discTapeCheck, gridBagConstraints);

        // The low-memory row is a nested grid with the checkbox in column 0, the spinner in column
        // 2 and the suffix label in column 3. Only the suffix has weightx, so the spare width goes
        // to it and the row stays packed to the left.
        lowMemoryPanel.setLayout(new GridBagLayout());

        lowMemoryCheck.setText(Messages.getString("snmpevents.event.lowmemory"));
        lowMemoryCheck.addActionListener(new AgClosure2(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        lowMemoryPanel.add(lowMemoryCheck, gridBagConstraints);

        // The spinner accepts 1 to 99. It is stored as 100 minus this value in settings.deadline,
        // so a saved deadline also falls between 1 and 99.
        lowMemoryThreshold.setColumns(2);
        lowMemoryThreshold.setMaximum(99.0D);
        lowMemoryThreshold.setMinimum(1.0D);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 3, 0);
        lowMemoryPanel.add(lowMemoryThreshold, gridBagConstraints);

        // The blank text gives the label some width for the first pack(). The real suffix replaces
        // it once the placeholder is split.
        lowMemorySuffixLabel.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 1, 0, 0);
        lowMemoryPanel.add(lowMemorySuffixLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        eventsPanel.add(lowMemoryPanel, gridBagConstraints);

        storageDirCapacityLowCheck.setText(Messages.getString(
            "snmpevents.event.storagedirvecapacitylow"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        eventsPanel.add(storageDirCapacityLowCheck, gridBagConstraints);

        invalidFilesCheck.setText(Messages.getString("snmpevents.event.foundinvalidfiles"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        eventsPanel.add(invalidFilesCheck, gridBagConstraints);

        storageQuotaReachedCheck.setText(Messages.getString("snmpevents.event.storagequotareached"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        eventsPanel.add(storageQuotaReachedCheck, gridBagConstraints);

        licenseExpiresPanel.setLayout(new GridBagLayout());

        licenseExpiresCheck.setText(Messages.getString("snmpevents.event.license.expires"));
        licenseExpiresCheck.addActionListener(new AgClosure3(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        licenseExpiresPanel.add(licenseExpiresCheck, gridBagConstraints);

        // The range is 1 to 14 with a default of 7. The constructor overrides this default only
        // when settings.width is nonzero.
        licenseExpiresThreshold.setColumns(2);
        licenseExpiresThreshold.setMaximum(14.0D);
        licenseExpiresThreshold.setMinimum(1.0D);
        licenseExpiresThreshold.setValue(7.0D);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        licenseExpiresPanel.add(licenseExpiresThreshold, gridBagConstraints);

        // Blank text holds space until the split fills in the suffix. With weightx 1.0 the label
        // takes the spare width of this row.
        licenseExpiresSuffixLabel.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        licenseExpiresPanel.add(licenseExpiresSuffixLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        eventsPanel.add(licenseExpiresPanel, gridBagConstraints);

        licenseStoragePanel.setLayout(new GridBagLayout());

        licenseStorageCheck.setText(Messages.getString("snmpevents.event.licensestorage"));
        licenseStorageCheck.addActionListener(new AgClosure4(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        licenseStoragePanel.add(licenseStorageCheck, gridBagConstraints);

        // Three columns fit the maximum of 100. The range is 80 to 100 with a default of 90,
        // replaced only by a nonzero settings.height.
        licenseStorageThreshold.setColumns(3);
        licenseStorageThreshold.setMaximum(100.0D);
        licenseStorageThreshold.setMinimum(80.0D);
        licenseStorageThreshold.setValue(90.0D);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        licenseStoragePanel.add(licenseStorageThreshold, gridBagConstraints);

        licenseStorageSuffixLabel.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        licenseStoragePanel.add(licenseStorageSuffixLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        eventsPanel.add(licenseStoragePanel, gridBagConstraints);

        n1ConnLostCheck.setText(Messages.getString("snmpevents.event.n1connlost"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        eventsPanel.add(n1ConnLostCheck, gridBagConstraints);

        n1ReformCheck.setText(Messages.getString("snmpevents.event.n1reform"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        eventsPanel.add(n1ReformCheck, gridBagConstraints);

        storageLockCheck.setText(Messages.getString("notification.settings.storagelock"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        eventsPanel.add(storageLockCheck, gridBagConstraints);

        criticalStatusCheck.setText(Messages.getString("snmpevents.event.cirtical.status"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        eventsPanel.add(criticalStatusCheck, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The events panel spans three columns and stretches horizontally, so its width matches
        // the rows beneath it.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 5, 5, 5);
        getContentPane().add(eventsPanel, gridBagConstraints);

        frequencyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                Messages.getString("snmpevents.notification.frequency")));
        frequencyPanel.setLayout(new GridBagLayout());

        keepSendingTrapsCheck.setText(Messages.getString("snmpevent.keep.sending.traps"));
        keepSendingTrapsCheck.addActionListener(new AgClosure5(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        frequencyPanel.add(keepSendingTrapsCheck, gridBagConstraints);

        // setLabelFor links the label to the spinner, which already exists even though it is added
        // to the panel a few steps later.
        frequencyLabel.setLabelFor(frequencySpinner);
        frequencyLabel.setText(Messages.getString("snmpevent.frequency"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 5, 0);
        frequencyPanel.add(frequencyLabel, gridBagConstraints);

        // A minimum of 1 is set but no maximum, and the value is limited to four integer digits.
        // The starting text 60 stays in place when settings.lastSeen is zero or negative.
        frequencySpinner.setColumns(4);
        frequencySpinner.setMinimum(1.0D);
        frequencySpinner.setText("60");
        frequencySpinner.setIntegerDigits(4);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 3);
        frequencyPanel.add(frequencySpinner, gridBagConstraints);

        frequencySuffixLabel.setText("    ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 5, 5);
        frequencyPanel.add(frequencySuffixLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        getContentPane().add(frequencyPanel, gridBagConstraints);

        sendTrapCheck.setText(Messages.getString("snmpevents.sendtrap"));
        sendTrapCheck.addActionListener(new AgClosure6(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 5);
        getContentPane().add(sendTrapCheck, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(sendIntervalCombo, gridBagConstraints);

        okButton.setIcon(IconCatalog.OK_ICON);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new AgClosure7(this));

        buttonPanel.add(okButton);

        cancelButton.setIcon(IconCatalog.CANCEL_ICON);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new AgClosure8(this));

        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The button panel spans two columns and stretches horizontally. The top inset of 20
        // separates it from the send-trap row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // The first pack() sizes the dialog with the raw texts. The splits and the visibility
        // changes below alter those sizes, so pack() runs again at the end of the try block.
        pack();

        // split texts containing a {0} placeholder between the control and its suffix label
        String str = lowMemoryCheck.getText();
        int pos;
        // The check requires indexOf to be greater than 0, so a text with no placeholder, or with
        // one at index 0, stays whole with its braces. Example: 'Warn at {0} units' has pos 8, so
        // the checkbox gets 'Warn at ' and the suffix label gets substring(11), which is ' units'.
        if((pos = str.indexOf("{0}")) > 0) {
            lowMemoryCheck.setText(str.substring(0, pos));
            lowMemorySuffixLabel.setText(str.substring(pos + 3));
        }

        // The same split is applied to the license-expiry text. Its suffix appears after that
        // row's spinner.
        str = licenseExpiresCheck.getText();
        if((pos = str.indexOf("{0}")) > 0) {
            licenseExpiresCheck.setText(str.substring(0, pos));
            licenseExpiresSuffixLabel.setText(str.substring(pos + 3));
        }

        // The same split is applied to the license-storage text.
        str = licenseStorageCheck.getText();
        if((pos = str.indexOf("{0}")) > 0) {
            licenseStorageCheck.setText(str.substring(0, pos));
            licenseStorageSuffixLabel.setText(str.substring(pos + 3));
        }

        // For the frequency row, the prefix stays on the label to the left of the spinner and the
        // remainder goes to the suffix label on its right.
        str = frequencyLabel.getText();
        if((pos = str.indexOf("{0}")) > 0) {
            frequencyLabel.setText(str.substring(0, pos));
            frequencySuffixLabel.setText(str.substring(pos + 3));
        }

        // The try block below reads from this field. Being final, it is assigned only here.
        settings = deviceState;

        String[] labels = {
            Messages.getString("common.oneminute"),
            Messages.getString("common.5minutes"),
            Messages.getString("common.15minutes")};
        // The values 60, 300 and 900 pair by index with the one-, five- and fifteen-minute labels.
        // settings.createdAt is matched against these numbers and set from them.
        int[] values = {60, 5*60, 15*60};

        // JComboBox selects the first item added. The selection therefore stays on 60 unless the
        // loading step below finds another match.
        for(int i=0; i<3; ++i) {
            ComboItem ci = new ComboItem(labels[i], values[i]);
            sendIntervalCombo.addItem(ci);
        }

        // Unlike the other splits, the prefix here also drops the character just before {0}, and a
        // text without a usable placeholder is used whole. Example: 'Send every {0}' has pos 11,
        // so the checkbox gets 'Send every' (indices 0 to 9) and the suffix gets the empty
        // substring(14).
        str = Messages.getString("snmpevents.sendtrap");
        if((pos = str.indexOf("{0}")) > 0) {
            sendTrapCheck.setText(str.substring(0, pos-1));
            sendTrapSuffixLabel.setText(str.substring(pos+3));
        }
        else
            sendTrapCheck.setText(str);

        // If anything in this block throws, the exception is printed and the rest of the block,
        // including the second pack(), is skipped. initialize(), the button sizing and the
        // mnemonic setup below still run.
        try {
            // Each checkbox mirrors one bit of settings.lastSync: 1, 2, 8, 0x10, 0x80, 0x100,
            // 0x200, 0x400, 0x4000, 0x8000, 0x20000 and 0x40000. access$600 writes these same bits
            // back.
            clientHeaderErrorsCheck.setSelected((settings.lastSync & 1L) != 0L);
            discTapeCheck.setSelected((settings.lastSync & 2L) != 0L);
            lowMemoryCheck.setSelected((settings.lastSync & 8L) != 0L);
            storageDirCapacityLowCheck.setSelected((settings.lastSync & 0x10L) != 0L);
            invalidFilesCheck.setSelected((settings.lastSync & 0x80L) != 0L);
            storageQuotaReachedCheck.setSelected((settings.lastSync & 0x100L) != 0L);
            licenseExpiresCheck.setSelected((settings.lastSync & 0x200L) != 0L);
            licenseStorageCheck.setSelected((settings.lastSync & 0x400L) != 0L);
            n1ConnLostCheck.setSelected((settings.lastSync & 0x4000L) != 0L);
            n1ReformCheck.setSelected((settings.lastSync & 0x8000L) != 0L);
            storageLockCheck.setSelected((settings.lastSync & 0x20000L) != 0L);
            // Bit 0x10000 is not a choice the user makes. It only decides whether the storage-lock
            // checkbox is shown, and access$600 carries it over as loaded.
            storageLockCheck.setVisible((settings.lastSync & 0x10000L) != 0L);
            criticalStatusCheck.setSelected((settings.lastSync & 0x40000L) != 0L);

            // This is the inverse of the save step. A deadline of 20 shows as 80 in the spinner,
            // and saving 80 gives a deadline of 20 again. The spinner is set whether or not the
            // checkbox is ticked.
            lowMemoryThreshold.setLongValue(100L - settings.deadline);

            // A zero width keeps the default of 7. The spinner is enabled only while its checkbox
            // is ticked, the same rule access$200 applies later.
            if(settings.width != 0)
                licenseExpiresThreshold.setValue((double) settings.width);
            licenseExpiresThreshold.setEnabled(licenseExpiresCheck.isSelected());

            // A zero height keeps the default of 90. The enabled state follows the checkbox, as in
            // access$300.
            if(settings.height != 0)
                licenseStorageThreshold.setValue((double) settings.height);
            licenseStorageThreshold.setEnabled(licenseStorageCheck.isSelected());

            // A positive lastSeen means the repeat option is on, and its value fills the spinner.
            // Zero or a negative value turns the label, suffix and spinner off and leaves the
            // spinner at 60.
            if (settings.lastSeen > 0L) {
                keepSendingTrapsCheck.setSelected(true);
                frequencyLabel.setEnabled(true);
                frequencySuffixLabel.setEnabled(true);
                frequencySpinner.setEnabled(true);
                frequencySpinner.setLongValue(settings.lastSeen);
            } else {
                keepSendingTrapsCheck.setSelected(false);
                frequencyLabel.setEnabled(false);
                frequencySuffixLabel.setEnabled(false);
                frequencySpinner.setEnabled(false);
            }

            // A nonzero createdAt ticks the send-trap box and selects the item whose value equals
            // it, so 300 selects the five-minute item. A value that matches no item, such as 120,
            // leaves the first item (60) selected, and that is what a later save writes.
            if(settings.createdAt != 0L) {
                sendTrapCheck.setSelected(true);
                sendIntervalCombo.setEnabled(true);
                for(int i=0; i<sendIntervalCombo.getItemCount(); i++) {
                    ComboItem item = (ComboItem)sendIntervalCombo.getItemAt(i);
                    if(item.value == settings.createdAt) {
                        sendIntervalCombo.setSelectedItem(item);
                        break;
                    }
                }
            } else {
                sendTrapCheck.setSelected(false);
                sendIntervalCombo.setEnabled(false);
            }

            // settings.level decides which license rows appear. Levels 0 and 3 hide the
            // license-storage panel, level 1 hides the license-expiry panel, and any other level
            // shows both.
            switch(settings.level) {
                case 0:
                case 3:
                    licenseStoragePanel.setVisible(false);
                    break;
                case 1:
                    licenseExpiresPanel.setVisible(false);
                    break;
                default:
                    break;
            }

            // The two n1 checkboxes are shown only when isServer is true. Hidden ones keep their
            // loaded state, and access$600 still writes that state back.
            n1ConnLostCheck.setVisible(isServer);
            n1ReformCheck.setVisible(isServer);

            // When isIpm is true, the license-storage checkbox, spinner and suffix are hidden
            // individually while their panel stays visible. For level 0 or 3 the whole panel is
            // already hidden by the switch above.
            boolean ipm = DSOperator.isIpm(msgHandler);
            licenseStorageThreshold.setVisible(!ipm);
            licenseStorageCheck.setVisible(!ipm);
            licenseStorageSuffixLabel.setVisible(!ipm);

            // The second pack() fits the dialog to the split texts and to the rows hidden above.
            pack();
        } catch(Exception e) { ExceptionHandler.printException(e); }

        // initialize() runs only after loading, so the low-memory spinner's enabled state follows
        // the checkbox as loaded.
        initialize();
        // OK and Cancel are given equal widths. They are then collected into a list from which the
        // mnemonic manager derives mnemonics for this dialog.
        DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
        ArrayList arrayList = new ArrayList();
        arrayList.add(okButton);
        arrayList.add(cancelButton);

        MnemonicManager mnemonicManager = new MnemonicManager(arrayList);
        mnemonicManager.deriveFor(this);

    }

    /**
     * Returns the default help topic
     */
    @Override
    public final String getDefaultTitle() {
        // Returns the help-topic constant for this dialog rather than a text built here.
        return HelpTopics.snmpSettingsEventSettings;
    }
    /**
     * The static access methods reach the controls through their dialog argument and read the
     * non-private fields below.
     */
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel sendTrapSuffixLabel;
    JCheckBox clientHeaderErrorsCheck;
    JCheckBox invalidFilesCheck;
    JCheckBox criticalStatusCheck;
    JCheckBox discTapeCheck;
    JCheckBox sendTrapCheck;
    JCheckBox licenseExpiresCheck;
    JCheckBox licenseStorageCheck;
    JCheckBox lowMemoryCheck;
    JCheckBox n1ConnLostCheck;
    JCheckBox n1ReformCheck;
    JCheckBox keepSendingTrapsCheck;
    JCheckBox storageDirCapacityLowCheck;
    JCheckBox storageLockCheck;
    JCheckBox storageQuotaReachedCheck;
    JComboBox sendIntervalCombo;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel eventsPanel;
    private javax.swing.JPanel frequencyPanel;
    JLabel frequencyLabel;
    JLabel frequencySuffixLabel;
    private JLabel licenseExpiresSuffixLabel;
    private JLabel licenseStorageSuffixLabel;
    private javax.swing.JLabel lowMemorySuffixLabel;
    private javax.swing.JPanel lowMemoryPanel;
    NumberSpinner lowMemoryThreshold;
    private JPanel licenseExpiresPanel;
    private JPanel licenseStoragePanel;
    NumberSpinner licenseExpiresThreshold;
    NumberSpinner licenseStorageThreshold;
    NumberSpinner frequencySpinner;
    private javax.swing.JButton okButton;

    /**
     * Enables the low-memory spinner only while its checkbox is ticked. It runs once at the end of
     * the constructor and again from access$100.
     */
    final void initialize() {
        lowMemoryThreshold.setEnabled(lowMemoryCheck.isSelected());
    }

    /**
     * Hides and disposes the dialog without touching settings or confirmed, which leaves the same
     * result as the cancel path.
     */
    static void access$000(SnmpEventsDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Delegates to initialize(), so the low-memory spinner follows its checkbox.
     */
    static void access$100(SnmpEventsDialog dialog, ActionEvent event) {
        dialog.initialize();
    }

    /**
     * Keeps the license-expiry spinner enabled only while its checkbox is ticked, matching the
     * rule applied at load time.
     */
    static void access$200(SnmpEventsDialog dialog, ActionEvent event) {
        dialog.licenseExpiresThreshold.setEnabled(dialog.licenseExpiresCheck.isSelected());
    }

    /**
     * Keeps the license-storage spinner enabled only while its checkbox is ticked.
     */
    static void access$300(SnmpEventsDialog dialog, ActionEvent event) {
        dialog.licenseStorageThreshold.setEnabled(dialog.licenseStorageCheck.isSelected());
    }

    /**
     * Switches the frequency label, suffix and spinner together, the same three controls the
     * constructor sets from lastSeen.
     */
    static void access$400(SnmpEventsDialog dialog, ActionEvent event) {
        boolean selected = dialog.keepSendingTrapsCheck.isSelected();
        dialog.frequencyLabel.setEnabled(selected);
        dialog.frequencySuffixLabel.setEnabled(selected);
        dialog.frequencySpinner.setEnabled(selected);
    }

    /**
     * The interval combo is usable only while the send-trap box is ticked. When unticked,
     * access$600 stores 0 and ignores the combo.
     */
    static void access$500(SnmpEventsDialog dialog, ActionEvent event) {
        dialog.sendIntervalCombo.setEnabled(dialog.sendTrapCheck.isSelected());
    }

    /**
     * Validates the input, rebuilds settings from the controls, then sets confirmed and closes.
     * Nothing is written unless DSUtils.checkInput accepts the dialog.
     */
    static void access$600(SnmpEventsDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.lock();
            boolean saved;
            // On rejection saved stays false, so settings are untouched and the dialog stays open
            // for correction.
            if (!DSUtils.checkInput(dialog)) {
                saved = false;
            } else {
                // the storage lock capability bit is preserved, all other flags are rebuilt
                boolean storageLockSupported = (dialog.settings.lastSync & 0x10000L) != 0L;
                // Resetting to zero drops every bit not handled below. Only 0x10000 is restored
                // from the value read just before.
                dialog.settings.lastSync = 0L;
                if (storageLockSupported) {
                    dialog.settings.lastSync |= 0x10000L;
                }
                if (dialog.clientHeaderErrorsCheck.isSelected()) {
                    dialog.settings.lastSync |= 1L;
                } else {
                    dialog.settings.lastSync &= ~1L;
                }
                if (dialog.discTapeCheck.isSelected()) {
                    dialog.settings.lastSync |= 2L;
                } else {
                    dialog.settings.lastSync &= ~2L;
                }
                if (dialog.lowMemoryCheck.isSelected()) {
                    // The deadline is written only when the box is ticked, as 100 minus the
                    // spinner value, so 75 gives a deadline of 25. When unticked, deadline keeps
                    // the value it had and the constructor shows it again next time.
                    dialog.settings.deadline = 100L - (long) dialog.lowMemoryThreshold.model.getValue();
                    dialog.settings.lastSync |= 8L;
                } else {
                    dialog.settings.lastSync &= ~8L;
                }
                if (dialog.storageDirCapacityLowCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x10L;
                } else {
                    dialog.settings.lastSync &= ~0x10L;
                }
                // Bits 0x20 and 0x40 have no checkbox and are always left clear after a save.
                dialog.settings.lastSync &= ~0x20L;
                dialog.settings.lastSync &= ~0x40L;
                // When unticked, 0 is stored, which the constructor reads back as off. When
                // ticked, the spinner value is stored.
                if (dialog.keepSendingTrapsCheck.isSelected()) {
                    dialog.settings.lastSeen = (int) dialog.frequencySpinner.model.getValue();
                } else {
                    dialog.settings.lastSeen = 0L;
                }
                if (dialog.invalidFilesCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x80L;
                } else {
                    dialog.settings.lastSync &= ~0x80L;
                }
                if (dialog.storageQuotaReachedCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x100L;
                } else {
                    dialog.settings.lastSync &= ~0x100L;
                }
                // width changes only when this box is ticked. Otherwise the earlier number stays
                // and reappears in the spinner the next time the dialog opens.
                if (dialog.licenseExpiresCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x200L;
                    dialog.settings.width = (int) dialog.licenseExpiresThreshold.model.getValue();
                } else {
                    dialog.settings.lastSync &= ~0x200L;
                }
                // height follows the same rule: it is written only while the license-storage box
                // is ticked.
                if (dialog.licenseStorageCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x400L;
                    dialog.settings.height = (int) dialog.licenseStorageThreshold.model.getValue();
                } else {
                    dialog.settings.lastSync &= ~0x400L;
                }
                // The n1 bits are written from the checkbox state even when isServer hid these
                // boxes.
                if (dialog.n1ConnLostCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x4000L;
                } else {
                    dialog.settings.lastSync &= ~0x4000L;
                }
                if (dialog.n1ReformCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x8000L;
                } else {
                    dialog.settings.lastSync &= ~0x8000L;
                }
                // Bit 0x20000 is written from the checkbox even if the box was hidden because
                // 0x10000 was clear.
                if (dialog.storageLockCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x20000L;
                } else {
                    dialog.settings.lastSync &= ~0x20000L;
                }
                if (dialog.criticalStatusCheck.isSelected()) {
                    dialog.settings.lastSync |= 0x40000L;
                } else {
                    dialog.settings.lastSync &= ~0x40000L;
                }
                // The selected item's value (60, 300 or 900) becomes createdAt. When unticked, 0
                // is stored, which the constructor reads as off.
                if (dialog.sendTrapCheck.isSelected()) {
                    ComboItem selectedItem = (ComboItem) dialog.sendIntervalCombo.getSelectedItem();
                    dialog.settings.createdAt = (int) selectedItem.value;
                } else {
                    dialog.settings.createdAt = 0L;
                }
                saved = true;
            }
            // Only a successful save sets confirmed to 1 and closes the dialog.
            if (saved) {
                dialog.confirmed = 1;
                dialog.setVisible(false);
                dialog.dispose();
            }
        } catch (OperationLockedException e) {
            return;
        } finally {
            dialog.operationLock.unlock();
        }
    }

    /**
     * Closes without writing settings, leaving confirmed at 0. It takes the same lock as
     * access$600, and a failed lock() leaves the dialog open.
     */
    static void access$700(SnmpEventsDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.lock();
            dialog.setVisible(false);
            dialog.dispose();
        } catch (OperationLockedException e) {
            return;
        } finally {
            dialog.operationLock.unlock();
        }
    }
}
