/*
 * Builds the criteria panel for a backup set status report and converts between the form's
 * controls and a ProfileRecord8 plus a ListBlock of picked items. The constructor lays out the
 * controls, then restores them from reportOptions.depth, which picks the radio, and from the bit
 * flags in reportOptions.margin; apply() checks the input and writes depth and margin back. The
 * access$ methods hold the event logic: access$000 fills the selection from a picker dialog, and
 * the others switch scope or update dependent checkboxes. All of them share lastSelectedRadio,
 * which records the scope last set up so that clicking the same radio again keeps the current
 * picks.
 */
package app.operator.schedule.report;

import wire.api.ClientEntry;
import wire.api.ListBlock;
import wire.api.ReportListItem;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shows criteria panel for backup set status reports
 *
 */
public final class BackupSetReportSelectPanel extends ReportSelectPanel3 {
    /**
     * Profile record whose depth and margin are read once in the constructor and written back only
     * by apply(); the panel keeps this reference rather than a copy.
     */
    private ProfileRecord8 reportOptions;
    /**
     * Message handler passed on to the picker dialogs built in access$000.
     */
    MessageHandler context;

    /**
     * Holds the picked customers (account numbers in each item's name) or DS-Clients (client
     * numbers in each item's value); it is cleared on every change of scope and replaced after
     * each accepted picker run.
     */
    ListBlock selection;
    /**
     * Radio whose setup was last applied, or null until the constructor sets it; the scope
     * handlers compare against it and skip their reset when the scope has not changed.
     */
    JRadioButton lastSelectedRadio = null;

    JButton browseButton;

    /**
     * Groups the three scope radios so that selecting one deselects the other two.
     */
    private ButtonGroup selectionGroup = new ButtonGroup();
    JCheckBox includeDeactivatedCheck;
    JCheckBox includeNotRunCheck;
    JCheckBox includeRunFailedCheck;
    JCheckBox includeRunSuccessCheck;
    JCheckBox includeRunWithErrorsCheck;
    JCheckBox includeRunWithWarningsCheck;
    JCheckBox includeRunningCheck;
    JCheckBox includeUnregisteredCheck;
    JCheckBox showClientCheck;
    JCheckBox showBackupSetCheck;
    private JComboBox periodCombo;
    private JLabel periodLabel;
    private JPanel spacerPanel;
    private JPanel radioPanel;
    /**
     * Text switches between the account number and client number captions, depending on which
     * scope radio is active.
     */
    JLabel accountLabel = new JLabel();
    private JRadioButton allCustomersRadio;
    JRadioButton dsClientRadio;
    JRadioButton customerRadio;
    /**
     * Read-only display of the comma-joined picks; apply() only checks that it is non-blank, so it
     * must be filled through the picker.
     */
    JTextField accountField = new JTextField();

