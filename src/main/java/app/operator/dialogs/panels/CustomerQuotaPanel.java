/*
 * A wizard page for a customer's storage quota: whether a quota applies, its size, how usage is
 * measured, the stop level, and the email warnings at three levels. Each constructor builds the
 * widgets, fills the calculation-method choices, then asks the message handler for stored
 * settings. If a record comes back, applyQuota copies its fields and flag bits into the controls.
 * After that, the checkbox listeners call applyQuota and the updateWarning methods to keep each
 * control's enabled and selected state in step. isFinishable checks the entered values before the
 * wizard may finish.
 */
package app.operator.dialogs.panels;

import wire.api.LabelRecord;
import wire.api.ProfileRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.misc.SizeLimitPanel;
import ds.operator.util.TimestampedRecord;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.DefaultWizardPage;

/**
 * The initializing flag is shared by the constructors, applyQuota and updateWarningStates, and it
 * decides whether changing the send-email box also overwrites the three warning checkboxes.
 */
public final class CustomerQuotaPanel extends DefaultWizardPage {
    
    private HtmlExportUtils htmlExportUtils = null;
    /**
     * True until a constructor returns, and set again briefly inside applyQuota. While it is true,
     * updateWarningStates only changes which controls are enabled and leaves the warning
     * selections as they are.
     */
    private boolean initializing = true;
    /**
     * Assigned only by the one-argument constructor; isFinishable passes it to the native-size
     * check.
     */
    private MessageHandler api;
    
    /**
     * Public so the owning wizard can assign it. isFinishable reads its emailField whenever the
     * send-email box is ticked, so it must be set before that check runs.
     */
    public NewCustomerPanel emailPanel;
    
    /**
     * Holds the first response from the settings query, and stays null if the query returned
     * nothing. applyQuota reads its fields directly, so the controls only take on stored values
     * after a successful load.
     */
    private ProfileRecord2 quotaSettings = null;
    
    
    // help topic shown for this page
    @Override
    public final String getTitle() {
        // Returns the help topic, not the visible heading; getPageTitle supplies the heading.
        return HelpTopics.enterCustomerStorageQuotaScreen;
    }
    
