/*
 * Shows a dialog that edits default storage quotas for customers and for clients, all held in one
 * ProfileRecord2. The record-taking constructor builds the widgets through initialize and copies
 * record fields and bits of startTime into them. It enables each section's calculation, stop-level
 * and e-mail controls only when that section's stored limit is above zero. The initializing flag,
 * shared with the update methods, keeps loaded warning selections from being overwritten until
 * loading finishes. The static access methods are entry points: one writes the widgets back into
 * the record and sets result to 1, others close the dialog or refresh which controls are enabled.
 */
package app.operator.dialogs;

import wire.api.ProfileRecord2;
import messaging.api.abstractapi.MessageHandler;
import ds.export.html.HtmlExportUtils;
import ds.errmsg.ErrorDialog;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import app.operator.misc.SizeLimitPanel;
import ds.operator.util.FeatureSupport;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Callers read result after the dialog closes: 1 means the OK path stored the widget values into
 * quotaSettings, and 0 means the dialog was closed without storing.
 */
@SuppressWarnings("serial")
public final class SetDefaultsQuotaDialog extends BaseDialog {

    /**
     * Record read by the constructor and written back by access$2900. It is null after the
     * no-argument constructor, in which case access$2900 creates a fresh record with id 0 before
     * filling it.
     */
    ProfileRecord2 quotaSettings;
    HtmlExportUtils exporter = null;
    /**
     * Handler passed to FeatureSupport.isNativeSizeEnabled when the OK path checks whether the
     * native-size calculation can be used.
     */
    MessageHandler api;
    /**
     * While true, updateCustomerWarnings and updateClientWarnings only enable or disable the
     * warning controls and leave their selection as loaded. Once false, toggling send-email also
     * selects or clears all three warning checkboxes of that section.
     */
    private boolean initializing = true;
    
    
    /**
     * Returns the value of helpTopic, not the text passed to setTitle in initialize.
     */
    @Override public final String getDefaultTitle() { return helpTopic; }

    /**
     * Stays 0 on cancel or window close; access$2900 sets it to 1 just before hiding the dialog.
     */
    public int result = 0;
	public String helpTopic = HelpTopics.editDefaultCustomerStorageQuotas;
    private JButton cancelButton;
    private JButton okButton;
    JCheckBox clientSendEmailCheckBox;
    /**
     * Disabled checkbox whose selection mirrors the client send-email checkbox. It shares grid
     * cell (0, 7) with the stop-backup label, which is pushed right by a larger left inset.
     */
    private JCheckBox clientReservedCheckBox;
    JCheckBox clientWarning1CheckBox;
    JCheckBox clientWarning2CheckBox;
    JCheckBox clientWarning3CheckBox;
    private JCheckBox customerReservedCheckBox;
    JCheckBox customerWarning1CheckBox;
    JCheckBox customerWarning2CheckBox;
    JCheckBox customerWarning3CheckBox;
    JCheckBox customerSendEmailCheckBox;
    /**
     * Both combos get three items in the same order, so index 0, 1 and 2 match the stored values
     * 0, 1 and 2 used by the constructor and by access$2900.
     */
    JComboBox clientCalculationCombo;
    JComboBox customerCalculationCombo;
    private JLabel customerQuotaLabel;
    private JLabel clientQuotaLabel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    public JPanel customerPanel;
    public JPanel clientPanel;
    JLabel clientCalculationLabel;
    JLabel clientOverQuotaLabel;
    JLabel clientStopLevelLabel;
    private JLabel clientStopBackupLabel;
    private JLabel clientWarning1OfQuotaLabel;
    private JLabel clientWarning2OfQuotaLabel;
    private JLabel clientWarning3OfQuotaLabel;
    JLabel customerCalculationLabel;
    JLabel customerOverQuotaLabel;
    JLabel customerStopLevelLabel;
    private JLabel customerStopBackupLabel;
    private JLabel customerWarning1OfQuotaLabel;
    private JLabel customerWarning2OfQuotaLabel;
    private JLabel customerWarning3OfQuotaLabel;
    /**
     * A limit of 0 means no quota for that section; a value above 0 is what enables the section's
     * controls and makes access$2900 store the combo index.
     */
    SizeLimitPanel clientQuotaField;
    SizeLimitPanel customerQuotaField;
    /**
     * Warning spinners are capped at 100 and start at 75, 85 and 95. Their values are stored as
     * whole numbers in the record.
     */
    NumberSpinner clientWarning1Spinner;
    NumberSpinner clientWarning2Spinner;
    NumberSpinner clientWarning3Spinner;
    NumberSpinner customerWarning1Spinner;
    NumberSpinner customerWarning2Spinner;
    NumberSpinner customerWarning3Spinner;
    /**
     * Stop-level spinners start at 10 and allow three integer digits; their value is stored
     * truncated to an int.
     */
    NumberSpinner clientStopLevelSpinner;
    NumberSpinner customerStopLevelSpinner;
    

