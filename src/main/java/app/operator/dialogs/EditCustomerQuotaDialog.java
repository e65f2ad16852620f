/*
 * Lets an operator edit storage quota settings for one or more selected customers: a
 * customer-level quota (on/off, size limit and unit, sizing method, stop level over the quota,
 * optional e-mail and three percentage warnings) and a client-level quota with the same kinds of
 * settings. The constructor asks the server for a quota record (customerQuota), builds the form,
 * and then either loads the single passed record into it or, for any other count, fills it from
 * customerQuota and starting values. Saving in access$800 builds one record per selected customer
 * from the shared form through fillQuota and sends them all in one request. On success it writes
 * the form back into the passed array and lists any customers whose new quota is below the space
 * already used. The initializing flag lets initialize and updateCustomerEnabled refresh only
 * enabled states while stored values load, and overwrite warning selections once the user is
 * acting.
 */
package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.LabelRecord;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.ProfileRecord6;
import wire.api.TokenRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.misc.SizeLimitPanel;
import ds.operator.util.TimestampedRecord;
import ds.pictures.IconCatalog;
import util.DSUtils;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class EditCustomerQuotaDialog extends BaseDialog {
    /**
     * Handler for every server request this dialog sends; the constructor's request and the save
     * path both dereference it.
     */
    MessageHandler api;
    /**
     * While true, initialize and updateCustomerEnabled leave the warning checkbox selections alone
     * and only change enabled states. It starts true so that values loaded in the constructor are
     * not replaced by the send-e-mail box state, and it is cleared at the end of the constructor.
     */
    boolean initializing = true;
    /**
     * Becomes true only when the save request reports no error; the dialog closes on save either
     * way, so this is how a caller can tell whether anything was stored.
     */
    public boolean saved;
    /**
     * Records of the selected customers. With exactly one element, its values fill the form; after
     * a successful save every element is overwritten in place with the form values.
     */
    ProfileRecord2[] quotas;
    /**
     * First response of the constructor's server request, read by applyCustomerQuota. It stays
     * null if that request throws before the assignment.
     */
    ProfileRecord2 customerQuota;
    private JButton cancelButton;
    private JButton saveButton;
    JCheckBox clientSendEmailBox;
    /**
     * Disabled checkbox that only shows whether client e-mail is on; initialize copies
     * clientSendEmailBox into it.
     */
    private JCheckBox clientStopBackupBox;
    JCheckBox clientWarning1Box;
    JCheckBox clientWarning2Box;
    JCheckBox clientWarning3Box;
    /**
     * Disabled checkbox mirroring customerSendEmailBox, set by updateCustomerEnabled.
     */
    private JCheckBox customerStopBackupBox;
    private JCheckBox customerWarning1Box;
    private JCheckBox customerWarning2Box;
    private JCheckBox customerWarning3Box;
    JCheckBox customerSendEmailBox;
    JCheckBox customerEnableBox;
    /**
     * Selected index 0, 1 or 2 is stored directly as the client sizing method code in updatedTime.
     */
    JComboBox clientMethodCombo;
    /**
     * Selected index 0, 1 or 2 is stored directly as the customer sizing method code in amount.
     */
    private JComboBox customerMethodCombo;
    private JLabel clientQuotaLabel;
    private JPanel customerPanel;
    private JPanel clientPanel;
    private JPanel customerWarningPanel;
    JLabel clientMethodLabel;
    JLabel clientOverLabel;
    JLabel clientStopLevelLabel;
    JLabel clientStopBackupLabel;
    private JLabel clientWarning1OfLabel;
    private JLabel clientWarning2OfLabel;
    private JLabel clientWarning3Label;
    private JLabel customerMethodLabel;
    private JLabel customerOverLabel;
    private JLabel customerStopLevelLabel;
    private JLabel customerStopBackupLabel;
    private JLabel customerWarning1OfLabel;
    private JLabel customerWarning2OfLabel;
    private JLabel customerWarning3OfLabel;
    private JLabel customerQuotaLabel;
    /**
     * Client limit with a unit code; fillQuota stores a limit of 0 as "no client quota" and forces
     * method 0 for it.
     */
    SizeLimitPanel clientQuotaField;
    /**
     * Customer limit with a unit code; the save report treats unit 1 as megabytes and any other
     * unit as gigabytes.
     */
    private SizeLimitPanel customerQuotaField;
    /**
     * Client warning percentages, capped at 100 in initComponents, with starting values 75, 85 and
     * 95.
     */
    NumberSpinner clientWarning1Slider;
    NumberSpinner clientWarning2Slider;
    NumberSpinner clientWarning3Slider;
    /**
     * Customer warning percentages, capped at 100, with the same starting values 75, 85 and 95.
     */
    private NumberSpinner customerWarning1Slider;
    private NumberSpinner customerWarning2Slider;
    private NumberSpinner customerWarning3Slider;
    /**
     * Client stop level over the quota; no maximum is set for it, and it starts at 10.
     */
    NumberSpinner clientStopLevelSlider;
    /**
     * Customer stop level over the quota; it starts at 10 with no maximum set.
     */
    private NumberSpinner customerStopLevelSlider;

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.editStorageQuotaForSelectedCustomers;
    }

    /**
     * Builds the layout and the method entries only; no server request is made, and api, quotas
     * and customerQuota stay null.
     */
    public EditCustomerQuotaDialog() {
        saved = false;
        initComponents();
        // The three entries must stay in this order because a combo index is saved as the method
        // code, so the third entry is code 2.
        customerMethodCombo.addItem(Messages.getString("common.basedon.protectedsize"));
        customerMethodCombo.addItem(Messages.getString("common.basedon.storedsize"));
        customerMethodCombo.addItem(Messages.getString("common.basedon.nativesize"));
        clientMethodCombo.addItem(Messages.getString("common.basedon.protectedsize"));
        clientMethodCombo.addItem(Messages.getString("common.basedon.storedsize"));
        clientMethodCombo.addItem(Messages.getString("common.basedon.nativesize"));
    }

    /**
     * The dialog is always created modal, because super receives true whatever modal holds;
     * initComponents must run before the combos are filled and before any field is set below.
     */
    public EditCustomerQuotaDialog(Dialog owner, boolean modal, MessageHandler api, ProfileRecord2[] quotas) {
        super(owner, true);
        this.saved = false;
        this.api = api;
        this.quotas = quotas;
        this.initComponents();
        this.customerMethodCombo.addItem(Messages.getString("common.basedon.protectedsize"));
        this.customerMethodCombo.addItem(Messages.getString("common.basedon.storedsize"));
        this.customerMethodCombo.addItem(Messages.getString("common.basedon.nativesize"));
        this.clientMethodCombo.addItem(Messages.getString("common.basedon.protectedsize"));
        this.clientMethodCombo.addItem(Messages.getString("common.basedon.storedsize"));
        this.clientMethodCombo.addItem(Messages.getString("common.basedon.nativesize"));

        try {
            LabelRecord request;
            (request = new LabelRecord()).tally = 0L;
            this.api.sendAndRemove(request, LabelRecord.SECOND_TYPE);
            ErrorDialogs.reportError(this, request);
            // The first response is taken as customerQuota; if the list is empty, get(0) throws,
            // the catch prints it, and customerQuota stays null.
            if (request.responses.size() >= 0) {
                this.customerQuota = (ProfileRecord2) request.responses.get(0);
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }

        // Starting limits of 500 for customers and 100 for clients, both with unit 2, which the
        // loading code below may replace.
        this.customerQuotaField.setLimit(500L, 2);
        this.clientQuotaField.setLimit(100L, 2);
        // The limit listener is attached while initializing is still true, so limits set during
        // loading happen in that state.
        this.clientQuotaField.addLimitListener(new CClosure(this));
        ProfileRecord2 quota;
        boolean enabled;
        // Any count other than exactly one record, including several or zero, leaves the form
        // unloaded from the array. The client limit goes to 0, meaning off. initializing is
        // cleared first so that initialize unchecks and disables the client warnings to match the
        // unchecked e-mail box, and then applyCustomerQuota loads customerQuota.
        if (quotas.length != 1) {
            this.clientQuotaField.setLimit(0L, 2);
            this.initializing = false;
            this.initialize();
            this.applyCustomerQuota();
        } else {
            // Single record: bit 1 of startTime says whether the customer quota is on, and endTime
            // and status hold the customer limit and its unit.
            enabled = ((quota = quotas[0]).startTime & 1L) != 0L;
            this.customerQuotaField.setLimit(quota.endTime, quota.status);
            this.customerEnableBox.setSelected((quota.startTime & 1L) != 0L);
            // amount 0, 1 or 2 picks the combo entry; any other value leaves the first entry,
            // which the combo selected when it was filled.
            if (quota.amount == 0L) {
                this.customerMethodCombo.setSelectedIndex(0);
            } else if (quota.amount == 1L) {
                this.customerMethodCombo.setSelectedIndex(1);
            } else if (quota.amount == 2L) {
                this.customerMethodCombo.setSelectedIndex(2);
            }

            // Customer stop level comes from flags, and the three warning percentages come from
            // category, priority and level.
            this.customerStopLevelSlider.setValue((double) quota.flags);
            this.customerSendEmailBox.setSelected((quota.startTime & 4L) != 0L);
            this.customerWarning1Box.setSelected((quota.startTime & 8L) != 0L);
            this.customerWarning2Box.setSelected((quota.startTime & 16L) != 0L);
            this.customerWarning3Box.setSelected((quota.startTime & 32L) != 0L);
            this.customerWarning1Slider.setValue((double) quota.category);
            this.customerWarning2Slider.setValue((double) quota.priority);
            this.customerWarning3Slider.setValue((double) quota.level);
            // Customer controls are enabled only when bit 1 was set; the warning rows are handled
            // by updateCustomerEnabled below.
            this.customerQuotaField.setEnabled(enabled);
            this.customerQuotaLabel.setEnabled(enabled);
            this.customerMethodLabel.setEnabled(enabled);
            this.customerMethodCombo.setEnabled(enabled);
            this.customerOverLabel.setEnabled(enabled);
            this.customerStopLevelSlider.setEnabled(enabled);
            this.customerStopLevelLabel.setEnabled(enabled);
            this.customerSendEmailBox.setEnabled(enabled);
            // Runs while initializing is true, so the warning boxes keep the bits just loaded and
            // only become enabled or disabled according to the e-mail box.
            this.updateCustomerEnabled();
            // The client quota counts as on when serial is positive; for example, serial 0
            // disables the client method, stop level and e-mail controls below.
            enabled = quota.serial > 0L;
            // serial and kind hold the client limit and unit, and updatedTime holds the client
            // method code with the same 0/1/2 mapping as the customer combo.
            this.clientQuotaField.setLimit(quota.serial, quota.kind);
            if (quota.updatedTime == 0L) {
                this.clientMethodCombo.setSelectedIndex(0);
            } else if (quota.updatedTime == 1L) {
                this.clientMethodCombo.setSelectedIndex(1);
            } else if (quota.updatedTime == 2L) {
                this.clientMethodCombo.setSelectedIndex(2);
            }

            // Client stop level comes from limit, and the client warning percentages come from
            // rank, count and offset.
            this.clientStopLevelSlider.setValue((double) quota.limit);
            // Client e-mail and warning bits are 128, 512, 1024 and 2048 of the same startTime
            // word that holds the customer bits.
            this.clientSendEmailBox.setSelected((quota.startTime & 128L) != 0L);
            this.clientWarning1Box.setSelected((quota.startTime & 512L) != 0L);
            this.clientWarning2Box.setSelected((quota.startTime & 1024L) != 0L);
            this.clientWarning3Box.setSelected((quota.startTime & 2048L) != 0L);
            this.clientWarning1Slider.setValue((double) quota.rank);
            this.clientWarning2Slider.setValue((double) quota.count);
            this.clientWarning3Slider.setValue((double) quota.offset);
            this.clientMethodLabel.setEnabled(enabled);
            this.clientMethodCombo.setEnabled(enabled);
            this.clientOverLabel.setEnabled(enabled);
            this.clientStopLevelSlider.setEnabled(enabled);
            this.clientStopLevelLabel.setEnabled(enabled);
            this.clientSendEmailBox.setEnabled(enabled);
            // initialize also runs while initializing is true, keeping the loaded client warning
            // selections.
            this.initialize();
        }

        // Packs after all values are set, then clears initializing so later user clicks on the
        // e-mail boxes cascade to the warning boxes.
        this.pack();
        this.initializing = false;
    }

    /**
     * Copies customerQuota into the customer section and then makes the enabled states follow
     * customerEnableBox. It runs in the constructor for the several-record case and from
     * access$700.
     */
    final void applyCustomerQuota() {
        try {
            // A positive endTime is used with its unit; otherwise the limit falls back to 500 with
            // unit 2.
            if (this.customerQuota.endTime > 0L) {
                this.customerQuotaField.setLimit(this.customerQuota.endTime, this.customerQuota.status);
            } else {
                this.customerQuotaField.setLimit(500L, 2);
            }

            // Same 0/1/2 mapping as the constructor; any other amount keeps the current combo
            // selection.
            if (this.customerQuota.amount == 0L) {
                this.customerMethodCombo.setSelectedIndex(0);
            } else if (this.customerQuota.amount == 1L) {
                this.customerMethodCombo.setSelectedIndex(1);
            } else if (this.customerQuota.amount == 2L) {
                this.customerMethodCombo.setSelectedIndex(2);
            }

            this.customerStopLevelSlider.setValue((double) this.customerQuota.flags);
            this.customerWarning1Slider.setValue((double) this.customerQuota.category);
            this.customerWarning2Slider.setValue((double) this.customerQuota.priority);
            this.customerWarning3Slider.setValue((double) this.customerQuota.level);
            // The on/off state comes from the checkbox the user sees, not from bit 1 of
            // customerQuota.
            boolean selected = this.customerEnableBox.isSelected();
            // With a positive limit, the e-mail and warning boxes take bits 4, 8, 16 and 32 of
            // startTime; with no limit, all four simply follow the enable box.
            if (this.customerQuota.endTime > 0L) {
                this.customerSendEmailBox.setSelected((this.customerQuota.startTime & 4L) != 0L);
                this.customerWarning1Box.setSelected((this.customerQuota.startTime & 8L) != 0L);
                this.customerWarning2Box.setSelected((this.customerQuota.startTime & 16L) != 0L);
                this.customerWarning3Box.setSelected((this.customerQuota.startTime & 32L) != 0L);
            } else {
                this.customerSendEmailBox.setSelected(selected);
                this.customerWarning1Box.setSelected(selected);
                this.customerWarning2Box.setSelected(selected);
                this.customerWarning3Box.setSelected(selected);
            }

            this.customerQuotaLabel.setEnabled(selected);
            this.customerMethodLabel.setEnabled(selected);
            this.customerStopLevelLabel.setEnabled(selected);
            this.customerOverLabel.setEnabled(selected);
            this.customerStopLevelSlider.setEnabled(selected);
            this.customerQuotaField.setEnabled(selected);
            this.customerMethodCombo.setEnabled(selected);
            this.customerSendEmailBox.setEnabled(selected);
            // When the quota is on and e-mail is checked, initializing is raised just around
            // updateCustomerEnabled so that the warning selections set above survive, and then it
            // is lowered again.
            if (selected && this.customerSendEmailBox.isSelected()) {
                this.initializing = true;
                this.updateCustomerEnabled();
                this.initializing = false;
                return;
            }

            // In every other case all four boxes are cleared, and updateCustomerEnabled runs with
            // initializing false. For example, enable unchecked and bit 4 set in customerQuota
            // leaves e-mail checked above and then unchecked here, with the warnings disabled.
            this.customerSendEmailBox.setSelected(false);
            this.customerWarning1Box.setSelected(false);
            this.customerWarning2Box.setSelected(false);
            this.customerWarning3Box.setSelected(false);
            this.updateCustomerEnabled();
            return;
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            return;
        }
    }

    // Flag bits: 1 customer quota enabled, 4/8/16/32 customer e-mail and warnings,
    // 128/512/1024/2048 client e-mail and warnings.
    private void fillQuota(ProfileRecord2 quota) {
        // Writes every form value into quota. In startTime it sets or clears only its own bits, so
        // any other bits already in the word keep their values.
        if (this.customerEnableBox.isSelected()) {
            quota.startTime |= 1L;
        } else {
            // -2L is the complement of 1 and clears bit 1 alone; each negative constant below is
            // likewise the complement of its bit. For example, 13 (1+4+8) with enable unchecked
            // becomes 12.
            quota.startTime &= -2L;
        }

        quota.endTime = this.customerQuotaField.getLimit();
        quota.status = this.customerQuotaField.getUnit();
        // The method is reset to 0 and read from the combo only for a positive limit, so a limit
        // of 0 always stores method 0.
        quota.amount = 0L;
        if (this.customerQuotaField.getLimit() > 0L) {
            switch (this.customerMethodCombo.getSelectedIndex()) {
                case 0:
                    quota.amount = 0L;
                    break;
                case 1:
                    quota.amount = 1L;
                    break;
                case 2:
                    quota.amount = 2L;
            }
        }

        // The stop level and warning values are read from each spinner's text field and cast to
        // int for the record.
        quota.flags = (int) this.customerStopLevelSlider.textField.getValue();
        if (this.customerSendEmailBox.isSelected()) {
            quota.startTime |= 4L;
        } else {
            quota.startTime &= -5L;
        }

        // Customer warning percentages go into category, priority and level, matching the fields
        // the constructor reads them from.
        quota.category = (int) this.customerWarning1Slider.textField.getValue();
        quota.priority = (int) this.customerWarning2Slider.textField.getValue();
        quota.level = (int) this.customerWarning3Slider.textField.getValue();
        if (this.customerWarning1Box.isSelected()) {
            quota.startTime |= 8L;
        } else {
            quota.startTime &= -9L;
        }

        if (this.customerWarning2Box.isSelected()) {
            quota.startTime |= 16L;
        } else {
            quota.startTime &= -17L;
        }

        if (this.customerWarning3Box.isSelected()) {
            quota.startTime |= 32L;
        } else {
            quota.startTime &= -33L;
        }

        // The client limit and unit go to serial and kind, and updatedTime follows the same rule:
        // 0 unless the client limit is positive.
        quota.serial = this.clientQuotaField.getLimit();
        quota.kind = this.clientQuotaField.getUnit();
        quota.updatedTime = 0L;
        if (this.clientQuotaField.getLimit() > 0L) {
            switch (this.clientMethodCombo.getSelectedIndex()) {
                case 0:
                    quota.updatedTime = 0L;
                    break;
                case 1:
                    quota.updatedTime = 1L;
                    break;
                case 2:
                    quota.updatedTime = 2L;
            }
        }

        // The client stop level goes into limit, and the client warning percentages into rank,
        // count and offset.
        quota.limit = (int) this.clientStopLevelSlider.textField.getValue();
        if (this.clientSendEmailBox.isSelected()) {
            quota.startTime |= 128L;
        } else {
            quota.startTime &= -129L;
        }

        // These client warning percentages are stored even when their boxes are unchecked; only
        // the startTime bits record whether each warning is on.
        quota.rank = (int) this.clientWarning1Slider.textField.getValue();
        quota.count = (int) this.clientWarning2Slider.textField.getValue();
        quota.offset = (int) this.clientWarning3Slider.textField.getValue();
        if (this.clientWarning1Box.isSelected()) {
            quota.startTime |= 512L;
        } else {
            quota.startTime &= -513L;
        }

        if (this.clientWarning2Box.isSelected()) {
            quota.startTime |= 1024L;
        } else {
            quota.startTime &= -1025L;
        }

        if (this.clientWarning3Box.isSelected()) {
            quota.startTime |= 2048L;
        } else {
            quota.startTime &= -2049L;
        }

    }

    /**
     * Creates every control and lays them out. The content pane grid holds the customer panel in
     * row 0, the client panel in row 1 and the save and cancel buttons side by side in row 2. A
     * listener object is attached to the window, to the enable box, to both e-mail boxes, to all
     * six warning boxes and to both buttons.
     */
    private void initComponents() {
        this.customerPanel = new JPanel();
        this.customerSendEmailBox = new JCheckBox();
        this.customerWarningPanel = new JPanel();
        this.customerWarning1Box = new JCheckBox();
        this.customerWarning1Slider = new NumberSpinner();
        this.customerWarning1OfLabel = new JLabel();
        this.customerWarning2Box = new JCheckBox();
        this.customerWarning2Slider = new NumberSpinner();
        this.customerWarning2OfLabel = new JLabel();
        this.customerWarning3Box = new JCheckBox();
        this.customerWarning3Slider = new NumberSpinner();
        this.customerWarning3OfLabel = new JLabel();
        this.customerStopBackupLabel = new JLabel();
        this.customerStopBackupBox = new JCheckBox();
        this.customerStopLevelLabel = new JLabel();
        this.customerStopLevelSlider = new NumberSpinner();
        this.customerOverLabel = new JLabel();
        this.customerMethodCombo = new JComboBox();
        this.customerMethodLabel = new JLabel();
        this.customerQuotaLabel = new JLabel();
        this.customerQuotaField = new SizeLimitPanel();
        this.customerEnableBox = new JCheckBox();
        this.saveButton = new IconButton();
        this.cancelButton = new IconButton();
        this.clientPanel = new JPanel();
        this.clientQuotaLabel = new JLabel();
        this.clientQuotaField = new SizeLimitPanel();
        this.clientMethodLabel = new JLabel();
        this.clientMethodCombo = new JComboBox();
        this.clientStopLevelLabel = new JLabel();
        this.clientStopLevelSlider = new NumberSpinner();
        this.clientOverLabel = new JLabel();
        this.clientSendEmailBox = new JCheckBox();
        this.clientWarning1Box = new JCheckBox();
        this.clientWarning1Slider = new NumberSpinner();
        this.clientWarning1OfLabel = new JLabel();
        this.clientWarning2Box = new JCheckBox();
        this.clientWarning2Slider = new NumberSpinner();
        this.clientWarning2OfLabel = new JLabel();
        this.clientWarning3Box = new JCheckBox();
        this.clientWarning3Slider = new NumberSpinner();
        this.clientWarning3Label = new JLabel();
        this.clientStopBackupLabel = new JLabel();
        this.clientStopBackupBox = new JCheckBox();
        this.setResizable(false);
        // Window events go to a listener object created with this dialog.
        this.addWindowListener(new CClosure6(this));
        this.getContentPane().setLayout(new GridBagLayout());
        this.customerPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editcustomerquota.customerquota")));
        this.customerPanel.setLayout(new GridBagLayout());
        this.customerSendEmailBox.setText(Messages.getString("editcustomerquota.customerquota.sendemail"));
        this.customerSendEmailBox.addActionListener(new CClosure7(this));
        GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerSendEmailBox, constraints);
        this.customerWarningPanel.setLayout(new GridBagLayout());
        this.customerWarning1Box.setText(Messages.getString("editcustomerquota.customerquota.warning1"));
        this.customerWarning1Box.setMargin(new Insets(0, 2, 0, 2));
        this.customerWarning1Box.addActionListener(new CClosure8(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerWarning1Box, constraints);
        // Warning spinners are capped at 100 because they are percentages of the quota.
        this.customerWarning1Slider.setMaximum(100.0D);
        this.customerWarning1Slider.setMinimumSize(new Dimension(50, 18));
        this.customerWarning1Slider.setPreferredSize(new Dimension(50, 18));
        this.customerWarning1Slider.setValue(75.0D);
        this.customerWarning1Slider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerWarning1Slider, constraints);
        this.customerWarning1OfLabel.setText(Messages.getString("common.ofthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.customerWarningPanel.add(this.customerWarning1OfLabel, constraints);
        this.customerWarning2Box.setText(Messages.getString("editcustomerquota.customerquota.warning2"));
        this.customerWarning2Box.setMargin(new Insets(0, 2, 0, 2));
        this.customerWarning2Box.addActionListener(new CClosure9(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerWarning2Box, constraints);
        this.customerWarning2Slider.setMaximum(100.0D);
        this.customerWarning2Slider.setMinimumSize(new Dimension(50, 18));
        this.customerWarning2Slider.setPreferredSize(new Dimension(50, 18));
        this.customerWarning2Slider.setValue(85.0D);
        this.customerWarning2Slider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 1;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerWarning2Slider, constraints);
        this.customerWarning2OfLabel.setText(Messages.getString("common.ofthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.customerWarningPanel.add(this.customerWarning2OfLabel, constraints);
        this.customerWarning3Box.setText(Messages.getString("editcustomerquota.customerquota.warning3"));
        this.customerWarning3Box.setMargin(new Insets(0, 2, 0, 2));
        this.customerWarning3Box.addActionListener(new CClosure10(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerWarning3Box, constraints);
        this.customerWarning3Slider.setMaximum(100.0D);
        this.customerWarning3Slider.setMinimumSize(new Dimension(50, 18));
        this.customerWarning3Slider.setPreferredSize(new Dimension(50, 18));
        this.customerWarning3Slider.setValue(95.0D);
        this.customerWarning3Slider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerWarning3Slider, constraints);
        this.customerWarning3OfLabel.setText(Messages.getString("common.ofthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.customerWarningPanel.add(this.customerWarning3OfLabel, constraints);
        // The stop backup label and its checkbox share a cell; the label's 23-pixel left inset
        // against the box's 5 puts the text beside the box.
        this.customerStopBackupLabel.setText(Messages.getString("common.stopbackuplevel"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 23, 0, 0);
        this.customerWarningPanel.add(this.customerStopBackupLabel, constraints);
        // The box is disabled, so the user cannot change it; updateCustomerEnabled sets its
        // selection.
        this.customerStopBackupBox.setEnabled(false);
        this.customerStopBackupBox.setMargin(new Insets(2, 2, 2, 0));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.customerWarningPanel.add(this.customerStopBackupBox, constraints);
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 5;
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 50, 0, 0);
        this.customerPanel.add(this.customerWarningPanel, constraints);
        this.customerStopLevelLabel.setLabelFor(this.customerStopLevelSlider);
        this.customerStopLevelLabel.setText(Messages.getString("editcustomerquota.customerquota.stoplevel"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerStopLevelLabel, constraints);
        this.customerStopLevelSlider.setMinimumSize(new Dimension(50, 18));
        this.customerStopLevelSlider.setPreferredSize(new Dimension(50, 18));
        // The stop level spinner gets no maximum, unlike the warning spinners.
        this.customerStopLevelSlider.setValue(10.0D);
        this.customerStopLevelSlider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.customerPanel.add(this.customerStopLevelSlider, constraints);
        this.customerOverLabel.setText(Messages.getString("common.overthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.customerPanel.add(this.customerOverLabel, constraints);
        this.customerMethodCombo.setMinimumSize(new Dimension(180, 21));
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 2;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3, 4, 3, 0);
        this.customerPanel.add(this.customerMethodCombo, constraints);
        this.customerMethodLabel.setLabelFor(this.customerMethodCombo);
        this.customerMethodLabel.setText(Messages.getString("editcustomerquota.customerquota.method"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3, 20, 3, 0);
        this.customerPanel.add(this.customerMethodLabel, constraints);
        this.customerQuotaLabel.setLabelFor(this.customerQuotaField);
        this.customerQuotaLabel.setText(Messages.getString("editcustomerquota.customerquota.quota"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 20, 0, 0);
        this.customerPanel.add(this.customerQuotaLabel, constraints);
        // Only the customer quota field gets hideChoice(false); the client field keeps its own
        // default.
        this.customerQuotaField.hideChoice(false);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.customerPanel.add(this.customerQuotaField, constraints);
        this.customerEnableBox.setText(Messages.getString("editcustomerquota.customerquota.enable"));
        this.customerEnableBox.addActionListener(new CClosure11(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 2, 0, 0);
        this.customerPanel.add(this.customerEnableBox, constraints);
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(this.customerPanel, constraints);
        this.saveButton.setIcon(IconCatalog.buttonOk);
        this.saveButton.setText(Messages.getString("button.save"));
        this.saveButton.addActionListener(new CClosure12(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(this.saveButton, constraints);
        this.cancelButton.setIcon(IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel"));
        this.cancelButton.addActionListener(new CClosure13(this));
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(this.cancelButton, constraints);
        this.clientPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editcustomerquota.clientquota")));
        this.clientPanel.setLayout(new GridBagLayout());
        this.clientQuotaLabel.setLabelFor(this.clientQuotaField);
        this.clientQuotaLabel.setText(Messages.getString("editcustomerquota.clientquota.quota"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3, 3, 0, 0);
        this.clientPanel.add(this.clientQuotaLabel, constraints);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(3, 5, 0, 5);
        this.clientPanel.add(this.clientQuotaField, constraints);
        this.clientMethodLabel.setLabelFor(this.clientMethodCombo);
        this.clientMethodLabel.setText(Messages.getString("editcustomerquota.clientquota.method"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3, 3, 3, 0);
        this.clientPanel.add(this.clientMethodLabel, constraints);
        this.clientMethodCombo.setMinimumSize(new Dimension(200, 21));
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(3, 5, 3, 5);
        this.clientPanel.add(this.clientMethodCombo, constraints);
        this.clientStopLevelLabel.setLabelFor(this.clientStopLevelSlider);
        this.clientStopLevelLabel.setText(Messages.getString("editcustomerquota.clientquota.stoplevel"));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 3, 3, 0);
        this.clientPanel.add(this.clientStopLevelLabel, constraints);
        this.clientStopLevelSlider.setMinimumSize(new Dimension(50, 18));
        this.clientStopLevelSlider.setPreferredSize(new Dimension(50, 18));
        this.clientStopLevelSlider.setValue(10.0D);
        this.clientStopLevelSlider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 3, 0);
        this.clientPanel.add(this.clientStopLevelSlider, constraints);
        this.clientOverLabel.setText(Messages.getString("common.overthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 3, 0);
        this.clientPanel.add(this.clientOverLabel, constraints);
        this.clientSendEmailBox.setText(Messages.getString("editcustomerquota.clientquota.sendemail"));
        this.clientSendEmailBox.addActionListener(new CClosure2(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 3, 0, 0);
        this.clientPanel.add(this.clientSendEmailBox, constraints);
        this.clientWarning1Box.setText(Messages.getString("editcustomerquota.clientquota.warning1"));
        this.clientWarning1Box.setMargin(new Insets(0, 2, 0, 2));
        this.clientWarning1Box.addActionListener(new CClosure3(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 25, 0, 0);
        this.clientPanel.add(this.clientWarning1Box, constraints);
        this.clientWarning1Slider.setMaximum(100.0D);
        this.clientWarning1Slider.setMinimumSize(new Dimension(50, 18));
        this.clientWarning1Slider.setPreferredSize(new Dimension(50, 18));
        this.clientWarning1Slider.setValue(75.0D);
        this.clientWarning1Slider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.clientPanel.add(this.clientWarning1Slider, constraints);
        this.clientWarning1OfLabel.setText(Messages.getString("common.ofthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.clientPanel.add(this.clientWarning1OfLabel, constraints);
        this.clientWarning2Box.setText(Messages.getString("editcustomerquota.clientquota.warning2"));
        this.clientWarning2Box.setMargin(new Insets(0, 2, 0, 2));
        this.clientWarning2Box.addActionListener(new CClosure4(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 25, 0, 0);
        this.clientPanel.add(this.clientWarning2Box, constraints);
        this.clientWarning2Slider.setMaximum(100.0D);
        this.clientWarning2Slider.setMinimumSize(new Dimension(50, 18));
        this.clientWarning2Slider.setPreferredSize(new Dimension(50, 18));
        this.clientWarning2Slider.setValue(85.0D);
        this.clientWarning2Slider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.clientPanel.add(this.clientWarning2Slider, constraints);
        this.clientWarning2OfLabel.setText(Messages.getString("common.ofthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.clientPanel.add(this.clientWarning2OfLabel, constraints);
        this.clientWarning3Box.setText(Messages.getString("editcustomerquota.clientquota.warning3"));
        this.clientWarning3Box.setMargin(new Insets(0, 2, 0, 2));
        this.clientWarning3Box.addActionListener(new CClosure5(this));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 25, 0, 0);
        this.clientPanel.add(this.clientWarning3Box, constraints);
        this.clientWarning3Slider.setMaximum(100.0D);
        this.clientWarning3Slider.setMinimumSize(new Dimension(50, 18));
        this.clientWarning3Slider.setPreferredSize(new Dimension(50, 18));
        this.clientWarning3Slider.setValue(95.0D);
        this.clientWarning3Slider.setColumns(3);
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        this.clientPanel.add(this.clientWarning3Slider, constraints);
        this.clientWarning3Label.setText(Messages.getString("common.ofthequota"));
        (constraints = new GridBagConstraints()).gridx = 2;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 4, 0, 0);
        this.clientPanel.add(this.clientWarning3Label, constraints);
        this.clientStopBackupLabel.setText(Messages.getString("common.stopbackuplevel"));
        (constraints = new GridBagConstraints()).gridx = 0;
        // The stop backup label and box share this cell as in the customer panel, with a 43-pixel
        // inset for the label against 25 for the box.
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 43, 0, 0);
        this.clientPanel.add(this.clientStopBackupLabel, constraints);
        this.clientStopBackupBox.setEnabled(false);
        this.clientStopBackupBox.setMargin(new Insets(2, 2, 2, 0));
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 25, 0, 0);
        this.clientPanel.add(this.clientStopBackupBox, constraints);
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(this.clientPanel, constraints);
        // A first pack sizes the empty form; the constructor packs again once values are loaded.
        this.pack();
    }

    /**
     * Client counterpart of updateCustomerEnabled. When initializing is false, toggling client
     * e-mail checks or unchecks all three warnings at once; while loading, the selections are kept
     * and only enabled states change.
     */
    void initialize() {
        boolean selected = this.clientSendEmailBox.isSelected();
        if (!this.initializing) {
            this.clientWarning1Box.setSelected(selected);
            this.clientWarning2Box.setSelected(selected);
            this.clientWarning3Box.setSelected(selected);
        }

        // The disabled stop backup box and its label follow the e-mail box whether or not
        // initializing is set.
        this.clientStopBackupBox.setSelected(selected);
        this.clientStopBackupLabel.setEnabled(selected);
        this.clientWarning1Box.setEnabled(selected);
        this.clientWarning2Box.setEnabled(selected);
        this.clientWarning3Box.setEnabled(selected);
        // Per-warning updates run last so that each spinner's enabled state reflects the final
        // checkbox selection.
        this.updateClientWarning1();
        this.updateClientWarning2();
        this.updateClientWarning3();
    }

    final void updateClientWarning2() {
        // The second warning spinner and its label are usable only while that warning's checkbox
        // is ticked.
        this.clientWarning2Slider.setEnabled(this.clientWarning2Box.isSelected());
        this.clientWarning2OfLabel.setEnabled(this.clientWarning2Box.isSelected());
    }

    final void updateClientWarning1() {
        // Same rule for the first client warning: its spinner and label follow its checkbox.
        this.clientWarning1Slider.setEnabled(this.clientWarning1Box.isSelected());
        this.clientWarning1OfLabel.setEnabled(this.clientWarning1Box.isSelected());
    }

    final void updateClientWarning3() {
        // Same rule for the third client warning row.
        this.clientWarning3Slider.setEnabled(this.clientWarning3Box.isSelected());
        this.clientWarning3Label.setEnabled(this.clientWarning3Box.isSelected());
    }

    /**
     * Ties the customer warning rows to customerSendEmailBox. Outside initialization, it also
     * copies the e-mail selection into all three warning boxes, so unchecking e-mail clears them.
     */
    final void updateCustomerEnabled() {
        boolean selected = this.customerSendEmailBox.isSelected();
        if (!this.initializing) {
            this.customerWarning1Box.setSelected(selected);
            this.customerWarning2Box.setSelected(selected);
            this.customerWarning3Box.setSelected(selected);
        }

        // Stop backup box and label mirror the e-mail selection; the three warning boxes can be
        // used only while e-mail is checked.
        this.customerStopBackupBox.setSelected(selected);
        this.customerStopBackupLabel.setEnabled(selected);
        this.customerWarning1Box.setEnabled(selected);
        this.customerWarning2Box.setEnabled(selected);
        this.customerWarning3Box.setEnabled(selected);
        this.updateCustomerWarning1();
        this.updateCustomerWarning2();
        this.updateCustomerWarning3();
    }

    final void updateCustomerWarning1() {
        // The customer warning spinner and label follow their checkbox's selection.
        this.customerWarning1Slider.setEnabled(this.customerWarning1Box.isSelected());
        this.customerWarning1OfLabel.setEnabled(this.customerWarning1Box.isSelected());
    }

    final void updateCustomerWarning2() {
        this.customerWarning2Slider.setEnabled(this.customerWarning2Box.isSelected());
        this.customerWarning2OfLabel.setEnabled(this.customerWarning2Box.isSelected());
    }

    final void updateCustomerWarning3() {
        this.customerWarning3Slider.setEnabled(this.customerWarning3Box.isSelected());
        this.customerWarning3OfLabel.setEnabled(this.customerWarning3Box.isSelected());
    }

    /**
     * Closes and disposes the dialog on a window event without saving, so saved stays false.
     */
    static void access$200(EditCustomerQuotaDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Static entry point that takes the dialog and an event; the event is not used, and the call
     * only refreshes the customer warning rows.
     */
    static void access$300(EditCustomerQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerEnabled();
    }

    /**
     * Refreshes only the first customer warning row from its checkbox.
     */
    static void access$400(EditCustomerQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarning1();
    }

    /**
     * Refreshes only the second customer warning row.
     */
    static void access$500(EditCustomerQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarning2();
    }

    /**
     * Refreshes only the third customer warning row.
     */
    static void access$600(EditCustomerQuotaDialog dialog, ActionEvent event) {
        dialog.updateCustomerWarning3();
    }

    /**
     * Reloads customerQuota into the customer section and re-derives its enabled states from the
     * enable box.
     */
    static void access$700(EditCustomerQuotaDialog dialog, ActionEvent event) {
        dialog.applyCustomerQuota();
    }

    /**
     * Saves the form. If DSUtils.validateRangeFields rejects the dialog, nothing is sent and the
     * dialog stays open.
     */
    static void access$800(EditCustomerQuotaDialog dialog, ActionEvent event) {
        if (DSUtils.validateRangeFields(dialog)) {
            LabelRecord saveRequest = new LabelRecord();
            StringBuffer missingEmails = new StringBuffer("");

            // One new record per selected customer, all filled from the same form, so every
            // selected customer gets identical settings. Only createdTime, title and code are
            // copied from each original record.
            for (int index = 0; index < dialog.quotas.length; ++index) {
                ProfileRecord2 quota = new ProfileRecord2();
                dialog.fillQuota(quota);
                quota.createdTime = dialog.quotas[index].createdTime;
                quota.title = dialog.quotas[index].title;
                quota.code = dialog.quotas[index].code;
                saveRequest.requests.add(quota);
                // The e-mail lookup runs only when customer e-mail is on. For each customer it
                // finds the customer by code, then the contact by registeredAt, and lists the
                // customer's lastName when there is no contact or its notes are empty.
                if (dialog.customerSendEmailBox.isSelected()) {
                    String code = dialog.quotas[index].code;

                    // Collect customers that have no e-mail address to send the warnings to
                    try {
                        ProfileRecord customerRequest;
                        (customerRequest = new ProfileRecord()).verified = false;
                        customerRequest.familyName = code;
                        dialog.api.sendAndRemove(customerRequest, ProfileRecord.SEVENTH_TYPE);
                        ErrorDialogs.reportError(dialog, customerRequest);
                        AddressRecord customer = (AddressRecord) customerRequest.responses.get(0);
                        TokenRecord2 contactRequest;
                        (contactRequest = new TokenRecord2()).expiresAt = customer.registeredAt;
                        dialog.api.sendAndRemove(contactRequest, TokenRecord2.KIND_D);
                        ErrorDialogs.reportError(dialog, contactRequest);
                        if (contactRequest.responses.size() <= 0) {
                            // Names are joined with ", ", so two customers without an e-mail
                            // address produce "first, second".
                            if (missingEmails.toString().length() != 0) {
                                missingEmails.append(", ");
                            }

                            missingEmails.append(customer.lastName);
                        } else {
                            ProfileRecord6 contact = (ProfileRecord6) contactRequest.responses.get(0);
                            if (contact.notes.length() == 0) {
                                if (missingEmails.toString().length() != 0) {
                                    missingEmails.append(", ");
                                }

                                missingEmails.append(customer.lastName);
                            }
                        }
                    } catch (Exception e) {
                        ExceptionHandler.printException(e);
                    }
                }
            }

            try {
                // All records go out in one request; a reportError result of 0 is taken as
                // success.
                dialog.api.sendAndRemove(saveRequest, LabelRecord.NONE_TYPE);
                if (0 == ErrorDialogs.reportError(dialog, saveRequest)) {
                    dialog.saved = true;

                    // Only after success are the caller's records overwritten. fillQuota keeps the
                    // bits of each record's startTime that it does not own.
                    for (int index = 0; index < dialog.quotas.length; ++index) {
                        dialog.fillQuota(dialog.quotas[index]);
                    }

                    // The server returns the quotas that are smaller than the space already used
                    if (saveRequest.responses.size() > 0) {
                        // The header shows the new limit from the first response, with zero
                        // fraction digits and that response's unit; each used size is sequence
                        // divided by 1048576 for unit 1 or 1073741824 otherwise. For example,
                        // sequence 1610612736 with unit 2 gives 1.5 in gigabytes.
                        NumberFormat format;
                        (format = NumberFormats.getFormat()).setMaximumFractionDigits(0);
                        ProfileRecord2 first;
                        String unit = (first = (ProfileRecord2) saveRequest.responses.get(0)).status == 1
                                ? Messages.getString("common.mb") : Messages.getString("common.gb");
                        String message = Messages.getFormatted("editcustomerquota.quota.too.small",
                                format.format(first.endTime) + " " + unit);

                        for (int index = 0; index < saveRequest.responses.size(); ++index) {
                            ProfileRecord2 tooSmall;
                            float usedSize = (float) (tooSmall = (ProfileRecord2) saveRequest.responses.get(index)).sequence
                                    / (tooSmall.status == 1 ? 1048576L : 1073741824L);
                            // Two fraction digits are set inside the loop; the header was already
                            // formatted with zero. Every line uses the first response's unit word,
                            // while the divisor follows each record's own unit.
                            format.setMaximumFractionDigits(2);
                            String usedText = format.format(usedSize);
                            message = message + "     " + tooSmall.code + " (" + usedText + " " + unit + ")\n";
                        }

                        ErrorDialogs.showMessage(dialog, message, 2);
                    }
                }

                // A fresh record from the form shows whether method code 2 is chosen for an
                // enabled customer quota or for a positive client limit. If so, and
                // TimestampedRecord.isEnabledAndValid returns false, a notice is shown; this check
                // runs whether or not the save succeeded.
                ProfileRecord2 current = new ProfileRecord2();
                dialog.fillQuota(current);
                if ((dialog.customerEnableBox.isSelected() && current.amount == 2L
                        || dialog.clientQuotaField.getLimit() > 0L && current.updatedTime == 2L)
                        && !TimestampedRecord.isEnabledAndValid(dialog.api)) {
                    ErrorDialogs.showMessage(dialog, Messages.getString("nativesize.not.enabled"), 2);
                }

                // The customers collected without an e-mail address are reported in one message
                // after the save.
                if (missingEmails.toString().length() != 0) {
                    ErrorDialogs.showMessage(dialog, Messages.getFormatted("editcustomerquota.storatequota.need.email", missingEmails.toString()), 2);
                }

                // The dialog closes after any save attempt that did not throw; saved tells the
                // caller whether the server accepted it.
                dialog.setVisible(false);
                dialog.dispose();
                return;
            } catch (Exception e) {
                // An exception here is printed and the dialog stays open without closing.
                ExceptionHandler.printException(e);
                return;
            }
        }
    }

    static void access$900(EditCustomerQuotaDialog dialog, ActionEvent event) {
        // Closes and disposes without sending anything, leaving saved false and the passed records
        // unchanged.
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void access$1000(EditCustomerQuotaDialog dialog, ActionEvent event) {
        // Re-syncs the client warning rows after the client e-mail box changes; initializing is
        // false by then, so the warnings follow the e-mail box.
        dialog.initialize();
    }

    static void access$1100(EditCustomerQuotaDialog dialog, ActionEvent event) {
        // Refreshes only the first client warning row from its checkbox.
        dialog.updateClientWarning1();
    }

    static void access$1200(EditCustomerQuotaDialog dialog, ActionEvent event) {
        // Refreshes only the second client warning row.
        dialog.updateClientWarning2();
    }

    static void access$1300(EditCustomerQuotaDialog dialog, ActionEvent event) {
        // Refreshes only the third client warning row.
        dialog.updateClientWarning3();
    }
}