    /**
     * Creates new form CustomerQuotaPanel
     */
    public CustomerQuotaPanel() {
        initComponents();
        
        HtmlExportUtils.applyMnemonics(this);
        
        ComboItem item;
        
        // The items are added in the order 0, 1, 2, so each item's long value equals its combo
        // index. applyQuota and isFinishable both depend on that match; index 2 is the native-size
        // choice.
        item = new ComboItem(Messages.getString("common.basedon.protectedsize"), 0L);
        calculationMethodComboBox.addItem(item);
        
        item = new ComboItem(Messages.getString("common.basedon.storedsize"), 1L);
        calculationMethodComboBox.addItem(item);

        item = new ComboItem(Messages.getString("common.basedon.nativesize"), 2L);
        calculationMethodComboBox.addItem(item);

        // Sets the default size arguments. The loaded settings replace them only if the query
        // succeeds and endTime is positive.
        quotaField.setLimit(500, 2);
        
        try {
            // Asks for the stored settings with a LabelRecord whose tally is zero. sendAndRemove
            // fills its responses list, and reportError shows any error the record carries before
            // the response count is checked.
            LabelRecord labelRecord = new LabelRecord();
    		labelRecord.tally = 0;
    		api.sendAndRemove(labelRecord, LabelRecord.SECOND_TYPE);
    		ErrorDialogs.reportError(this, labelRecord);
            // An empty response list leaves every control at its initComponents default, with
            // quotaSettings still null. Any exception during the query is only printed, so the
            // page still opens.
            if (labelRecord.responses.size() > 0) {
                quotaSettings = (ProfileRecord2) labelRecord.responses.get(0);
                // The quota box must be ticked before applyQuota runs, because applyQuota reads
                // the box to decide which controls to enable. For example, endTime 0 leaves it
                // unticked, and applyQuota then clears all four email and warning boxes.
                enableQuotaCheckBox.setSelected(quotaSettings.endTime > 0);
                applyQuota();
            }
        } catch (Exception e) {
        	ExceptionHandler.printException(e);
        }
        
        // Cleared last so that checkbox listeners fired later, by the user, update the warning
        // selections normally.
        initializing = false;
    }
    
    
    /**
     * Does the same steps as the no-argument constructor, with the handler stored first so the
     * query and the later native-size check can use it.
     */
    public CustomerQuotaPanel(MessageHandler api) {
        initComponents();
        
        // Stored before the query below so that this.api refers to the handler that was passed in.
        this.api = api;
        
        ComboItem item;
        
        item = new ComboItem(Messages.getString("common.basedon.protectedsize"), 0L);
        calculationMethodComboBox.addItem(item);
        
        item = new ComboItem(Messages.getString("common.basedon.storedsize"), 1L);
        calculationMethodComboBox.addItem(item);

        item = new ComboItem(Messages.getString("common.basedon.nativesize"), 2L);
        calculationMethodComboBox.addItem(item);

        quotaField.setLimit(500, 2);
        
        try {
            LabelRecord labelRecord = new LabelRecord();
    		labelRecord.tally = 0;
    		this.api.sendAndRemove(labelRecord, LabelRecord.SECOND_TYPE);
    		ErrorDialogs.reportError(this, labelRecord);
            // Only the first response is used, cast to ProfileRecord2; any further responses are
            // ignored.
            if (labelRecord.responses.size() > 0) {
                quotaSettings = (ProfileRecord2) labelRecord.responses.get(0);
                enableQuotaCheckBox.setSelected(quotaSettings.endTime > 0);
                applyQuota();
            }
        } catch (Exception e) {
        	ExceptionHandler.printException(e);
        }
        
        // Cleared after applyQuota, which may itself set and clear the flag along the way.
        initializing = false;
    }
    
    
    /**
     * Copies quotaSettings into the controls, then sets the enabled state of every dependent
     * control from the quota checkbox. Both the constructors and the quota checkbox listener call
     * it. Any exception, including one from a missing quotaSettings, is caught and printed, and
     * the controls are left partly updated.
     */
    final void applyQuota() {
        try {
            // A positive endTime is passed to the size panel together with status; zero or a
            // negative value puts back the default limit arguments.
            if (quotaSettings.endTime > 0)
                quotaField.setLimit(quotaSettings.endTime, quotaSettings.status);
            else
                quotaField.setLimit(500, 2);
            
            // An amount of 0, 1 or 2 selects the matching combo item. Any other value leaves the
            // current selection unchanged.
            if (quotaSettings.amount == 0)
                calculationMethodComboBox.setSelectedIndex(0);
            else if (quotaSettings.amount == 1)
                calculationMethodComboBox.setSelectedIndex(1);
            else if (quotaSettings.amount == 2)
            	calculationMethodComboBox.setSelectedIndex(2);

            // The NumberSpinner setters take a double, so the stored integer levels are widened
            // here. The warning spinners have a maximum of 100; the stop-level spinner has no
            // maximum set.
            stopLevelField.setValue((double) quotaSettings.flags);
            warning1Field.setValue((double) quotaSettings.category);
            warning2Field.setValue((double) quotaSettings.priority);
            warning3Field.setValue((double) quotaSettings.level);
            
            // Read after the constructor or the user has set the box. Later steps use it both as
            // the new enabled state and as the default selection.
            boolean enabled = enableQuotaCheckBox.isSelected();
            
            // With a stored quota, one mask bit in startTime selects each box. For example,
            // startTime 0x1C (4 + 8 + 16) ticks send-email, warning 1 and warning 2, and leaves
            // warning 3 unticked. Without a stored quota, every box simply follows the quota
            // checkbox.
            if (quotaSettings.endTime > 0) {
                sendEmailCheckBox.setSelected((quotaSettings.startTime & 4) != 0);
                warning1CheckBox.setSelected((quotaSettings.startTime & 8) != 0);
                warning2CheckBox.setSelected((quotaSettings.startTime & 0x00010) != 0);
                warning3CheckBox.setSelected((quotaSettings.startTime & 0x00020) != 0);
            }
            else {
                sendEmailCheckBox.setSelected(enabled);
                warning1CheckBox.setSelected(enabled);
                warning2CheckBox.setSelected(enabled);
                warning3CheckBox.setSelected(enabled);
            }
            
            // Only the direct quota controls are handled here. The warning checkboxes, spinners
            // and labels get their enabled state from updateWarningStates.
            quotaLabel.setEnabled(enabled);
            calculationMethodLabel.setEnabled(enabled);
            stopLevelLabel.setEnabled(enabled);
            overTheQuotaLabel.setEnabled(enabled);
            stopLevelField.setEnabled(enabled);
            quotaField.setEnabled(enabled);
            calculationMethodComboBox.setEnabled(enabled);
            sendEmailCheckBox.setEnabled(enabled);
            
            // Setting initializing keeps updateWarningStates from resetting the warning boxes to
            // the send-email state, so the per-level selections loaded from startTime survive. In
            // every other case all four boxes are cleared, so a disabled quota never leaves
            // warnings ticked.
            if (enabled && sendEmailCheckBox.isSelected()) {
                initializing = true;
                updateWarningStates();
                initializing = false;
            }
            else {
                sendEmailCheckBox.setSelected(false);
                warning1CheckBox.setSelected(false);
                warning2CheckBox.setSelected(false);
                warning3CheckBox.setSelected(false);
                updateWarningStates();
            }
        }
        catch (Exception e) {
        	ExceptionHandler.printException(e);
        }
    }
    
    
    @Override
    public final String getPageTitle() {
        // The visible heading of the page; getTitle returns the help topic instead.
        return Messages.getString("newcustomer.customerquota.title");
    }
    