    /**
    * Constructor for the Criteria panel
    *
    * @param reportOptions Selection options to be stored in profile
    * @param selection Selected items are returned in this block.
    * @param context Message context
    */
    public BackupSetReportSelectPanel(MessageHandler context,
                             ProfileRecord8 reportOptions, ListBlock selection) {
        //init gui components
        browseButton = new JButton();
        spacerPanel = new JPanel();
        radioPanel = new JPanel();
        allCustomersRadio = new JRadioButton();
        customerRadio = new JRadioButton();
        dsClientRadio = new JRadioButton();
        showClientCheck = new JCheckBox();
        includeDeactivatedCheck = new JCheckBox();
        periodLabel = new JLabel();
        periodCombo = new JComboBox<>();
        includeUnregisteredCheck = new JCheckBox();
        showBackupSetCheck = new JCheckBox();
        includeNotRunCheck = new JCheckBox();
        includeRunWithErrorsCheck = new JCheckBox();
        includeRunFailedCheck = new JCheckBox();
        includeRunningCheck = new JCheckBox();
        includeRunSuccessCheck = new JCheckBox();
        includeRunWithWarningsCheck = new JCheckBox();
        // Rows are fixed by each control's gridy, not by the order of the add calls: row 0 radios,
        // 1 account, 2 period, 3 to 5 client options, 7 to 13 backup set options.
        this.setLayout(new GridBagLayout());
		accountLabel.setLabelFor(browseButton);
		accountLabel
				.setText(Messages.getString("BackupSetReportSelect.accountno"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(accountLabel, gridBagConstraints);
        // Not editable, so the text can only come from restoring the selection or from access$000,
        // which keeps the field and the selection in step.
        accountField.setEditable(false);
        accountField.setMinimumSize(new Dimension(200, 21));
        accountField.setPreferredSize(new Dimension(300, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(accountField, gridBagConstraints);
        browseButton.setText("...");
		browseButton.setDefaultCapable(false);
        browseButton.setMaximumSize(new Dimension(40, 20));
        browseButton.setMinimumSize(new Dimension(40, 20));
        browseButton.setPreferredSize(new Dimension(40, 20));
		// The browse button's listener gets this panel as its target.
		browseButton.addActionListener(new DClosure(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        this.add(browseButton, gridBagConstraints);
        // The spacer carries both weights in a column to the right of the other controls, so extra
        // width and height go to it and the controls keep their positions at the top left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.add(spacerPanel, gridBagConstraints);
        radioPanel.setLayout(new GridBagLayout());
        // All customers is the default; the depth check further down may select a different radio.
        selectionGroup.add(allCustomersRadio);
        allCustomersRadio.setSelected(true);
		allCustomersRadio.setText(Messages
				.getString("BackupSetReportSelect.radio.allcustomer"));
		allCustomersRadio.addActionListener(new DClosure2(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        radioPanel.add(allCustomersRadio, gridBagConstraints);
        selectionGroup.add(customerRadio);
		customerRadio.setText(Messages
				.getString("BackupSetReportSelect.radio.customer"));
        customerRadio.addActionListener(new DClosure3(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        radioPanel.add(customerRadio, gridBagConstraints);
        selectionGroup.add(dsClientRadio);
		dsClientRadio.setText(Messages
				.getString("BackupSetReportSelect.radio.dsclient"));
        dsClientRadio.addActionListener(new DClosure4(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        radioPanel.add(dsClientRadio, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The radio strip spans the three columns of row 0 above the account row.
        this.add(radioPanel, gridBagConstraints);
        // Defaults set here are overwritten by the margin restore further down.
        showClientCheck.setSelected(true);
        showClientCheck.setText(Messages
                .getString("BackupStatusSelect.showclient.status"));
		showClientCheck.addActionListener(new DClosure5(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        this.add(showClientCheck, gridBagConstraints);
        includeDeactivatedCheck.setText(Messages
                .getString("BackupStatusSelect.include.detactivated.client"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A 25 pixel left inset indents the client options under the show-client check; the status
        // checks use 60 to sit one level deeper.
        gridBagConstraints.insets = new Insets(0, 25, 0, 0);
        this.add(includeDeactivatedCheck, gridBagConstraints);
		periodLabel.setLabelFor(periodCombo);
		periodLabel.setText(Messages.getString("schedule.report.period"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        this.add(periodLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        this.add(periodCombo, gridBagConstraints);
        includeUnregisteredCheck.setText(Messages
                .getString("BackupStatusSelect.include.unregistered.client"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 25, 0, 0);
        this.add(includeUnregisteredCheck, gridBagConstraints);
        // The backup set block starts at row 7 with a larger top inset, which leaves row 6 empty
        // as a visual gap.
        showBackupSetCheck.setSelected(true);
        showBackupSetCheck.setText(Messages
                .getString("BackupStatusSelect.showclient.backupset"));
        showBackupSetCheck.addActionListener(new DClosure6(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 25, 0, 0);
        this.add(showBackupSetCheck, gridBagConstraints);
        includeNotRunCheck.setSelected(true);
        includeNotRunCheck.setText(Messages
                .getString("BackupStatusSelect.include.set.notrun"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 60, 0, 0);
        this.add(includeNotRunCheck, gridBagConstraints);
        includeRunWithErrorsCheck.setSelected(true);
        includeRunWithErrorsCheck.setText(Messages
                .getString("BackupStatusSelect.include.set.run.witherr"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row order differs from the order of the add calls: not run 8, failed 9, errors 10,
        // warnings 11, running 12, success 13.
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 60, 0, 0);
        this.add(includeRunWithErrorsCheck, gridBagConstraints);
        includeRunFailedCheck.setSelected(true);
        includeRunFailedCheck.setText(Messages
                .getString("BackupStatusSelect.include.set.run.failed"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 60, 0, 0);
        this.add(includeRunFailedCheck, gridBagConstraints);
        includeRunningCheck.setSelected(true);
        includeRunningCheck.setText(Messages
                .getString("BackupStatusSelect.include.set.runnning"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 60, 0, 0);
        this.add(includeRunningCheck, gridBagConstraints);
        includeRunSuccessCheck.setSelected(true);
        includeRunSuccessCheck.setText(Messages
                .getString("BackupStatusSelect.include.set.run.success"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 3;
		// Success shares row 13 with the spacer panel and is anchored to the top left of its cell.
		gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 60, 0, 0);
        this.add(includeRunSuccessCheck, gridBagConstraints);
        includeRunWithWarningsCheck.setSelected(true);
        includeRunWithWarningsCheck.setText(Messages
                .getString("BackupStatusSelect.include.set.run.with.warnings"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 60, 0, 0);
        this.add(includeRunWithWarningsCheck, gridBagConstraints);

        // These must be assigned before the depth branch, because selectAllCustomers below clears
        // selection.requests.
        this.reportOptions = reportOptions;
        this.context = context;
        this.selection = selection;

        // depth 1: by customer, 2: by DS-Client, anything else: all customers
        if (reportOptions.depth == 1L) {
            customerRadio.setSelected(true);
			accountLabel.setText(Messages
					.getString("BackupSetReportSelect.accountno"));
			HtmlExportUtils.applyMnemonic(accountLabel);
            lastSelectedRadio = customerRadio;

            // Joins the saved names in list order, for example items named A1 and B2 give "A1,B2";
            // an empty list gives an empty field.
            String clientList = "";

            for (int i = 0; i < selection.requests.size(); i++) {
                if (i > 0) {
                    clientList += ",";
                }
                clientList += selection.getItem(i).name;
            }

            accountField.setText(clientList);
        } else if (reportOptions.depth == 2L) {
            dsClientRadio.setSelected(true);
			accountLabel.setText(Messages
					.getString("BackupSetReportSelect.clientno"));
			HtmlExportUtils.applyMnemonic(accountLabel);
            lastSelectedRadio = dsClientRadio;

            String clientList = "";

            // Same join as the customer branch, but it reads each item's value, where access$000
            // stores DS-Client numbers.
            for (int i = 0; i < selection.requests.size(); i++) {
                if (i > 0) {
                    clientList += ",";
                }
                clientList += selection.getItem(i).value;
            }

            accountField.setText(clientList);
        } else {
            // Because lastSelectedRadio is still null at this point, selectAllCustomers always
            // runs its full reset here.
            allCustomersRadio.setSelected(true);
            selectAllCustomers();
        }

        // period bits of margin: 0x4 one day, 0x8 one week, 0x10 one month, 0x20 current month
		ComboItem item = new ComboItem(
				Messages.getString("common.oneday"), 4L); //$NON-NLS-1$
        // If margin has no period bit, the combo stays on one day, which JComboBox selects
        // automatically when the first item is added to an empty model.
        periodCombo.addItem(item);

        if ((reportOptions.margin & 4L) != 0L) {
            periodCombo.setSelectedItem(item);
        }

		item = new ComboItem(
				Messages.getString("common.oneweek"), 8L); //$NON-NLS-1$
        periodCombo.addItem(item);

        if ((reportOptions.margin & 8L) != 0L) {
            periodCombo.setSelectedItem(item);
        }

        item = new ComboItem(Messages.getString("common.onemonth"), 16L); //$NON-NLS-1$
        periodCombo.addItem(item);

        if ((reportOptions.margin & 0x10L) != 0L) {
            periodCombo.setSelectedItem(item);
        }

		item = new ComboItem(
				Messages.getString("common.current.month"), 32L); //$NON-NLS-1$
        periodCombo.addItem(item);

        if ((reportOptions.margin & 0x20L) != 0L) {
            periodCombo.setSelectedItem(item);
        }

        // Bit 0x40 records whether client status is shown; the nested checks below are restored
        // only when it is set.
        if ((reportOptions.margin & 0x40L) != 0L) {
            showClientCheck.setSelected(true);
        } else {
            showClientCheck.setSelected(false);
        }

        // This call must come before the bit restores below, because it first forces every backup
        // set check on (or clears everything when 0x40 is off), and the restores then overwrite
        // those defaults.
        setClientChecksEnabled();
        if (showClientCheck.isSelected()) {
            if ((reportOptions.margin & 2L) != 0L) {
                includeDeactivatedCheck.setSelected(true);
            } else {
                includeDeactivatedCheck.setSelected(false);
            }
            if ((reportOptions.margin & 0x80L) != 0L) {
                includeUnregisteredCheck.setSelected(true);
            } else {
                includeUnregisteredCheck.setSelected(false);
            }
            if ((reportOptions.margin & 1L) != 0L) {
                showBackupSetCheck.setSelected(true);
            } else {
                showBackupSetCheck.setSelected(false);
            }
            // Called for the same reason as setClientChecksEnabled: it resets the status checks
            // from showBackupSetCheck before each one is restored from its own bit.
            setBackupSetChecksEnabled();
            if (showBackupSetCheck.isSelected()) {
                if ((reportOptions.margin & 0x100L) != 0L) {
                    includeNotRunCheck.setSelected(true);
                } else {
                    includeNotRunCheck.setSelected(false);
                }
                if ((reportOptions.margin & 0x200L) != 0L) {
                    includeRunWithErrorsCheck.setSelected(true);
                } else {
                    includeRunWithErrorsCheck.setSelected(false);
                }
                if ((reportOptions.margin & 0x2000L) != 0L) {
                    includeRunWithWarningsCheck.setSelected(true);
                } else {
                    includeRunWithWarningsCheck.setSelected(false);
                }

                if ((reportOptions.margin & 0x400L) != 0L) {
                    includeRunFailedCheck.setSelected(true);
                } else {
                    includeRunFailedCheck.setSelected(false);
                }

                if ((reportOptions.margin & 0x800L) != 0L) {
                    includeRunningCheck.setSelected(true);
                } else {
                    includeRunningCheck.setSelected(false);
                }
                if ((reportOptions.margin & 0x1000L) != 0L) {
                    includeRunSuccessCheck.setSelected(true);
                } else {
                    includeRunSuccessCheck.setSelected(false);
                }
            }
        }
    }


    /**
     * Stores the selection criteria in the report options; returns false
     * if the input is incomplete.
     */
    @Override
    public final boolean apply() {
        // Depth values written here follow the same mapping the constructor reads: 0 all
        // customers, 1 customer, 2 DS-Client.
        if (allCustomersRadio.isSelected()) {
            this.reportOptions.depth = 0L;
            // The all-customers branch writes depth 0 and clears the selection before the set-type
            // check below, so these changes remain even if apply() then returns false.
            this.selection.requests.clear();
        } else if (customerRadio.isSelected()) {
            // Only blankness is checked, because the field can be filled only through the picker;
            // whitespace-only text counts as empty.
            if (accountField.getText().trim().length() == 0) {
				ErrorDialogs.showMessage(this, Messages
						.getString("common.enter.accountno"),
						JOptionPane.ERROR_MESSAGE);
                return false;
            }

            this.reportOptions.depth = 1L;
        } else {
            if (accountField.getText().trim().length() == 0) {
				ErrorDialogs.showMessage(this, Messages
						.getString("common.enter.clientno"),
						JOptionPane.ERROR_MESSAGE);
                return false;
            }

            this.reportOptions.depth = 2L;
        }
        // At least one status must be chosen when backup sets are shown; this check runs before
        // margin is reset, so a rejected call leaves margin as it was.
        if (showBackupSetCheck.isSelected()) {
            if (!includeNotRunCheck.isSelected() && !includeRunWithErrorsCheck.isSelected()
                && !includeRunFailedCheck.isSelected() && !includeRunningCheck.isSelected() && !includeRunSuccessCheck.isSelected()&&!includeRunWithWarningsCheck.isSelected() ) {
				ErrorDialogs.showMessage(this, Messages
						.getString("common.select.one.set.type"),
						JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // Margin is rebuilt from scratch, so a flag whose checkbox is cleared or disabled ends up
        // as zero.
        reportOptions.margin = 0;

        // The combo always holds four items and one is selected after construction, so this cast
        // reads one of the values 4, 8, 16 or 32.
        ComboItem chosenItem = (ComboItem) periodCombo.getSelectedItem();
        reportOptions.margin |= chosenItem.value;

        // Example: one week, show client, backup sets and all six statuses give
        // 8|0x40|1|0x100|0x200|0x400|0x800|0x1000|0x2000 = 0x3F49 (16201).
        if (showClientCheck.isSelected()) {
            reportOptions.margin |= 0x40L;
            if (includeDeactivatedCheck.isSelected()) {

                reportOptions.margin |= 2L;
            }
            if (includeUnregisteredCheck.isSelected()) {
                reportOptions.margin |= 0x80L;
            }
            // Status bits are written only when backup sets are shown, which matches the
            // constructor restoring them only under bit 1.
            if (showBackupSetCheck.isSelected()) {
                reportOptions.margin |= 1L;
                if (includeNotRunCheck.isSelected()) {
                    reportOptions.margin |= 0x100L;
                }
                if (includeRunWithErrorsCheck.isSelected()) {
                    reportOptions.margin |= 0x200L;
                }
                if (includeRunWithWarningsCheck.isSelected()) {
                    reportOptions.margin |= 0x2000L;
                }

                if (includeRunFailedCheck.isSelected()) {
                    reportOptions.margin |= 0x400L;
                }
                if (includeRunningCheck.isSelected()) {
                    reportOptions.margin |= 0x800L;
                }
                if (includeRunSuccessCheck.isSelected()) {
                    reportOptions.margin |= 0x1000L;
                }
            }
        }

        // Reaching here means depth and margin are both updated and the selection matches the
        // chosen scope.
        return true;
    }

	/**
	 * Switches to all-customers scope: it clears and disables the account entry and empties the
	 * selection, then selects and enables every client and backup set option except the
	 * deactivated and unregistered checks, which are cleared.
	 */
	final void selectAllCustomers() {
		// Re-clicking the radio that is already active returns early, so the user's current
		// checkbox choices survive.
		if (lastSelectedRadio == allCustomersRadio) {
            return;
        }
		accountField.setText("");
        accountField.setEnabled(false);
		selection.requests.clear();
        browseButton.setEnabled(false);
        accountLabel.setEnabled(false);
		showClientCheck.setSelected(true);
		showClientCheck.setEnabled(true);
		includeDeactivatedCheck.setSelected(false);
		includeDeactivatedCheck.setEnabled(true);
		includeUnregisteredCheck.setSelected(false);
		includeUnregisteredCheck.setEnabled(true);
        showBackupSetCheck.setSelected(true);
        showBackupSetCheck.setEnabled(true);
		includeNotRunCheck.setSelected(true);
		includeNotRunCheck.setEnabled(true);
		includeRunWithErrorsCheck.setSelected(true);
		includeRunWithErrorsCheck.setEnabled(true);
		includeRunWithWarningsCheck.setSelected(true);
		includeRunWithWarningsCheck.setEnabled(true);
		includeRunFailedCheck.setSelected(true);
		includeRunFailedCheck.setEnabled(true);
		includeRunningCheck.setSelected(true);
		includeRunningCheck.setEnabled(true);
		includeRunSuccessCheck.setSelected(true);
		includeRunSuccessCheck.setEnabled(true);
        // Recorded last, so the guard above sees this scope as already set up on the next call.
        lastSelectedRadio = allCustomersRadio;
    }

	/**
	 * Selects and enables the backup set status checks when backup sets are
	 * shown, otherwise clears and disables them.
	 */
	final void setBackupSetChecksEnabled() {
		// Both branches set all six status checks together, so a user's earlier unticks are lost
		// whenever show backup sets is toggled.
		if (showBackupSetCheck.isSelected()) {
			includeNotRunCheck.setSelected(true);
			includeNotRunCheck.setEnabled(true);
			includeRunWithErrorsCheck.setSelected(true);
			includeRunWithErrorsCheck.setEnabled(true);
			includeRunWithWarningsCheck.setSelected(true);
			includeRunWithWarningsCheck.setEnabled(true);
			includeRunFailedCheck.setSelected(true);
			includeRunFailedCheck.setEnabled(true);
			includeRunningCheck.setSelected(true);
			includeRunningCheck.setEnabled(true);
			includeRunSuccessCheck.setSelected(true);
			includeRunSuccessCheck.setEnabled(true);
		} else {
			includeNotRunCheck.setSelected(false);
			includeNotRunCheck.setEnabled(false);
			includeRunWithErrorsCheck.setSelected(false);
			includeRunWithErrorsCheck.setEnabled(false);
			includeRunWithWarningsCheck.setSelected(false);
			includeRunWithWarningsCheck.setEnabled(false);
			includeRunFailedCheck.setSelected(false);
			includeRunFailedCheck.setEnabled(false);
			includeRunningCheck.setSelected(false);
			includeRunningCheck.setEnabled(false);
			includeRunSuccessCheck.setSelected(false);
			includeRunSuccessCheck.setEnabled(false);
		}
	}

	/**
	 * Enables the client options when the client status is shown, otherwise
	 * clears and disables all client and backup set options.
	 */
	final void setClientChecksEnabled() {
		// Turning client status on leaves the deactivated and unregistered checks in their current
		// selected state; it only enables them, and it re-selects backup sets and every status.
		if (showClientCheck.isSelected()) {
			includeDeactivatedCheck.setEnabled(true);
			includeDeactivatedCheck.setEnabled(true);
			includeUnregisteredCheck.setEnabled(true);
			showBackupSetCheck.setEnabled(true);
			showBackupSetCheck.setSelected(true);
			includeNotRunCheck.setSelected(true);
			includeNotRunCheck.setEnabled(true);
			includeRunWithErrorsCheck.setSelected(true);
			includeRunWithErrorsCheck.setEnabled(true);
			includeRunWithWarningsCheck.setSelected(true);
			includeRunWithWarningsCheck.setEnabled(true);
			includeRunFailedCheck.setSelected(true);
			includeRunFailedCheck.setEnabled(true);
			includeRunningCheck.setSelected(true);
			includeRunningCheck.setEnabled(true);
			includeRunSuccessCheck.setSelected(true);
			includeRunSuccessCheck.setEnabled(true);
		} else {
			// Turning client status off clears and disables the whole tree below it, so apply()
			// then writes only the period bit.
			includeDeactivatedCheck.setSelected(false);
			includeDeactivatedCheck.setEnabled(false);
			includeUnregisteredCheck.setSelected(false);
			includeUnregisteredCheck.setEnabled(false);
			showBackupSetCheck.setEnabled(false);
			showBackupSetCheck.setSelected(false);
			includeNotRunCheck.setSelected(false);
			includeNotRunCheck.setEnabled(false);
			includeRunWithErrorsCheck.setSelected(false);
			includeRunWithErrorsCheck.setEnabled(false);
			includeRunWithWarningsCheck.setSelected(false);
			includeRunWithWarningsCheck.setEnabled(false);
			includeRunFailedCheck.setSelected(false);
			includeRunFailedCheck.setEnabled(false);
			includeRunningCheck.setSelected(false);
			includeRunningCheck.setEnabled(false);
			includeRunSuccessCheck.setSelected(false);
			includeRunSuccessCheck.setEnabled(false);
		}
	}

    // Opens the DS-Client or customer picker and stores the chosen numbers in the selection.
    static void access$000(BackupSetReportSelectPanel panel, ActionEvent event) {
        // The cast assumes the panel sits inside a BaseDialog, which is needed so the dialog
        // can be registered with it.
        BaseDialog windowAncestor = (BaseDialog) SwingUtilities.getWindowAncestor(panel);
        AbstractSelectionDialog dialog;
        // Only the customer and DS-Client scopes have a picker; with all customers active the
        // method returns before creating any dialog.
        if (panel.dsClientRadio.isSelected()) {
            dialog = new ClientSelectDialog(windowAncestor, true, panel.context);
        } else {
            if (!panel.customerRadio.isSelected()) {
                return;
            }
            dialog = new SelectionDialog(windowAncestor, true, panel.context);
        }
        dialog.setMultiSelect(true);
        // Preselects current picks from the same fields the constructor reads: item value for
        // DS-Clients and item name for customers.
        ArrayList preselected = new ArrayList<>();
        for (int i = 0; i < panel.selection.requests.size(); i++) {
            if (panel.dsClientRadio.isSelected()) {
                preselected.add(panel.selection.getItem(i).value);
            } else if (panel.customerRadio.isSelected()) {
                preselected.add(panel.selection.getItem(i).name);
            }
        }
        dialog.setSelectedValues(preselected);
        dialog.setLocationRelativeTo(windowAncestor);
        // The dialog is registered with the owner window only while it is showing, and is
        // unregistered as soon as show() returns.
        windowAncestor.registerDialog(dialog);
        dialog.show();
        windowAncestor.unregisterDialog(dialog);
        // Only a result of 1 replaces the selection; any other result leaves both the selection
        // and the field unchanged.
        if (dialog.getResult() == 1) {
            panel.selection.requests.clear();
            // Each chosen entry is cast to ClientEntry, and the text is joined in the same comma
            // form the constructor builds, for example clients 12 and 40 give "12,40".
            ArrayList chosen = dialog.getSelectedItems();
            String clientList = "";
            for (int i = 0; i < chosen.size(); i++) {
                ClientEntry entry = (ClientEntry) chosen.get(i);
                ReportListItem listItem = new ReportListItem();
                // Each new item takes its list id from the selection block's position.
                listItem.listId = panel.selection.position;
                if (i > 0) {
                    clientList += ",";
                }
                // DS-Client scope stores clientNo in value, and customer scope stores accountNo in
                // name; the other field of the item is left unset.
                if (panel.dsClientRadio.isSelected()) {
                    clientList += entry.clientNo;
                    listItem.value = entry.clientNo;
                } else {
                    clientList += entry.accountNo;
                    listItem.name = entry.accountNo;
                }
                panel.selection.requests.add(listItem);
            }
            // Written after the loop, so an empty result leaves a blank field that apply() will
            // reject.
            panel.accountField.setText(clientList);
        }
    }

    /**
     * Routes the all-customers action to selectAllCustomers, whose own guard handles repeat
     * clicks.
     */
    static void access$100(BackupSetReportSelectPanel panel, ActionEvent event) {
        panel.selectAllCustomers();
    }

    /**
     * Switches to customer scope: the account entry is enabled with the account number caption,
     * earlier picks are discarded, and all client and backup set options are enabled with their
     * defaults.
     */
    static void access$200(BackupSetReportSelectPanel panel, ActionEvent event) {
        // Skipped when the customer scope is already active, so picks and checkbox changes survive
        // a repeat click.
        if (panel.lastSelectedRadio != panel.customerRadio) {
            panel.browseButton.setEnabled(true);
            panel.accountLabel.setEnabled(true);
            panel.accountLabel.setText(Messages
                    .getString("BackupSetReportSelect.accountno"));
            HtmlExportUtils.applyMnemonic(panel.accountLabel);
            panel.accountField.setText("");
            panel.accountField.setEnabled(true);
            // Selections from another scope use a different item field, so they are dropped rather
            // than reused.
            panel.selection.requests.clear();
            panel.showClientCheck.setSelected(true);
            panel.showClientCheck.setEnabled(true);
            panel.includeDeactivatedCheck.setSelected(false);
            panel.includeDeactivatedCheck.setEnabled(true);
            panel.includeUnregisteredCheck.setSelected(false);
            panel.includeUnregisteredCheck.setEnabled(true);
            panel.showBackupSetCheck.setSelected(true);
            panel.showBackupSetCheck.setEnabled(true);
            panel.includeNotRunCheck.setSelected(true);
            panel.includeNotRunCheck.setEnabled(true);
            panel.includeRunWithErrorsCheck.setSelected(true);
            panel.includeRunWithErrorsCheck.setEnabled(true);
            panel.includeRunWithWarningsCheck.setSelected(true);
            panel.includeRunWithWarningsCheck.setEnabled(true);
            panel.includeRunFailedCheck.setSelected(true);
            panel.includeRunFailedCheck.setEnabled(true);
            panel.includeRunningCheck.setSelected(true);
            panel.includeRunningCheck.setEnabled(true);
            panel.includeRunSuccessCheck.setSelected(true);
            panel.includeRunSuccessCheck.setEnabled(true);
            // Marks this scope as set up so that the guard above holds until another radio is
            // chosen.
            panel.lastSelectedRadio = panel.customerRadio;
        }
    }

    /**
     * Switches to DS-Client scope: the account entry gets the client number caption and the
     * selection is cleared, while the show-client and show-backup-set checks are forced on and
     * disabled.
     */
    static void access$300(BackupSetReportSelectPanel panel, ActionEvent event) {
        // Like the customer handler, this does nothing when the DS-Client scope is already active.
        if (panel.lastSelectedRadio != panel.dsClientRadio) {
            panel.accountField.setText("");
            panel.accountField.setEnabled(true);
            panel.selection.requests.clear();
            panel.browseButton.setEnabled(true);
            panel.accountLabel.setEnabled(true);
            panel.accountLabel.setText(Messages
                    .getString("BackupSetReportSelect.clientno"));
            HtmlExportUtils.applyMnemonic(panel.accountLabel);
            // With show client locked on and the deactivated and unregistered checks locked off,
            // apply() in this scope always writes 0x40 and 1 but never 2 or 0x80; only the six
            // status checks stay editable.
            panel.showClientCheck.setEnabled(false);
            panel.showClientCheck.setSelected(true);
            panel.includeDeactivatedCheck.setSelected(false);
            panel.includeDeactivatedCheck.setEnabled(false);
            panel.includeUnregisteredCheck.setSelected(false);
            panel.includeUnregisteredCheck.setEnabled(false);
            panel.showBackupSetCheck.setSelected(true);
            panel.showBackupSetCheck.setEnabled(false);
            panel.includeNotRunCheck.setSelected(true);
            panel.includeNotRunCheck.setEnabled(true);
            panel.includeRunWithErrorsCheck.setSelected(true);
            panel.includeRunWithErrorsCheck.setEnabled(true);
            panel.includeRunWithWarningsCheck.setSelected(true);
            panel.includeRunWithWarningsCheck.setEnabled(true);
            panel.includeRunFailedCheck.setSelected(true);
            panel.includeRunFailedCheck.setEnabled(true);
            panel.includeRunningCheck.setSelected(true);
            panel.includeRunningCheck.setEnabled(true);
            panel.includeRunSuccessCheck.setSelected(true);
            panel.includeRunSuccessCheck.setEnabled(true);
            // Recorded so that a repeat DS-Client click keeps the picks made since this reset.
            panel.lastSelectedRadio = panel.dsClientRadio;
        }
    }

    /**
     * Reapplies the client tree rules from the current state of showClientCheck.
     */
    static void access$400(BackupSetReportSelectPanel panel, ActionEvent event) {
        panel.setClientChecksEnabled();
    }

    /**
     * Reapplies the status check rules from the current state of showBackupSetCheck, which resets
     * all six statuses to match it.
     */
    static void access$500(BackupSetReportSelectPanel panel, ActionEvent event) {
        panel.setBackupSetChecksEnabled();
    }
}