    /**
     * Builds the dialog with defaults and no record, so quotaSettings stays null until OK creates
     * one. No limit listeners are attached here, and initializing stays true. As a result, the
     * warning update methods never change warning checkbox selection on a dialog built this way.
     */
    public SetDefaultsQuotaDialog() {
        // Must run first because it creates the combos, spinners and fields that the following
        // lines use.
        this.initialize();

    	// The order of these three items fixes the index mapping shared with the load and save
    	// code: protected size is 0, stored size is 1, native size is 2.
    	customerCalculationCombo.addItem(Messages.getString("common.basedon.protectedsize"));
    	customerCalculationCombo.addItem(Messages.getString("common.basedon.storedsize"));
    	customerCalculationCombo.addItem(Messages.getString("common.basedon.nativesize"));
    	clientCalculationCombo.addItem(Messages.getString("common.basedon.protectedsize"));
    	clientCalculationCombo.addItem(Messages.getString("common.basedon.storedsize"));
    	clientCalculationCombo.addItem(Messages.getString("common.basedon.nativesize"));

        // Default limits, given with the second argument 2, as used throughout this class.
        customerQuotaField.setLimit(500L, 2);
		clientQuotaField.setLimit(100L, 2);

        clientQuotaField.setLimit(0L, 2);
		
		// Runs after initialize has created both buttons so their widths can be matched.
		DSUtils.equalizeButtonWidths(new JButton[]{this.cancelButton, this.okButton});          
    }

    /**
     * Builds the widgets, then loads the customer section, then the client section from
     * quotaSettings. Limit listeners are attached and initializing is cleared only after that. The
     * record must be non-null here, because its fields are read directly.
     */
    public SetDefaultsQuotaDialog(Dialog dialog, boolean model, ProfileRecord2 quotaSettings, MessageHandler api) {
		super(dialog, true);
		// Creates every component before any value below is set on them.
		this.initialize();
		
    	customerCalculationCombo.addItem(Messages.getString("common.basedon.protectedsize"));
    	customerCalculationCombo.addItem(Messages.getString("common.basedon.storedsize"));
    	customerCalculationCombo.addItem(Messages.getString("common.basedon.nativesize"));
    	clientCalculationCombo.addItem(Messages.getString("common.basedon.protectedsize"));
    	clientCalculationCombo.addItem(Messages.getString("common.basedon.storedsize"));
    	clientCalculationCombo.addItem(Messages.getString("common.basedon.nativesize"));
		
		// Kept for the native-size availability check made when OK is pressed.
		this.api = api;
		
		// Defaults that the branches below replace with stored values whenever a section has a
		// limit above zero.
		this.customerQuotaField.setLimit(500L, 2);
		this.clientQuotaField.setLimit(100L, 2);

		this.quotaSettings = quotaSettings;

		boolean enabled;
		
		// The assignment stores the test result in enabled and branches on it. For example,
		// endTime 0 gives enabled false, a customer limit of 0, and disabled customer controls.
		// endTime 500 gives enabled true and loads every customer value below.
		if (enabled = this.quotaSettings.endTime > 0) {
			this.customerQuotaField.setLimit(this.quotaSettings.endTime, this.quotaSettings.status);
			// amount 0, 1 or 2 selects the matching combo index. Any other value leaves the
			// selection the combo got when its first item was added, which is index 0.
			if (this.quotaSettings.amount == 0) {
                this.customerCalculationCombo.setSelectedIndex(0);
            } else if (this.quotaSettings.amount == 1) {
                this.customerCalculationCombo.setSelectedIndex(1);
            } else if (this.quotaSettings.amount == 2) {
                this.customerCalculationCombo.setSelectedIndex(2);
            }
			this.customerStopLevelSpinner.setValue((double) this.quotaSettings.flags);
			// Customer bits of startTime: 4 is send e-mail, and 8, 0x10 and 0x20 are warnings 1 to
			// 3. For example, startTime 0x0C selects send e-mail and warning 1 only.
			this.customerSendEmailCheckBox.setSelected((this.quotaSettings.startTime & 4L) != 0);
			this.customerWarning1CheckBox.setSelected((this.quotaSettings.startTime & 8L) != 0);
			this.customerWarning2CheckBox.setSelected((this.quotaSettings.startTime & 0x10L) != 0);
			this.customerWarning3CheckBox.setSelected((this.quotaSettings.startTime & 0x20L) != 0);
			// category, priority and level hold the three customer warning percentages, widened to
			// double for the spinners.
			this.customerWarning1Spinner.setValue((double) (this.quotaSettings.category));
			this.customerWarning2Spinner.setValue((double) this.quotaSettings.priority);
			this.customerWarning3Spinner.setValue((double) this.quotaSettings.level);
		} else {
			// A limit of 0 means no customer quota
			this.customerQuotaField.setLimit(0L, 2);
		}
		// These controls follow the customer limit. The warning checkboxes instead follow the
		// send-email selection, through updateCustomerWarnings.
		this.customerCalculationLabel.setEnabled(enabled);
		this.customerCalculationCombo.setEnabled(enabled);
		this.customerOverQuotaLabel.setEnabled(enabled);
		this.customerStopLevelSpinner.setEnabled(enabled);
		this.customerStopLevelLabel.setEnabled(enabled);
		this.customerSendEmailCheckBox.setEnabled(enabled);
		// Runs with initializing still true, so the warning selections loaded just above survive
		// and only their enabled state is set.
		this.updateCustomerWarnings();
		
		// Same pattern for clients: serial holds the limit and kind the unit, and enabled is
		// recomputed from serial being above zero.
		if (enabled = this.quotaSettings.serial > 0) {
			this.clientQuotaField.setLimit(this.quotaSettings.serial, this.quotaSettings.kind);
			// updatedTime 0, 1 or 2 selects the client combo index; other values keep index 0.
			if (this.quotaSettings.updatedTime == 0) {
                this.clientCalculationCombo.setSelectedIndex(0);
            } else if (this.quotaSettings.updatedTime == 1) {
                this.clientCalculationCombo.setSelectedIndex(1);
            } else if (this.quotaSettings.updatedTime == 2) {
                this.clientCalculationCombo.setSelectedIndex(2);
            }
			this.clientStopLevelSpinner.setValue((double) this.quotaSettings.limit);
			// Client bits of startTime: 0x80 is send e-mail, and 0x200, 0x400 and 0x800 are
			// warnings 1 to 3. For example, startTime 0x280 selects send e-mail and warning 1.
			this.clientSendEmailCheckBox.setSelected((this.quotaSettings.startTime & 0x80L) != 0);
			this.clientWarning1CheckBox.setSelected((this.quotaSettings.startTime & 0x200L) != 0);
			this.clientWarning2CheckBox.setSelected((this.quotaSettings.startTime & 0x400L) != 0);
			this.clientWarning3CheckBox.setSelected((this.quotaSettings.startTime & 0x800L) != 0);
			// rank, count and offset hold the three client warning percentages.
			this.clientWarning1Spinner.setValue((double) this.quotaSettings.rank);
			this.clientWarning2Spinner.setValue((double) this.quotaSettings.count);
			this.clientWarning3Spinner.setValue((double) this.quotaSettings.offset);
		} else {
			// A limit of 0 means no client quota
			this.clientQuotaField.setLimit(0L, 2);
		}
		this.clientCalculationLabel.setEnabled(enabled);
		this.clientCalculationCombo.setEnabled(enabled);
		this.clientOverQuotaLabel.setEnabled(enabled);
		this.clientStopLevelSpinner.setEnabled(enabled);
		this.clientStopLevelLabel.setEnabled(enabled);
		this.clientSendEmailCheckBox.setEnabled(enabled);
		// Sets client warning enablement from the loaded send-email state without changing the
		// loaded selections.
		this.updateClientWarnings();

		// The limit listeners are attached only after the fields hold their loaded values, so none
		// of the setLimit calls above reaches a listener of this dialog.
		this.customerQuotaField.addLimitListener(new ToggleEnableListener(this));
		
		this.clientQuotaField.addLimitListener(new ToggleThresholdListener(this));
		
		// From here on, a send-email change also selects or clears that section's three warning
		// checkboxes.
		this.initializing = false;
		
		DSUtils.equalizeButtonWidths(new JButton[]{this.cancelButton, this.okButton});          
    }