    @Override
    public final boolean isFinishable() {
        // Range validation runs first, and any failure blocks finishing before the email and
        // native-size checks are reached.
        if (!DSUtils.validateRangeFields(this)) {
            return false;
        }
        
        // Warnings need an address: a blank or whitespace-only email on the linked customer panel
        // shows a message and blocks finishing.
        if (sendEmailCheckBox.isSelected()) {
            if (emailPanel.emailField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this, Messages.getString("newcustomer.customrequota.need.email"));
                return false;
        	}
        }
        
        if (enableQuotaCheckBox.isSelected()) {
        	// Index 2 is the native-size item. If that mode is not enabled and valid for the
        	// handler, a message is shown, but the method still returns true, so the page can
        	// finish anyway.
        	if (calculationMethodComboBox.getSelectedIndex() == 2) {
        		boolean enabled = TimestampedRecord.isEnabledAndValid(api);
        		if (!enabled) {
        			ErrorDialogs.showMessageOfType(this, Messages.getString("nativesize.not.enabled"), 2);
        		}
        	}
        }
        
        return true;
    }
    
    
    /**
     * Builds and lays out the widgets and wires each checkbox to its update method. Inside
     * quotaPanel the grid rows are: enable box, quota size, calculation method, stop level, send
     * email, then the nested warnings panel. Warning checkboxes start ticked, with spinner values
     * of 75, 85 and 95 and the stop level at 10.
     */
    private void initComponents() {
        quotaPanel = new javax.swing.JPanel();
        quotaLabel = new javax.swing.JLabel();
        quotaField = new SizeLimitPanel();
        calculationMethodLabel = new javax.swing.JLabel();
        calculationMethodComboBox = new javax.swing.JComboBox<>();
        enableQuotaCheckBox = new javax.swing.JCheckBox();
        sendEmailCheckBox = new javax.swing.JCheckBox();
        warningsPanel = new javax.swing.JPanel();
        warning1CheckBox = new javax.swing.JCheckBox();
        warning1Field = new NumberSpinner();
        ofTheQuotaLabel1 = new javax.swing.JLabel();
        warning2CheckBox = new javax.swing.JCheckBox();
        warning2Field = new NumberSpinner();
        ofTheQuotaLabel2 = new javax.swing.JLabel();
        warning3CheckBox = new javax.swing.JCheckBox();
        warning3Field = new NumberSpinner();
        ofTheQuotaLabel3 = new javax.swing.JLabel();
        stopBackupLevelLabel = new javax.swing.JLabel();
        stopBackupCheckBox = new javax.swing.JCheckBox();
        stopLevelLabel = new javax.swing.JLabel();
        stopLevelField = new NumberSpinner();
        overTheQuotaLabel = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        quotaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        quotaPanel.setLayout(new java.awt.GridBagLayout());

        quotaLabel.setLabelFor(quotaField);
        quotaLabel.setText(Messages.getString("newcustomer.customerquota.quota"));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.insets = new java.awt.Insets(0, 20, 0, 0);
        quotaPanel.add(quotaLabel, gridBagConstraints17);

        quotaField.hideChoice(false);
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new java.awt.Insets(0, 4, 0, 0);
        quotaPanel.add(quotaField, gridBagConstraints20);

        // Mnemonics are set by hand only on the calculation-method and stop-level labels.
        calculationMethodLabel.setDisplayedMnemonic('a');
        calculationMethodLabel.setLabelFor(calculationMethodComboBox);
        calculationMethodLabel.setText(Messages.getString("newcustomer.customerquota.calculationmethod"));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints18.insets = new java.awt.Insets(3, 20, 3, 0);
        quotaPanel.add(calculationMethodLabel, gridBagConstraints18);

        calculationMethodComboBox.setMinimumSize(new java.awt.Dimension(180, 20));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.gridwidth = 2;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints19.insets = new java.awt.Insets(3, 4, 3, 0);
        quotaPanel.add(calculationMethodComboBox, gridBagConstraints19);

        enableQuotaCheckBox.setText(Messages.getString("newcustomer.customerquota.enable"));
        // Toggling the quota box runs the whole applyQuota again, which reapplies the stored flags
        // and refreshes every dependent control.
        enableQuotaCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyQuota();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.gridwidth = 3;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints21.insets = new java.awt.Insets(0, 2, 0, 0);
        quotaPanel.add(enableQuotaCheckBox, gridBagConstraints21);

        sendEmailCheckBox.setSelected(true);
        sendEmailCheckBox.setText(Messages.getString("newcustomer.customerquota.sendemail"));
        // Toggling send-email ticks or clears all three warnings (initializing is false by then)
        // and updates their enabled state.
        sendEmailCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateWarningStates();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 4;
        gridBagConstraints22.gridwidth = 3;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints22.insets = new java.awt.Insets(0, 20, 0, 0);
        quotaPanel.add(sendEmailCheckBox, gridBagConstraints22);

        warningsPanel.setLayout(new java.awt.GridBagLayout());

        // Each warning checkbox enables only its own spinner and "of the quota" label, through its
        // updateWarningN method.
        warning1CheckBox.setSelected(true);
        warning1CheckBox.setText(Messages.getString("newcustomer.customerquota.warning1"));
        warning1CheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        warning1CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateWarning1Controls();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(warning1CheckBox, gridBagConstraints9);

        // Caps each warning level at 100, shown with up to three integer digits.
        warning1Field.setMaximum(100.0);
        warning1Field.setValue(75.0);
        warning1Field.setIntegerDigits(3);
        java.awt.GridBagConstraints gridBagConstraints111 = new java.awt.GridBagConstraints();
        gridBagConstraints111.gridx = 1;
        gridBagConstraints111.gridy = 0;
        gridBagConstraints111.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(warning1Field, gridBagConstraints111);

        ofTheQuotaLabel1.setText(Messages.getString("common.ofthequota"));
        java.awt.GridBagConstraints gridBagConstraints221 = new java.awt.GridBagConstraints();
        gridBagConstraints221.gridx = 2;
        gridBagConstraints221.gridy = 0;
        gridBagConstraints221.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints221.weightx = 1.0;
        gridBagConstraints221.insets = new java.awt.Insets(0, 4, 0, 0);
        warningsPanel.add(ofTheQuotaLabel1, gridBagConstraints221);

        warning2CheckBox.setSelected(true);
        warning2CheckBox.setText(Messages.getString("newcustomer.customerquota.warning2"));
        warning2CheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        warning2CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateWarning2Controls();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(warning2CheckBox, gridBagConstraints10);

        warning2Field.setMaximum(100.0);
        warning2Field.setValue(85.0);
        warning2Field.setIntegerDigits(3);
        java.awt.GridBagConstraints gridBagConstraints110 = new java.awt.GridBagConstraints();
        gridBagConstraints110.gridx = 1;
        gridBagConstraints110.gridy = 1;
        gridBagConstraints110.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(warning2Field, gridBagConstraints110);

        ofTheQuotaLabel2.setText(Messages.getString("common.ofthequota"));
        java.awt.GridBagConstraints gridBagConstraints227 = new java.awt.GridBagConstraints();
        gridBagConstraints227.gridx = 2;
        gridBagConstraints227.gridy = 1;
        gridBagConstraints227.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints227.insets = new java.awt.Insets(0, 4, 0, 0);
        warningsPanel.add(ofTheQuotaLabel2, gridBagConstraints227);

        warning3CheckBox.setSelected(true);
        warning3CheckBox.setText(Messages.getString("newcustomer.customerquota.warning3"));
        warning3CheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        warning3CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateWarning3Controls();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(warning3CheckBox, gridBagConstraints11);

        warning3Field.setMaximum(100.0);
        warning3Field.setValue(95.0);
        warning3Field.setIntegerDigits(3);
        java.awt.GridBagConstraints gridBagConstraints1110 = new java.awt.GridBagConstraints();
        gridBagConstraints1110.gridx = 1;
        gridBagConstraints1110.gridy = 2;
        gridBagConstraints1110.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(warning3Field, gridBagConstraints1110);

        ofTheQuotaLabel3.setText(Messages.getString("common.ofthequota"));
        java.awt.GridBagConstraints gridBagConstraints228 = new java.awt.GridBagConstraints();
        gridBagConstraints228.gridx = 2;
        gridBagConstraints228.gridy = 2;
        gridBagConstraints228.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints228.insets = new java.awt.Insets(0, 4, 0, 0);
        warningsPanel.add(ofTheQuotaLabel3, gridBagConstraints228);

        // The label and the always-disabled checkbox below share grid cell (0,3). The larger left
        // inset, 23 against 5, places the label text just to the right of the checkbox.
        stopBackupLevelLabel.setText(Messages.getString("common.stopbackuplevel"));
        java.awt.GridBagConstraints gridBagConstraints223 = new java.awt.GridBagConstraints();
        gridBagConstraints223.gridx = 0;
        gridBagConstraints223.gridy = 3;
        gridBagConstraints223.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints223.insets = new java.awt.Insets(0, 23, 0, 0);
        warningsPanel.add(stopBackupLevelLabel, gridBagConstraints223);

        // The user can never change this checkbox; updateWarningStates sets it to mirror
        // send-email.
        stopBackupCheckBox.setEnabled(false);
        stopBackupCheckBox.setMargin(new java.awt.Insets(2, 2, 2, 0));
        java.awt.GridBagConstraints gridBagConstraints224 = new java.awt.GridBagConstraints();
        gridBagConstraints224.gridx = 0;
        gridBagConstraints224.gridy = 3;
        gridBagConstraints224.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints224.insets = new java.awt.Insets(0, 5, 0, 0);
        warningsPanel.add(stopBackupCheckBox, gridBagConstraints224);

        // The warnings panel spans all three columns of row 5, and its 35-pixel left inset indents
        // it under the send-email box.
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 5;
        gridBagConstraints16.gridwidth = 3;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints16.insets = new java.awt.Insets(0, 35, 0, 0);
        quotaPanel.add(warningsPanel, gridBagConstraints16);

        stopLevelLabel.setDisplayedMnemonic('o');
        stopLevelLabel.setLabelFor(stopLevelField);
        stopLevelLabel.setText(Messages.getString("newcustomer.customerquota.stoplevel"));
        java.awt.GridBagConstraints gridBagConstraints225 = new java.awt.GridBagConstraints();
        gridBagConstraints225.gridx = 0;
        gridBagConstraints225.gridy = 3;
        gridBagConstraints225.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints225.insets = new java.awt.Insets(0, 20, 0, 0);
        quotaPanel.add(stopLevelLabel, gridBagConstraints225);

        stopLevelField.setValue(10.0);
        stopLevelField.setIntegerDigits(3);
        java.awt.GridBagConstraints gridBagConstraints226 = new java.awt.GridBagConstraints();
        gridBagConstraints226.gridx = 1;
        gridBagConstraints226.gridy = 3;
        gridBagConstraints226.insets = new java.awt.Insets(0, 4, 0, 0);
        quotaPanel.add(stopLevelField, gridBagConstraints226);

        overTheQuotaLabel.setText(Messages.getString("common.overthequota"));
        java.awt.GridBagConstraints gridBagConstraints229 = new java.awt.GridBagConstraints();
        gridBagConstraints229.gridx = 2;
        gridBagConstraints229.gridy = 3;
        gridBagConstraints229.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints229.insets = new java.awt.Insets(0, 4, 0, 0);
        quotaPanel.add(overTheQuotaLabel, gridBagConstraints229);

        // The weighty of 1.0 and the NORTH anchor keep quotaPanel at the top of the page, with
        // extra vertical space left below it.
        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.weighty = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(5, 5, 5, 5);
        add(quotaPanel, gridBagConstraints27);

    }

    
    /**
     * The send-email box drives the warning group. Outside initialization, all three warning
     * selections copy its state. The warning boxes and the stop-backup label and checkbox follow
     * it too, and then each level's spinner and label are refreshed from its own box.
     */
    final void updateWarningStates() {
        boolean checked = sendEmailCheckBox.isSelected();
        
        // Skipped while initializing so that selections loaded in applyQuota are kept.
        if (!initializing) {
            warning1CheckBox.setSelected(checked);
            warning2CheckBox.setSelected(checked);
            warning3CheckBox.setSelected(checked);
        }
    
        // A warning box can stay ticked while disabled during initialization. Its spinner still
        // follows the tick, because the updateWarningN calls below look only at selection.
        warning1CheckBox.setEnabled(checked);
        warning2CheckBox.setEnabled(checked);
        warning3CheckBox.setEnabled(checked);
        
        stopBackupLevelLabel.setEnabled(checked);
        stopBackupCheckBox.setSelected(checked);
        
        // Called last so each spinner and label reflect the warning selections just set above.
        updateWarning1Controls();
        updateWarning2Controls();
        updateWarning3Controls();
    }

    
    /**
     * Spinner and label are enabled exactly when warning 3 is ticked, whether or not the checkbox
     * itself is enabled.
     */
    final void updateWarning3Controls() {
        boolean checked = warning3CheckBox.isSelected();
        warning3Field.setEnabled(checked);
        ofTheQuotaLabel3.setEnabled(checked);

    }

    
    final void updateWarning2Controls() {
        boolean checked = warning2CheckBox.isSelected();
        warning2Field.setEnabled(checked);
        ofTheQuotaLabel2.setEnabled(checked);

    }

    
    /**
     * Same rule as the other two levels, for the first warning.
     */
    final void updateWarning1Controls() {
        boolean checked = warning1CheckBox.isSelected();
        warning1Field.setEnabled(checked);
        ofTheQuotaLabel1.setEnabled(checked);
    }
    
    
    /**
     * The public widgets, apart from the stop-backup checkbox, hold the values entered on this
     * page and can be read from outside it. The private fields are labels, containers and the
     * disabled stop-backup checkbox.
     */
    public javax.swing.JComboBox calculationMethodComboBox;
    private javax.swing.JLabel calculationMethodLabel;
    public javax.swing.JCheckBox enableQuotaCheckBox;
    private javax.swing.JLabel ofTheQuotaLabel1;
    private javax.swing.JLabel ofTheQuotaLabel2;
    private javax.swing.JLabel ofTheQuotaLabel3;
    private javax.swing.JLabel overTheQuotaLabel;
    private javax.swing.JLabel quotaLabel;
    public SizeLimitPanel quotaField;
    private javax.swing.JPanel quotaPanel;
    public javax.swing.JCheckBox sendEmailCheckBox;
    private javax.swing.JCheckBox stopBackupCheckBox;
    private javax.swing.JLabel stopBackupLevelLabel;
    public NumberSpinner stopLevelField;
    private javax.swing.JLabel stopLevelLabel;
    public javax.swing.JCheckBox warning1CheckBox;
    public NumberSpinner warning1Field;
    public javax.swing.JCheckBox warning2CheckBox;
    public NumberSpinner warning2Field;
    public javax.swing.JCheckBox warning3CheckBox;
    public NumberSpinner warning3Field;
    private javax.swing.JPanel warningsPanel;
    
}