     /**
      * Creates every component and lays out both titled panels with the same grid. Row 0 holds the
      * quota, row 1 the calculation, row 2 the stop level with its suffix label, and row 3 send
      * e-mail. Rows 4 to 6 hold the warnings, with the spinner in column 1 and the "of the quota"
      * label in column 2. Row 7 holds the reserved checkbox plus the stop-backup label. It
      * finishes by calling pack.
      */
     private void initialize() {
        this.mainPanel = new JPanel();
        this.customerPanel = new JPanel();
        this.customerQuotaLabel = new JLabel();
        this.customerQuotaField = new SizeLimitPanel();
        this.customerCalculationLabel = new JLabel();
        this.customerCalculationCombo = new JComboBox<String>();
        this.customerStopLevelLabel = new JLabel();
        this.customerStopLevelSpinner = new NumberSpinner();
        this.customerOverQuotaLabel = new JLabel();
        this.customerSendEmailCheckBox = new JCheckBox();
        this.customerWarning1CheckBox = new JCheckBox();
        this.customerWarning2CheckBox = new JCheckBox();
        this.customerWarning3CheckBox = new JCheckBox();
        this.customerStopBackupLabel = new JLabel();
        this.customerWarning1Spinner = new NumberSpinner();
        this.customerWarning2Spinner = new NumberSpinner();
        this.customerWarning3Spinner = new NumberSpinner();
        this.customerWarning1OfQuotaLabel = new JLabel();
        this.customerWarning2OfQuotaLabel = new JLabel();
        this.customerWarning3OfQuotaLabel = new JLabel();
        this.customerReservedCheckBox = new JCheckBox();
        this.clientPanel = new JPanel();
        this.clientQuotaLabel = new JLabel();
        this.clientQuotaField = new SizeLimitPanel();
        this.clientCalculationLabel = new JLabel();
        this.clientCalculationCombo = new JComboBox<String>();
        this.clientStopLevelLabel = new JLabel();
        this.clientStopLevelSpinner = new NumberSpinner();
        this.clientOverQuotaLabel = new JLabel();
        this.clientSendEmailCheckBox = new JCheckBox();
        this.clientWarning1CheckBox = new JCheckBox();
        this.clientWarning2CheckBox = new JCheckBox();
        this.clientWarning3CheckBox = new JCheckBox();
        this.clientStopBackupLabel = new JLabel();
        this.clientWarning1Spinner = new NumberSpinner();
        this.clientWarning2Spinner = new NumberSpinner();
        this.clientWarning3Spinner = new NumberSpinner();
        this.clientWarning1OfQuotaLabel = new JLabel();
        this.clientWarning2OfQuotaLabel = new JLabel();
        this.clientWarning3OfQuotaLabel = new JLabel();
        this.clientReservedCheckBox = new JCheckBox();
        this.buttonPanel = new JPanel();
        this.okButton = new IconButton();
        this.cancelButton = new IconButton();
        this.setTitle(Messages.getString("setdefaultsquota.title"));
        this.setResizable(false);
        // The listener receives this dialog. access$2200 hides and disposes a dialog on a window
        // event without touching result.
        this.addWindowListener(new CloseMonitorListener(this));
        this.getContentPane().setLayout(new GridBagLayout());
        this.mainPanel.setLayout(new GridBagLayout());
        this.customerPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("setdefaultsquota.customerstoragequota")));
        // Minimum size keeps the titled panel from shrinking below 410 by 215 when the layout has
        // less room.
        this.customerPanel.setMinimumSize(new Dimension(410, 215));
        this.customerPanel.setLayout(new GridBagLayout());
        this.customerQuotaLabel.setLabelFor(this.customerQuotaField);
        this.customerQuotaLabel.setText(Messages.getString("setdefaultsquota.customer.quota"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        this.customerPanel.add(this.customerQuotaLabel, gridBagConstraints1);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 0, 0, 5);
        this.customerPanel.add(this.customerQuotaField, gridBagConstraints2);
        this.customerCalculationLabel.setLabelFor(this.customerCalculationCombo);
        this.customerCalculationLabel.setText(Messages.getString("setdefaultsquota.customer.calculationmethod"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        this.customerPanel.add(this.customerCalculationLabel, gridBagConstraints3);
        this.customerCalculationCombo.setMinimumSize(new Dimension(180, 21));
        this.customerCalculationCombo.setPreferredSize(new Dimension(180, 21));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 0, 0, 5);
        this.customerPanel.add(this.customerCalculationCombo, gridBagConstraints4);
        this.customerStopLevelLabel.setLabelFor(this.customerStopLevelSpinner);
        this.customerStopLevelLabel.setText(Messages.getString("setdefaultsquota.customer.stoplevel"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 5, 0, 5);
        this.customerPanel.add(this.customerStopLevelLabel, gridBagConstraints5);
        this.customerStopLevelSpinner.setMinimumSize(new Dimension(50, 18));
        this.customerStopLevelSpinner.setPreferredSize(new Dimension(50, 18));
        // Default of 10 remains when the record has no customer limit, because the load branch is
        // skipped.
        this.customerStopLevelSpinner.setValue(10d);
        this.customerStopLevelSpinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        this.customerPanel.add(this.customerStopLevelSpinner, gridBagConstraints6);
        this.customerOverQuotaLabel.setText(Messages.getString("common.overthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints6c = new GridBagConstraints();
        gridBagConstraints6c.gridx = 2;
        gridBagConstraints6c.gridy = 2;
        gridBagConstraints6c.anchor = GridBagConstraints.WEST;
        gridBagConstraints6c.insets = new Insets(0, 5, 0, 0);
        this.customerPanel.add(this.customerOverQuotaLabel, gridBagConstraints6c);
        this.customerSendEmailCheckBox.setText(Messages.getString("setdefaultsquota.customer.sendemail"));
        this.customerSendEmailCheckBox.addActionListener(new ApplyListener(this));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
        this.customerPanel.add(this.customerSendEmailCheckBox, gridBagConstraints7);
        this.customerWarning1CheckBox.setText(Messages.getString("setdefaultsquota.customer.warning1"));
        this.customerWarning1CheckBox.setMargin(new Insets(0, 2, 0, 2));
        this.customerWarning1CheckBox.addActionListener(new ClearListener(this));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerWarning1CheckBox, gridBagConstraints8);
        this.customerWarning2CheckBox.setText(Messages.getString("setdefaultsquota.customer.warning2"));
        this.customerWarning2CheckBox.setMargin(new Insets(0, 2, 0, 2));
        this.customerWarning2CheckBox.addActionListener(new SaveListener(this));
        GridBagConstraints gridBagConstraints8a = new GridBagConstraints();
        gridBagConstraints8a.gridx = 0;
        gridBagConstraints8a.gridy = 5;
        gridBagConstraints8a.anchor = GridBagConstraints.WEST;
        gridBagConstraints8a.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerWarning2CheckBox, gridBagConstraints8a);
        this.customerWarning3CheckBox.setText(Messages.getString("setdefaultsquota.customer.warning3"));
        this.customerWarning3CheckBox.setMargin(new Insets(0, 2, 0, 2));
        this.customerWarning3CheckBox.addActionListener(new PrintListener(this));
        GridBagConstraints gridBagConstraints8b = new GridBagConstraints();
        gridBagConstraints8b.gridx = 0;
        gridBagConstraints8b.gridy = 6;
        gridBagConstraints8b.anchor = GridBagConstraints.WEST;
        gridBagConstraints8b.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerWarning3CheckBox, gridBagConstraints8b);
        this.customerStopBackupLabel.setText(Messages.getString("common.stopbackuplevel")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 7;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        // Left inset 38 places this label past the reserved checkbox, which sits in the same cell
        // (0, 7) with inset 20.
        gridBagConstraints9.insets = new Insets(0, 38, 0, 0);
        this.customerPanel.add(this.customerStopBackupLabel, gridBagConstraints9);
        // Capping at 100 keeps the value within what the "of the quota" suffix describes.
        this.customerWarning1Spinner.setMaximum(100d);
        this.customerWarning1Spinner.setMinimumSize(new Dimension(50, 18));
        this.customerWarning1Spinner.setPreferredSize(new Dimension(50, 18));
        this.customerWarning1Spinner.setValue(75d);
        this.customerWarning1Spinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        this.customerPanel.add(this.customerWarning1Spinner, gridBagConstraints10);
        this.customerWarning2Spinner.setMaximum(100d);
        this.customerWarning2Spinner.setMinimumSize(new Dimension(50, 18));
        this.customerWarning2Spinner.setPreferredSize(new Dimension(50, 18));
        this.customerWarning2Spinner.setValue(85d);
        this.customerWarning2Spinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        this.customerPanel.add(this.customerWarning2Spinner, gridBagConstraints11);
        this.customerWarning3Spinner.setMaximum(100d);
        this.customerWarning3Spinner.setMinimumSize(new Dimension(50, 18));
        this.customerWarning3Spinner.setPreferredSize(new Dimension(50, 18));
        this.customerWarning3Spinner.setValue(95d);
        this.customerWarning3Spinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 6;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        this.customerPanel.add(this.customerWarning3Spinner, gridBagConstraints12);
        this.customerWarning1OfQuotaLabel.setText(Messages.getString("common.ofthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        // Weight 1.0 on the row-4 suffix label gives column 2 any extra width, so the spinners in
        // column 1 keep their 50-pixel size.
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
        this.customerPanel.add(this.customerWarning1OfQuotaLabel, gridBagConstraints13);
        this.customerWarning2OfQuotaLabel.setText(Messages.getString("common.ofthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 5;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
        this.customerPanel.add(this.customerWarning2OfQuotaLabel, gridBagConstraints14);
        this.customerWarning3OfQuotaLabel.setText(Messages.getString("common.ofthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 6;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(0, 4, 0, 0);
        this.customerPanel.add(this.customerWarning3OfQuotaLabel, gridBagConstraints15);
        // Never editable. updateCustomerWarnings sets its selection to match the send-email
        // checkbox.
        this.customerReservedCheckBox.setEnabled(false);
        this.customerReservedCheckBox.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 0;
        gridBagConstraints42.gridy = 7;
        gridBagConstraints42.anchor = GridBagConstraints.WEST;
        gridBagConstraints42.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerReservedCheckBox, gridBagConstraints42);
        // The customer panel goes in row 0 of mainPanel and the client panel in row 1, both filled
        // horizontally to the same width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.mainPanel.add(this.customerPanel, gridBagConstraints);
        this.clientPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("setdefaultsquota.defaultclientquota")));
        this.clientPanel.setMinimumSize(new Dimension(410, 215));
        this.clientPanel.setLayout(new GridBagLayout());
        // Only the client quota and calculation labels get mnemonics; setLabelFor makes each
        // mnemonic focus the associated field.
        this.clientQuotaLabel.setDisplayedMnemonic('u');
        this.clientQuotaLabel.setLabelFor(this.clientQuotaField);
        this.clientQuotaLabel.setText(Messages.getString("setdefaultsquota.client.quota"));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(5, 5, 0, 5);
        this.clientPanel.add(this.clientQuotaLabel, gridBagConstraints16);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.gridwidth = 2;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        // On the client side the extra width goes to the quota field through this weight, in
        // addition to the suffix label in row 4.
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(5, 0, 0, 5);
        this.clientPanel.add(this.clientQuotaField, gridBagConstraints17);
        this.clientCalculationLabel.setDisplayedMnemonic('M');
        this.clientCalculationLabel.setLabelFor(this.clientCalculationCombo);
        this.clientCalculationLabel.setText(Messages.getString("setdefaultsquota.client.calculationmethod"));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientCalculationLabel, gridBagConstraints18);
        this.clientCalculationCombo.setMinimumSize(new Dimension(180, 21));
        this.clientCalculationCombo.setPreferredSize(new Dimension(180, 21));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.gridwidth = 2;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.insets = new Insets(0, 0, 0, 5);
        this.clientPanel.add(this.clientCalculationCombo, gridBagConstraints19);
        this.clientStopLevelLabel.setLabelFor(this.clientStopLevelSpinner);
        this.clientStopLevelLabel.setText(Messages.getString("setdefaultsquota.client.stoplevel"));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.insets = new Insets(0, 5, 0, 5);
        this.clientPanel.add(this.clientStopLevelLabel, gridBagConstraints20);
        // Only the preferred size is set here, 60 by 21, unlike the customer stop-level spinner,
        // which also sets a 50 by 18 minimum.
        this.clientStopLevelSpinner.setPreferredSize(new Dimension(60, 21));
        this.clientStopLevelSpinner.setValue(10d);
        this.clientStopLevelSpinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 2;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        this.clientPanel.add(this.clientStopLevelSpinner, gridBagConstraints21);
        this.clientOverQuotaLabel.setText(Messages.getString("common.overthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints21c = new GridBagConstraints();
        gridBagConstraints21c.gridx = 2;
        gridBagConstraints21c.gridy = 2;
        gridBagConstraints21c.anchor = GridBagConstraints.WEST;
        gridBagConstraints21c.insets = new Insets(0, 5, 0, 0);
        this.clientPanel.add(this.clientOverQuotaLabel, gridBagConstraints21c);
        this.clientSendEmailCheckBox.setText(Messages.getString("setdefaultsquota.client.sendemail"));
        this.clientSendEmailCheckBox.addActionListener(new StartListener(this));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 3;
        gridBagConstraints22.gridwidth = 3;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.insets = new Insets(0, 5, 0, 0);
        this.clientPanel.add(this.clientSendEmailCheckBox, gridBagConstraints22);
        this.clientWarning1CheckBox.setText(Messages.getString("setdefaultsquota.client.warning1"));
        this.clientWarning1CheckBox.setMargin(new Insets(0, 2, 0, 2));
        this.clientWarning1CheckBox.addActionListener(new StopListener(this));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 4;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = new Insets(0, 20, 0, 0);
        this.clientPanel.add(this.clientWarning1CheckBox, gridBagConstraints23);
        this.clientWarning2CheckBox.setText(Messages.getString("setdefaultsquota.client.warning2"));
        this.clientWarning2CheckBox.setMargin(new Insets(0, 2, 0, 2));
        this.clientWarning2CheckBox.addActionListener(new ReportListener(this));
        GridBagConstraints gridBagConstraints23a = new GridBagConstraints();
        gridBagConstraints23a.gridx = 0;
        gridBagConstraints23a.gridy = 5;
        gridBagConstraints23a.anchor = GridBagConstraints.WEST;
        gridBagConstraints23a.insets = new Insets(0, 20, 0, 0);
        this.clientPanel.add(this.clientWarning2CheckBox, gridBagConstraints23a);
        this.clientWarning3CheckBox.setText(Messages.getString("setdefaultsquota.client.warning3"));
        this.clientWarning3CheckBox.setMargin(new Insets(0, 2, 0, 2));
        this.clientWarning3CheckBox.addActionListener(new ResetListener(this));
        GridBagConstraints gridBagConstraints23b = new GridBagConstraints();
        gridBagConstraints23b.gridx = 0;
        gridBagConstraints23b.gridy = 6;
        gridBagConstraints23b.anchor = GridBagConstraints.WEST;
        gridBagConstraints23b.insets = new Insets(0, 20, 0, 0);
        this.clientPanel.add(this.clientWarning3CheckBox, gridBagConstraints23b);
        this.clientStopBackupLabel.setText(Messages.getString("common.stopbackuplevel")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 7;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(0, 38, 0, 0);
        this.clientPanel.add(this.clientStopBackupLabel, gridBagConstraints24);
        this.clientWarning1Spinner.setMaximum(100d);
        this.clientWarning1Spinner.setMinimumSize(new Dimension(50, 18));
        this.clientWarning1Spinner.setPreferredSize(new Dimension(50, 18));
        this.clientWarning1Spinner.setValue(75d);
        this.clientWarning1Spinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 4;
        gridBagConstraints25.anchor = GridBagConstraints.WEST;
        this.clientPanel.add(this.clientWarning1Spinner, gridBagConstraints25);
        this.clientWarning2Spinner.setMaximum(100d);
        this.clientWarning2Spinner.setMinimumSize(new Dimension(50, 18));
        this.clientWarning2Spinner.setPreferredSize(new Dimension(50, 18));
        this.clientWarning2Spinner.setValue(85d);
        this.clientWarning2Spinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 5;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        this.clientPanel.add(this.clientWarning2Spinner, gridBagConstraints26);
        this.clientWarning3Spinner.setMaximum(100d);
        this.clientWarning3Spinner.setMinimumSize(new Dimension(50, 18));
        this.clientWarning3Spinner.setPreferredSize(new Dimension(50, 18));
        this.clientWarning3Spinner.setValue(95d);
        this.clientWarning3Spinner.setIntegerDigits(3);
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 6;
        gridBagConstraints27.anchor = GridBagConstraints.WEST;
        this.clientPanel.add(this.clientWarning3Spinner, gridBagConstraints27);
        this.clientWarning1OfQuotaLabel.setText(Messages.getString("common.ofthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 2;
        gridBagConstraints29.gridy = 4;
        gridBagConstraints29.anchor = GridBagConstraints.WEST;
        gridBagConstraints29.weightx = 1.0;
        gridBagConstraints29.insets = new Insets(0, 4, 0, 0);
        this.clientPanel.add(this.clientWarning1OfQuotaLabel, gridBagConstraints29);
        this.clientWarning2OfQuotaLabel.setText(Messages.getString("common.ofthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 2;
        gridBagConstraints30.gridy = 5;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.insets = new Insets(0, 4, 0, 0);
        this.clientPanel.add(this.clientWarning2OfQuotaLabel, gridBagConstraints30);
        this.clientWarning3OfQuotaLabel.setText(Messages.getString("common.ofthequota")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 2;
        gridBagConstraints31.gridy = 6;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.insets = new Insets(0, 4, 0, 0);
        this.clientPanel.add(this.clientWarning3OfQuotaLabel, gridBagConstraints31);
        // Mirrors the client send-email selection through updateClientWarnings and is never
        // enabled.
        this.clientReservedCheckBox.setEnabled(false);
        this.clientReservedCheckBox.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints33s = new GridBagConstraints();
        gridBagConstraints33s.gridx = 0;
        gridBagConstraints33s.gridy = 7;
        gridBagConstraints33s.anchor = GridBagConstraints.WEST;
        gridBagConstraints33s.insets = new Insets(0, 20, 0, 0);
        this.clientPanel.add(this.clientReservedCheckBox, gridBagConstraints33s);
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.insets = new Insets(0, 5, 5, 5);
        this.mainPanel.add(this.clientPanel, gridBagConstraints28);
        // Default constraints place mainPanel in the first free cell; the button panel below uses
        // gridy 1 so it lands underneath.
        this.getContentPane().add(this.mainPanel, new GridBagConstraints());
        this.buttonPanel.setLayout(new GridBagLayout());
        this.okButton.setIcon(IconCatalog.buttonOk);
        this.okButton.setText(Messages.getString("button.ok"));
        // OK and Cancel get separate listeners; the static helpers below show the two outcomes,
        // store-and-close with result 1 or close with result 0.
        this.okButton.addActionListener(new RefreshListener(this));
        GridBagConstraints gridBagConstraints34a = new GridBagConstraints();
        gridBagConstraints34a.insets = new Insets(0, 5, 5, 20);
        this.buttonPanel.add(this.okButton, gridBagConstraints34a);
        this.cancelButton.setIcon(IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel"));
        this.cancelButton.addActionListener(new ExportListener(this));
        GridBagConstraints gridBagConstraints35a = new GridBagConstraints();
        gridBagConstraints35a.insets = new Insets(0, 20, 5, 5);
        this.buttonPanel.add(this.cancelButton, gridBagConstraints35a);
        GridBagConstraints gridBagConstraints2a = new GridBagConstraints();
        gridBagConstraints2a.gridx = 0;
        gridBagConstraints2a.gridy = 1;
        gridBagConstraints2a.insets = new Insets(3, 3, 5, 3);
                
        this.getContentPane().add(this.buttonPanel, gridBagConstraints2a);
        // Sizes the dialog to its preferred layout; setResizable(false) above keeps that size.
        this.pack();
    }


    /**
     * Uses the client send-email selection to enable the stop-backup label and the three warning
     * checkboxes. Outside initialization it also selects or clears all three, then refreshes each
     * spinner from its checkbox.
     */
    final void updateClientWarnings() {
        boolean enabled = this.clientSendEmailCheckBox.isSelected();
        // Skipped during loading so stored warning bits are not replaced by the send-email state.
        // For example, send e-mail on with only warning 2 stored stays that way.
        if (!initializing) {
            this.clientWarning1CheckBox.setSelected(enabled);
            this.clientWarning2CheckBox.setSelected(enabled);
            this.clientWarning3CheckBox.setSelected(enabled);
        }
        // The reserved checkbox tracks send-email in every phase, including loading.
        this.clientReservedCheckBox.setSelected(enabled);
        this.clientStopBackupLabel.setEnabled(enabled);
        this.clientWarning1CheckBox.setEnabled(enabled);
        this.clientWarning2CheckBox.setEnabled(enabled);
        this.clientWarning3CheckBox.setEnabled(enabled);
        // Must run after the selections above change, because each spinner's enabled state is read
        // from its checkbox's selection.
        updateClientWarning1State();
        updateClientWarning2State();
        updateClientWarning3State();
    }

    /**
     * Enables warning 1's spinner and suffix label exactly when its checkbox is selected; the
     * checkbox's own enabled state is not consulted.
     */
    final void updateClientWarning1State() {
        this.clientWarning1Spinner.setEnabled(this.clientWarning1CheckBox.isSelected());
        this.clientWarning1OfQuotaLabel.setEnabled(this.clientWarning1CheckBox.isSelected());
    }

    final void updateClientWarning2State() {
        this.clientWarning2Spinner.setEnabled(this.clientWarning2CheckBox.isSelected());
        this.clientWarning2OfQuotaLabel.setEnabled(this.clientWarning2CheckBox.isSelected());
    }

    final void updateClientWarning3State() {
        this.clientWarning3Spinner.setEnabled(this.clientWarning3CheckBox.isSelected());
        this.clientWarning3OfQuotaLabel.setEnabled(this.clientWarning3CheckBox.isSelected());
    }

    final void updateCustomerWarning3State() {
        this.customerWarning3Spinner.setEnabled(this.customerWarning3CheckBox.isSelected());
        this.customerWarning3OfQuotaLabel.setEnabled(this.customerWarning3CheckBox.isSelected());
    }

    final void updateCustomerWarning2State() {
        this.customerWarning2Spinner.setEnabled(this.customerWarning2CheckBox.isSelected());
        this.customerWarning2OfQuotaLabel.setEnabled(this.customerWarning2CheckBox.isSelected());
    }

    final void updateCustomerWarning1State() {
        this.customerWarning1Spinner.setEnabled(this.customerWarning1CheckBox.isSelected());
        this.customerWarning1OfQuotaLabel.setEnabled(this.customerWarning1CheckBox.isSelected());
    }

    /**
     * Customer counterpart of updateClientWarnings with the same initializing guard and the same
     * order of selection, enablement and spinner refresh.
     */
    final void updateCustomerWarnings() {
        boolean enabled = this.customerSendEmailCheckBox.isSelected();
        // During loading the three customer warning selections come from startTime bits 8, 0x10
        // and 0x20 and must not be reset here.
        if (!initializing) {
            this.customerWarning1CheckBox.setSelected(enabled);
            this.customerWarning2CheckBox.setSelected(enabled);
            this.customerWarning3CheckBox.setSelected(enabled);
        }
        this.customerReservedCheckBox.setSelected(enabled);
        this.customerStopBackupLabel.setEnabled(enabled);
        this.customerWarning1CheckBox.setEnabled(enabled);
        this.customerWarning2CheckBox.setEnabled(enabled);
        this.customerWarning3CheckBox.setEnabled(enabled);
        updateCustomerWarning1State();
        updateCustomerWarning2State();
        updateCustomerWarning3State();
    }

    /**
     * Static entry point that reruns updateCustomerWarnings for the given dialog; the event
     * argument is not read.
     */
    static void access$1000(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarnings();
    }

    static void access$2100(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateClientWarnings();
    }

    /**
     * Closes the dialog on a window event; result is left at its current value, normally 0.
     */
    static void access$2200(SetDefaultsQuotaDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Static entry points that refresh one warning row's spinner and suffix label; the event is
     * not read.
     */
    static void access$2300(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarning1State();
    }

    static void access$2400(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarning2State();
    }

    static void access$2500(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarning3State();
    }

    static void access$2600(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateClientWarning1State();
    }

    static void access$2700(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateClientWarning2State();
    }

    static void access$2800(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.updateClientWarning3State();
    }

    /**
     * OK path. If DSUtils.validateDialog rejects the dialog, nothing is written and the dialog
     * stays open. Otherwise every widget is copied into quotaSettings, a native-size warning may
     * be shown, result becomes 1, and the dialog closes.
     */
    static void access$2900(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        if (DSUtils.validateDialog(dialog)) {
            // Covers a dialog built with the no-argument constructor, where no record was
            // supplied.
            if (dialog.quotaSettings == null) {
                dialog.quotaSettings = new ProfileRecord2();
                dialog.quotaSettings.id = 0L;
            }
            // Customer quota settings
            dialog.quotaSettings.endTime = dialog.customerQuotaField.getLimit();
            // The unit comes from the same field as the limit, so the pair is stored exactly as
            // shown.
            dialog.quotaSettings.status = dialog.customerQuotaField.getUnit();
            // Reset to 0 so that a zero limit stores index 0 whatever the combo shows. For
            // example, limit 0 with "native size" selected stores amount 0, while limit 500 with
            // the same selection stores 2.
            dialog.quotaSettings.amount = 0L;
            if (dialog.customerQuotaField.getLimit() > 0L) {
                switch (dialog.customerCalculationCombo.getSelectedIndex()) {
                    case 0:
                        dialog.quotaSettings.amount = 0L;
                        break;
                    case 1:
                        dialog.quotaSettings.amount = 1L;
                        break;
                    case 2:
                        dialog.quotaSettings.amount = 2L;
                        break;
                    default:
                        break;
                }
            }
            // The cast truncates toward zero, so a spinner value of 10.9 is stored as 10.
            dialog.quotaSettings.flags = (int) dialog.customerStopLevelSpinner.valueModel.doubleValue();
            if (dialog.customerSendEmailCheckBox.isSelected()) {
                // Sets or clears only this bit, leaving every other bit of startTime as it was.
                // For example, startTime 0x84 with send e-mail cleared becomes 0x80.
                dialog.quotaSettings.startTime |= 4L;
            } else {
                dialog.quotaSettings.startTime &= ~4L;
            }
            // Percentages are stored even when their warning checkbox is unselected, so they
            // reappear the next time the dialog loads this record.
            dialog.quotaSettings.category = (int) dialog.customerWarning1Spinner.valueModel.doubleValue();
            dialog.quotaSettings.priority = (int) dialog.customerWarning2Spinner.valueModel.doubleValue();
            dialog.quotaSettings.level = (int) dialog.customerWarning3Spinner.valueModel.doubleValue();
            if (dialog.customerWarning1CheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 8L;
            } else {
                dialog.quotaSettings.startTime &= ~8L;
            }
            if (dialog.customerWarning2CheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 0x10L;
            } else {
                dialog.quotaSettings.startTime &= ~0x10L;
            }
            if (dialog.customerWarning3CheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 0x20L;
            } else {
                dialog.quotaSettings.startTime &= ~0x20L;
            }
            // Client quota settings
            dialog.quotaSettings.serial = dialog.clientQuotaField.getLimit();
            dialog.quotaSettings.kind = dialog.clientQuotaField.getUnit();
            // Same reset-then-select rule as the customer amount, applied to updatedTime against
            // the client limit.
            dialog.quotaSettings.updatedTime = 0L;
            if (dialog.clientQuotaField.getLimit() > 0L) {
                switch (dialog.clientCalculationCombo.getSelectedIndex()) {
                    case 0:
                        dialog.quotaSettings.updatedTime = 0L;
                        break;
                    case 1:
                        dialog.quotaSettings.updatedTime = 1L;
                        break;
                    case 2:
                        dialog.quotaSettings.updatedTime = 2L;
                        break;
                    default:
                        break;
                }
            }
            // Stop level is written whether or not the client quota is enabled.
            dialog.quotaSettings.limit = (int) dialog.clientStopLevelSpinner.valueModel.doubleValue();
            if (dialog.clientSendEmailCheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 0x80L;
            } else {
                dialog.quotaSettings.startTime &= ~0x80L;
            }
            // Client warning percentages are truncated to int the same way as the customer ones.
            dialog.quotaSettings.rank = (int) dialog.clientWarning1Spinner.valueModel.doubleValue();
            dialog.quotaSettings.count = (int) dialog.clientWarning2Spinner.valueModel.doubleValue();
            dialog.quotaSettings.offset = (int) dialog.clientWarning3Spinner.valueModel.doubleValue();
            // Client warning bits 0x200, 0x400 and 0x800 are updated independently, like the
            // customer bits.
            if (dialog.clientWarning1CheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 0x200L;
            } else {
                dialog.quotaSettings.startTime &= ~0x200L;
            }
            if (dialog.clientWarning2CheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 0x400L;
            } else {
                dialog.quotaSettings.startTime &= ~0x400L;
            }
            if (dialog.clientWarning3CheckBox.isSelected()) {
                dialog.quotaSettings.startTime |= 0x800L;
            } else {
                dialog.quotaSettings.startTime &= ~0x800L;
            }
            // Warn when the native size method is chosen but not available
            if ((dialog.customerQuotaField.getLimit() > 0L && dialog.quotaSettings.amount == 2L
                    || dialog.clientQuotaField.getLimit() > 0L && dialog.quotaSettings.updatedTime == 2L)
                    && !FeatureSupport.isNativeSizeEnabled(dialog.api)) {
                // The combined test is (customer uses native size, or client uses native size) and
                // native size not enabled. The message is shown but saving continues, so result
                // still becomes 1 below.
                ErrorDialog.show(dialog, Messages.getString("nativesize.not.enabled"), 2);
            }
            // Set before hiding so a caller that resumes once the dialog is no longer visible
            // already sees 1.
            dialog.result = 1;
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * Cancel path. It closes without touching quotaSettings, so result keeps its value and any
     * record passed in is unchanged.
     */
    static void access$3000(SetDefaultsQuotaDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

}
