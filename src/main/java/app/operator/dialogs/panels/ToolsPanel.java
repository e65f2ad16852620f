/*
 * Builds a settings page for a client's tool options: a column of tool check boxes, a second
 * column of check boxes, and a panel of size, replication and count fields. Bits of the feature
 * mask passed to the constructor decide which of these widgets are enabled or visible.
 * Construction lays out the widgets, stores the session id, client and mask, then calls
 * notifyListeners, which sends one load request and fills the widgets from the first response. The
 * flag word toolFlags is shared: notifyListeners decodes it from four response bytes, and
 * saveSettings rebuilds it from the widgets and sends it back in a SensorRecord. Action handlers
 * mark the page modified and keep the replication widgets' enabled states in step, and keep()
 * saves only when the page is modified.
 */
package app.operator.dialogs.panels;

import wire.api.AccountRecord8;
import wire.api.SensorRecord;
import wire.api.TokenRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.operator.DSOperator;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import util.ComboItem;
import ds.util.windows.CloseHandlers;
import ds.util.dialog.PagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public final class ToolsPanel extends PagePanel
{
    /**
     * Session id copied into the value of every TokenRecord this page sends, both on load and on
     * save.
     */
    private long sessionId;
    private MessageHandler apiClient;
    /**
     * Feature bits fixed at construction; through the enabled and visible states they set, they
     * also limit which flag bits saveSettings can send.
     */
    private long featureMask;
    /**
     * Tool flag word, filled by notifyListeners from response bytes and rebuilt from zero by
     * saveSettings; each widget is tested against the same bit number here as in featureMask, e.g.
     * bit 8 for local storage and bit 24 for replication size.
     */
    private long toolFlags = 0;
    /**
     * Holds the actions that close() runs.
     */
    private CloseHandlers windowHelper = new CloseHandlers();
    private JCheckBox blmCheckBox;
    private JCheckBox cyberScanCheckBox;
    private JCheckBox discTapeCheckBox;
    private JCheckBox mlrCheckBox;
    private JCheckBox localStorageCheckBox;
    private JCheckBox noCommonFilesCheckBox;
    private JCheckBox snapManagerCheckBox;

    /**
     * These three check boxes, together with vmReplicationField and vmReplicationCountField, are
     * the widgets whose enabled and selected states the handlers at the end keep consistent.
     */
    JCheckBox enableVmrCheckBox;
    JCheckBox vmCountUnlimitedCheckBox;
    JCheckBox vmReplicationUnlimitedCheckBox;

    /**
     * Chooses which size the size field refers to; its items carry the values 0, 1 and 2, matched
     * against the response's sequence on load and sent back as sequence on save.
     */
    private JComboBox sizeComboBox;
    private JPanel spacerPanel;
    private JPanel bottomPanel;
    private JSeparator nativeSeparator;
    private JSeparator topSeparator;
    private JSeparator diskSeparator;
    private JSeparator replicationSeparator;
    private JLabel cpuSocketCountLabel;
    private JLabel sizeUnitLabel;
    private JLabel localOnlyLabel;
    private JLabel machineCountLabel;
    private JLabel mailboxCountLabel;
    private JLabel nativeLabel;
    private JLabel nativeUnitLabel;
    private JLabel vdrLocalLabel;
    private JLabel vdrRemoteLabel;
    private JLabel vmReplicationLabel;
    private JLabel replicationUnitLabel;
    private JLabel vmReplicationCountLabel;
    private JPanel toolsPanel;
    private JPanel vmSettingsPanel;
    private JPanel checkPanel;
    private JPanel rootPanel;
    private NumberSpinner cpuSocketCountField;
    private NumberSpinner sizeField;
    private NumberSpinner machineCountField;
    private NumberSpinner mailboxCountField;
    private NumberSpinner nativeSizeField;
    private NumberSpinner vdrLocalField;
    private NumberSpinner vdrRemoteField;
    NumberSpinner vmReplicationField;
    NumberSpinner vmReplicationCountField;

    public ToolsPanel(MessageHandler apiClient, long sessionId, long featureMask)
    {
        // Every widget is created before any is configured, so later setLabelFor calls and layout
        // calls refer to objects that already exist.
        rootPanel = new JPanel();
        toolsPanel = new JPanel();
        mlrCheckBox = new JCheckBox();
        localStorageCheckBox = new JCheckBox();
        discTapeCheckBox = new JCheckBox();
        cyberScanCheckBox = new JCheckBox();
        checkPanel = new JPanel();
        snapManagerCheckBox = new JCheckBox();
        noCommonFilesCheckBox = new JCheckBox();
        blmCheckBox = new JCheckBox();
        enableVmrCheckBox = new JCheckBox();
        vmSettingsPanel = new JPanel();
        topSeparator = new JSeparator();
        localOnlyLabel = new JLabel();
        sizeComboBox = new JComboBox();
        sizeField = new NumberSpinner();
        sizeUnitLabel = new JLabel();
        diskSeparator = new JSeparator();
        vdrLocalLabel = new JLabel();
        vdrLocalField = new NumberSpinner();
        vdrRemoteLabel = new JLabel();
        vdrRemoteField = new NumberSpinner();
        replicationSeparator = new JSeparator();
        vmReplicationLabel = new JLabel();
        vmReplicationField = new NumberSpinner();
        replicationUnitLabel = new JLabel();
        vmReplicationCountLabel = new JLabel();
        vmReplicationCountField = new NumberSpinner();
        nativeSeparator = new JSeparator();
        nativeLabel = new JLabel();
        nativeSizeField = new NumberSpinner();
        nativeUnitLabel = new JLabel();
        machineCountLabel = new JLabel();
        machineCountField = new NumberSpinner();
        cpuSocketCountLabel = new JLabel();
        cpuSocketCountField = new NumberSpinner();
        mailboxCountLabel = new JLabel();
        mailboxCountField = new NumberSpinner();
        spacerPanel = new JPanel();
        vmReplicationUnlimitedCheckBox = new JCheckBox();
        vmCountUnlimitedCheckBox = new JCheckBox();
        bottomPanel = new JPanel();

        setLayout(new GridBagLayout());

        rootPanel.setBorder(BorderFactory.createTitledBorder(""));
        rootPanel.setMinimumSize(new Dimension(531, 405));
        rootPanel.setName("");
        rootPanel.setPreferredSize(new Dimension(531, 412));
        rootPanel.setLayout(new GridBagLayout());

        toolsPanel.setLayout(new GridBagLayout());

        mlrCheckBox.setText(Messages.getString("editclient.tools.mlr"));
        mlrCheckBox.addActionListener(new EClosure(this));

        // The same variable is given a fresh GridBagConstraints before each add, so no setting
        // carries over from one widget to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        toolsPanel.add(mlrCheckBox, gridBagConstraints);

        localStorageCheckBox.setText(Messages.getString("editclient.tools.localstorage"));
        localStorageCheckBox.addActionListener(new EClosure12(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        toolsPanel.add(localStorageCheckBox, gridBagConstraints);

        discTapeCheckBox.setText(Messages.getString("editclient.tools.disctape"));
        discTapeCheckBox.addActionListener(new EClosure13(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        toolsPanel.add(discTapeCheckBox, gridBagConstraints);

        cyberScanCheckBox.setText(Messages.getString("editclient.tools.cyber_scan"));
        cyberScanCheckBox.addActionListener(new EClosure14(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        toolsPanel.add(cyberScanCheckBox, gridBagConstraints);

        // toolsPanel and checkPanel sit side by side in row 0 of rootPanel, each with weightx 1.0,
        // so they share spare width equally.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        rootPanel.add(toolsPanel, gridBagConstraints);

        checkPanel.setLayout(new GridBagLayout());

        snapManagerCheckBox.setText(Messages.getString("editclient.tools.snapmanager"));
        snapManagerCheckBox.addActionListener(new EClosure15(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        checkPanel.add(snapManagerCheckBox, gridBagConstraints);

        noCommonFilesCheckBox.setText(Messages.getString("editclient.tools.nocommonfiles"));
        noCommonFilesCheckBox.addActionListener(new EClosure16(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        checkPanel.add(noCommonFilesCheckBox, gridBagConstraints);

        blmCheckBox.setText(Messages.getString("editclient.tools.blm"));
        blmCheckBox.addActionListener(new EClosure17(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        checkPanel.add(blmCheckBox, gridBagConstraints);

        // This bundle is looked up once and reused for every label below; getString throws
        // MissingResourceException for an absent key, and the constructor does not catch it.
        ResourceBundle rb = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        enableVmrCheckBox.setText(rb.getString("editclient.tools.enable_vmr"));
        enableVmrCheckBox.addActionListener(new EClosure18(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        checkPanel.add(enableVmrCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        rootPanel.add(checkPanel, gridBagConstraints);

        // Grid layout: row 0 is a separator, row 1 the size row, row 2 a separator, rows 3 and 4
        // the local and remote fields, row 5 a separator, rows 6 and 7 replication size and count,
        // row 8 a separator, and rows 9 to 12 the native size and three counts. Column 4 holds a
        // spacer.
        vmSettingsPanel.setMinimumSize(new Dimension(520, 142));
        vmSettingsPanel.setPreferredSize(new Dimension(520, 142));
        vmSettingsPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridwidth of 5 makes each separator span columns 0 to 4.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(topSeparator, gridBagConstraints);

        localOnlyLabel.setText(rb.getString("editclient.tools.localonly"));
        localOnlyLabel.setMaximumSize(new Dimension(220, 16));
        localOnlyLabel.setMinimumSize(new Dimension(220, 16));
        localOnlyLabel.setName("");
        localOnlyLabel.setPreferredSize(new Dimension(220, 16));
        localOnlyLabel.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(localOnlyLabel, gridBagConstraints);

        sizeComboBox.setMinimumSize(new Dimension(170, 27));
        sizeComboBox.setPreferredSize(new Dimension(170, 27));
        sizeComboBox.addActionListener(new EClosure19(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(sizeComboBox, gridBagConstraints);

        sizeField.setColumns(8);
        sizeField.setMinimumSize(new Dimension(90, 27));
        sizeField.setIntegerDigits(10);
        sizeField.addActionListener(new EClosure2(this));
        // sizeField takes column 2 only, because column 1 of this row holds the combo box.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(sizeField, gridBagConstraints);

        sizeUnitLabel.setText(rb.getString("common.gb"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        vmSettingsPanel.add(sizeUnitLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(diskSeparator, gridBagConstraints);

        vdrLocalLabel.setText(rb.getString("editclient.tools.vdrlocal"));
        vdrLocalLabel.setMaximumSize(new Dimension(220, 16));
        vdrLocalLabel.setMinimumSize(new Dimension(220, 16));
        vdrLocalLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(vdrLocalLabel, gridBagConstraints);

        vdrLocalField.setColumns(8);
        vdrLocalField.setMinimumSize(new Dimension(110, 27));
        vdrLocalField.setIntegerDigits(10);
        vdrLocalField.addActionListener(new EClosure3(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        // These rows span columns 1 and 2 with one field, because they have neither a combo box
        // nor an unlimited check box.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(vdrLocalField, gridBagConstraints);

        vdrRemoteLabel.setText(rb.getString("editclient.tools.vdrremote"));
        vdrRemoteLabel.setMaximumSize(new Dimension(220, 16));
        vdrRemoteLabel.setMinimumSize(new Dimension(220, 16));
        vdrRemoteLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(vdrRemoteLabel, gridBagConstraints);

        vdrRemoteField.setColumns(8);
        vdrRemoteField.setMinimumSize(new Dimension(110, 27));
        vdrRemoteField.setIntegerDigits(10);
        vdrRemoteField.addActionListener(new EClosure4(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(vdrRemoteField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(replicationSeparator, gridBagConstraints);

        // setLabelFor ties the label to its field for accessibility and for mnemonic focus.
        vmReplicationLabel.setLabelFor(vmReplicationField);
        vmReplicationLabel.setText(rb.getString("editclient.tools.vmreplication"));
        vmReplicationLabel.setMaximumSize(new Dimension(220, 16));
        vmReplicationLabel.setMinimumSize(new Dimension(220, 16));
        vmReplicationLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(vmReplicationLabel, gridBagConstraints);

        vmReplicationField.setColumns(8);
        vmReplicationField.setMinimumSize(new Dimension(110, 27));
        vmReplicationField.setIntegerDigits(10);
        vmReplicationField.addActionListener(new EClosure5(this));
        gridBagConstraints = new GridBagConstraints();
        // Column 2 only: column 1 of this row holds vmReplicationUnlimitedCheckBox, which is added
        // further down.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(vmReplicationField, gridBagConstraints);

        replicationUnitLabel.setText(rb.getString("common.gb"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        vmSettingsPanel.add(replicationUnitLabel, gridBagConstraints);

        vmReplicationCountLabel.setLabelFor(vmReplicationCountField);
        vmReplicationCountLabel.setText(rb.getString("editclient.tools.vmreplication_count"));
        vmReplicationCountLabel.setMaximumSize(new Dimension(220, 16));
        vmReplicationCountLabel.setMinimumSize(new Dimension(220, 16));
        vmReplicationCountLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(vmReplicationCountLabel, gridBagConstraints);

        vmReplicationCountField.setColumns(8);
        // Caps the count at 9.999999E06, which is 9,999,999.
        vmReplicationCountField.setMaximum(9.999999E06);
        vmReplicationCountField.setMinimumSize(new Dimension(110, 27));
        vmReplicationCountField.setIntegerDigits(10);
        vmReplicationCountField.addActionListener(new EClosure6(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(vmReplicationCountField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(nativeSeparator, gridBagConstraints);

        nativeLabel.setText(rb.getString("editclient.tools.native"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(nativeLabel, gridBagConstraints);

        nativeSizeField.setColumns(8);
        nativeSizeField.setMinimumSize(new Dimension(110, 27));
        nativeSizeField.setIntegerDigits(10);
        nativeSizeField.addActionListener(new EClosure4(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(nativeSizeField, gridBagConstraints);

        nativeUnitLabel.setText(rb.getString("common.gb"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        vmSettingsPanel.add(nativeUnitLabel, gridBagConstraints);

        machineCountLabel.setText(rb.getString("editclient.tools.machine_count"));
        machineCountLabel.setMaximumSize(new Dimension(220, 16));
        machineCountLabel.setMinimumSize(new Dimension(220, 16));
        machineCountLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(machineCountLabel, gridBagConstraints);

        machineCountField.setColumns(8);
        machineCountField.setMaximum(9.999999E06);
        machineCountField.setMinimumSize(new Dimension(110, 27));
        machineCountField.setIntegerDigits(10);
        machineCountField.addActionListener(new EClosure7(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(machineCountField, gridBagConstraints);

        cpuSocketCountLabel.setText(rb.getString("editclient.tools.cpu_socket_count"));
        cpuSocketCountLabel.setMaximumSize(new Dimension(220, 16));
        cpuSocketCountLabel.setMinimumSize(new Dimension(220, 16));
        cpuSocketCountLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(cpuSocketCountLabel, gridBagConstraints);

        cpuSocketCountField.setColumns(8);
        cpuSocketCountField.setMaximum(9.999999E06);
        cpuSocketCountField.setMinimumSize(new Dimension(110, 27));
        cpuSocketCountField.setIntegerDigits(10);
        cpuSocketCountField.addActionListener(new EClosure8(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(cpuSocketCountField, gridBagConstraints);

        mailboxCountLabel.setText(rb.getString("editclient.tools.mailbox_count"));
        mailboxCountLabel.setMaximumSize(new Dimension(220, 16));
        mailboxCountLabel.setMinimumSize(new Dimension(220, 16));
        mailboxCountLabel.setPreferredSize(new Dimension(220, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(mailboxCountLabel, gridBagConstraints);

        mailboxCountField.setColumns(8);
        mailboxCountField.setMaximum(9.999999E06);
        mailboxCountField.setMinimumSize(new Dimension(110, 27));
        mailboxCountField.setIntegerDigits(10);
        mailboxCountField.addActionListener(new EClosure9(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        vmSettingsPanel.add(mailboxCountField, gridBagConstraints);

        // The spacer in column 4 of row 1 takes a share of the extra width, beside the fields.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        vmSettingsPanel.add(spacerPanel, gridBagConstraints);

        vmReplicationUnlimitedCheckBox.setText(rb.getString("editclient.tools.vmr_unlimited"));
        vmReplicationUnlimitedCheckBox.addActionListener(new EClosure10(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(vmReplicationUnlimitedCheckBox, gridBagConstraints);

        // Both unlimited check boxes use the same text key.
        vmCountUnlimitedCheckBox.setText(rb.getString("editclient.tools.vmr_unlimited"));
        vmCountUnlimitedCheckBox.addActionListener(new EClosure11(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        vmSettingsPanel.add(vmCountUnlimitedCheckBox, gridBagConstraints);

        // vmSettingsPanel and bottomPanel each span both columns with weighty 2.0, twice the
        // weight of the top row, so they take more of any extra height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        rootPanel.add(vmSettingsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        rootPanel.add(bottomPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(rootPanel, gridBagConstraints);

        // These three fields must be set before notifyListeners runs at the end, since it sends
        // sessionId through apiClient.
        this.sessionId = sessionId;
        this.apiClient = apiClient;
        this.featureMask = featureMask;
        // The items must exist before notifyListeners, which selects the item whose value equals
        // the loaded sequence.
        sizeComboBox.removeAllItems();
        sizeComboBox.addItem(new ComboItem(Messages.getString("common.protectedsize"), 0L));
        sizeComboBox.addItem(new ComboItem(Messages.getString("common.storedsize"), 1L));
        sizeComboBox.addItem(new ComboItem(Messages.getString("common.nativesize"), 2L));
        // A tool check box is enabled only when its bit is set in featureMask. For example, a mask
        // of 384 (bits 7 and 8) enables the mlr and local storage boxes and disables the other
        // five. saveSettings ignores disabled boxes, so their bits are never sent.
        localStorageCheckBox.setEnabled((featureMask &(1<<8)) != 0);
        mlrCheckBox.setEnabled((featureMask &(1<<7)) != 0);
        discTapeCheckBox.setEnabled((featureMask &(1<<10)) != 0);
        snapManagerCheckBox.setEnabled((featureMask &(1<<21)) != 0);
        noCommonFilesCheckBox.setEnabled((featureMask &(1<<12)) != 0);
        blmCheckBox.setEnabled((featureMask &(1<<13)) != 0);
        cyberScanCheckBox.setEnabled((featureMask &(1<<26)) != 0);

        // These nine bits control visibility rather than enabled state; saveSettings tests
        // isVisible() and skips hidden fields entirely.
        boolean showSize = ((featureMask &(1<<16)) != 0);
        boolean showVdrLocal = ((featureMask &(1<<17)) != 0);
        boolean showVdrRemote = ((featureMask &(1<<18)) != 0);
        boolean showVmReplication = ((featureMask &(1<<24)) != 0);
        boolean showVmReplicationCount = ((featureMask &(1<<25)) != 0);
        boolean showNative = ((featureMask &(1<<27)) != 0);
        boolean showMachineCount = ((featureMask &(1<<28)) != 0);
        boolean showCpuSocketCount = ((featureMask &(1<<29)) != 0);
        boolean showMailboxCount = ((featureMask &(1<<30)) != 0);

        // The whole VM panel is hidden when none of the nine bits is set. A mask with only bit 27
        // shows the top separator, the native separator and the native row.
        vmSettingsPanel.setVisible(showSize | showVdrLocal | showVdrRemote |
                showVmReplication | showVmReplicationCount | showNative | showMachineCount | showCpuSocketCount | showMailboxCount);
        localOnlyLabel.setVisible(showSize);
        sizeComboBox.setVisible(showSize);
        sizeField.setVisible(showSize);
        sizeUnitLabel.setVisible(showSize);
        diskSeparator.setVisible(showVdrLocal | showVdrRemote);
        vdrLocalLabel.setVisible(showVdrLocal);
        vdrLocalField.setVisible(showVdrLocal);
        vdrRemoteLabel.setVisible(showVdrRemote);
        vdrRemoteField.setVisible(showVdrRemote);

        // The enable box shows when either replication bit is set. Its visibility also drives the
        // separator and is read again by notifyListeners and saveSettings, so it must be set
        // before either of them runs.
        enableVmrCheckBox.setVisible(showVmReplication || showVmReplicationCount);
        replicationSeparator.setVisible(enableVmrCheckBox.isVisible());

        vmReplicationLabel.setVisible(showVmReplication);
        vmReplicationField.setVisible(showVmReplication);
        replicationUnitLabel.setVisible(showVmReplication);
        vmReplicationUnlimitedCheckBox.setVisible(showVmReplication);

        vmReplicationCountLabel.setVisible(showVmReplicationCount);
        vmReplicationCountField.setVisible(showVmReplicationCount);
        vmCountUnlimitedCheckBox.setVisible(showVmReplicationCount);

        nativeSeparator.setVisible(showNative | showMachineCount | showCpuSocketCount | showMailboxCount);
        nativeLabel.setVisible(showNative);
        nativeSizeField.setVisible(showNative);
        nativeUnitLabel.setVisible(showNative);

        machineCountLabel.setVisible(showMachineCount);
        machineCountField.setVisible(showMachineCount);

        cpuSocketCountLabel.setVisible(showCpuSocketCount);
        cpuSocketCountField.setVisible(showCpuSocketCount);

        mailboxCountLabel.setVisible(showMailboxCount);
        mailboxCountField.setVisible(showMailboxCount);
        // Runs last, because it reads enableVmrCheckBox.isVisible() and the combo item values,
        // which are only in place at this point.
        notifyListeners();
    }

    @Override
    public final String getHelpId()
    {
        // Help topic id reported for this page.
        return HelpTopics.selectDsToolsFor;
    }

    @Override
    public final void close()
    {
        // Runs the actions held by windowHelper when the page closes.
        windowHelper.runAll();

    }

    private void notifyListeners()
    {
        // Any exception during the load is printed and swallowed; widgets stay as far as they were
        // filled, and construction still completes.
        try
        {
            // The load request carries only the session id; after sendAndRemove, the results are
            // read from c.responses.
            TokenRecord c = new TokenRecord();
            c.value = sessionId;
            apiClient.sendAndRemove(c, TokenRecord.THIRD_TYPE);
            // Errors are reported before the response check. With no responses, the widgets keep
            // the states they got in the constructor.
            ErrorDialogs.reportError(this, c);
            if (c.responses.isEmpty())
            {
                return;
            }
            // Only the first response is read. It must be a SensorRecord, or the cast throws
            // ClassCastException, which the catch below handles.
            SensorRecord cu = (SensorRecord) c.responses.get(0);

            // The record goes through DSOperator.processIncoming before any of its fields is read.
            DSOperator.processIncoming(cu);
            // Builds the flag word little-endian from payload bytes 0 to 3. For example, bytes
            // 0x80, 0x01, 0x00, 0x00 give 128 + 256 = 384, which is bits 7 and 8. The sums assume
            // toolFlags is 0 on entry, as it is when the constructor calls this method.
            toolFlags += cu.payloadBytes[0] & 0xff;
            toolFlags += (cu.payloadBytes[1] & 0xff) << 8;
            toolFlags += (cu.payloadBytes[2] & 0xff) << 16;
            toolFlags += (cu.payloadBytes[3] & 0xff) << 24;

            // Selection mirrors toolFlags whatever the enabled state, so a disabled box can show
            // as ticked while saveSettings still ignores it.
            localStorageCheckBox.setSelected((toolFlags &(1<<8)) != 0);
            mlrCheckBox.setSelected((toolFlags &(1<<7)) != 0);
            discTapeCheckBox.setSelected((toolFlags &(1<<10)) != 0);
            snapManagerCheckBox.setSelected((toolFlags &(1<<21)) != 0);
            noCommonFilesCheckBox.setSelected((toolFlags &(1<<12)) != 0);
            blmCheckBox.setSelected((toolFlags &(1<<13)) != 0);
            cyberScanCheckBox.setSelected((toolFlags &(1<<26)) != 0);

            // Selects the combo item whose value equals sequence. If none matches, the first item
            // stays selected, as it was when the items were added to the empty combo box.
            for (int i = 0; i < sizeComboBox.getItemCount(); i++)
            {
                ComboItem c2 = (ComboItem) sizeComboBox.getItemAt(i);
                if (c2.value == cu.sequence)
                {
                    sizeComboBox.setSelectedIndex(i);
                    break;
                }
            }
            // Size, local and remote values are loaded even when their rows are hidden.
            sizeField.setValue(cu.temperature);
            vdrLocalField.setValue(cu.voltage);
            vdrRemoteField.setValue(cu.current);

            // Bits 24 and 25 mark replication size and count as on. The enable box is ticked only
            // if it is visible and at least one of these bits is set.
            boolean vmr = (toolFlags &(1<<24)) != 0;
            boolean vmrCount = (toolFlags &(1<<25)) != 0;
            enableVmrCheckBox.setSelected(enableVmrCheckBox.isVisible() && (vmr || vmrCount));
            // The unlimited boxes can be changed only while replication is enabled.
            vmReplicationUnlimitedCheckBox.setEnabled(enableVmrCheckBox.isSelected());
            vmCountUnlimitedCheckBox.setEnabled(enableVmrCheckBox.isSelected());
            // A zero value with its bit set means unlimited. For example, bit 24 set and latitude
            // 0 ticks the size's unlimited box and, below, disables its field. Latitude 500 leaves
            // the box clear and enables the field, which shows 500.
            vmReplicationUnlimitedCheckBox.setSelected(enableVmrCheckBox.isSelected() && vmr && cu.latitude == 0);
            vmCountUnlimitedCheckBox.setSelected(enableVmrCheckBox.isSelected() && vmrCount && cu.counter == 0);

            // A field is enabled only for a positive value, so a negative value leaves both the
            // field disabled and its unlimited box clear.
            vmReplicationField.setEnabled(enableVmrCheckBox.isSelected() && cu.latitude > 0);
            vmReplicationField.setValue(cu.latitude);
            vmReplicationCountField.setEnabled(enableVmrCheckBox.isSelected() && cu.counter > 0);
            vmReplicationCountField.setValue(cu.counter);

            // The remaining values are copied as they are; their enabled states are not changed
            // here.
            nativeSizeField.setValue(cu.longitude);

            machineCountField.setValue(cu.uptime);
            cpuSocketCountField.setValue(cu.sampleA);
            mailboxCountField.setValue(cu.sampleB);
        } catch (Exception e)
        {
            ExceptionHandler.printException(e);
        }
    }

    /**
     * Rebuilds toolFlags and a SensorRecord from the visible and enabled widgets, then sends them.
     * Returns false when validation fails, when the error report returns 1, or when an exception
     * is thrown; otherwise returns true.
     */
    private boolean saveSettings()
    {
        try
        {
            // Starts from zero, so bits for boxes that were cleared or disabled since loading are
            // dropped.
            toolFlags = 0;
            // Each box adds its bit only when it is both ticked and enabled, and it is enabled
            // only when the same featureMask bit is set. For example, mlr and local storage ticked
            // under mask 384 give 128 + 256 = 384.
            if (localStorageCheckBox.isSelected() && localStorageCheckBox.isEnabled())
            {
                toolFlags += 256;
            }
            if (mlrCheckBox.isSelected() && mlrCheckBox.isEnabled())
            {
                toolFlags += 128;
            }
            if (discTapeCheckBox.isSelected() && discTapeCheckBox.isEnabled())
            {
                toolFlags += 1024;
            }
            if (snapManagerCheckBox.isSelected() && snapManagerCheckBox.isEnabled())
            {
                toolFlags += 2097152;
            }
            if (noCommonFilesCheckBox.isSelected() && noCommonFilesCheckBox.isEnabled())
            {
                toolFlags += 4096;
            }
            if (blmCheckBox.isSelected() && blmCheckBox.isEnabled())
            {
                toolFlags += 8192;
            }
            if (cyberScanCheckBox.isSelected() && cyberScanCheckBox.isEnabled())
            {
                toolFlags += 67108864;
            }

            // Defaults used when the size row is hidden: sequence 1 and size 0.
            SensorRecord cu = new SensorRecord();
            cu.sequence = 1;
            cu.temperature = 0;

            // isVisible() reads the field's own visible flag, which the constructor set from
            // featureMask, so a hidden row contributes neither a value nor a flag bit.
            if (sizeField.isVisible())
            {
                ComboItem item = (ComboItem) sizeComboBox.getSelectedItem();
                // The selected item's value (0, 1 or 2) becomes the sequence sent. A null
                // selection would throw here, and the catch below would handle it.
                cu.sequence = new Long(item.value).intValue();
                cu.temperature = sizeField.valueModel.getValue();
                // Bit 16 (65536) is set only for a positive size; a value of zero or less is sent
                // without the bit.
                if (cu.temperature > 0)
                {
                    toolFlags += 65536;
                }
            }
            if (vdrLocalField.isVisible())
            {
                // The double is cut toward zero to a long, so 12.9 becomes 12 and 0.5 becomes 0,
                // and a 0 leaves bit 17 clear.
                cu.voltage = new Double(vdrLocalField.valueModel.getValue()).longValue();
                if (cu.voltage > 0)
                {
                    toolFlags += 131072;
                }
            }
            if (vdrRemoteField.isVisible())
            {
                cu.current = new Double(vdrRemoteField.valueModel.getValue()).longValue();
                if (cu.current > 0)
                {
                    toolFlags += 262144;
                }
            }
            // Replication values are read only when the enable box is shown and ticked. Otherwise
            // bits 24 and 25 stay clear, and latitude and counter are not assigned.
            if (enableVmrCheckBox.isVisible() && enableVmrCheckBox.isSelected())
            {
                if (vmReplicationField.isVisible())
                {
                    // A limited size must be nonzero. A value of 0 with the unlimited box clear
                    // shows a message naming the label and the unlimited box, then returns false
                    // before anything is sent, so keep() leaves the page modified.
                    if (!vmReplicationUnlimitedCheckBox.isSelected())
                    {
                        cu.latitude = new Double(vmReplicationField.valueModel.getValue()).longValue();
                        if (cu.latitude == 0)
                        {
                            ErrorDialogs.showMessage(this, Messages.getFormatted("editclient.tools.vmr_message",
                                    vmReplicationLabel.getText(), vmReplicationUnlimitedCheckBox.getText()));
                            return false;
                        }
                    } else
                    {
                        // When unlimited, the on-screen field is reset to 0 and cu.latitude is not
                        // assigned here. The load side treats latitude 0 with bit 24 set as
                        // unlimited.
                        vmReplicationField.setValue(0.0);
                    }
                    // Bit 24 is set for both a limited and an unlimited size; the value sent is
                    // what tells them apart.
                    toolFlags += (1l << 24);
                }
                // The count follows the same rules as the size, using counter,
                // vmCountUnlimitedCheckBox and bit 25.
                if (vmReplicationCountField.isVisible())
                {
                    if (!vmCountUnlimitedCheckBox.isSelected())
                    {
                        cu.counter = new Double(vmReplicationCountField.valueModel.getValue()).longValue();
                        if (cu.counter == 0)
                        {
                            ErrorDialogs.showMessage(this, Messages.getFormatted("editclient.tools.vmr_message",
                                    vmReplicationCountLabel.getText(), vmCountUnlimitedCheckBox.getText()));
                            return false;
                        }
                    } else
                    {
                        vmReplicationCountField.setValue(0.0);
                    }
                    toolFlags += (1l << 25);
                }
            }
            if (nativeSizeField.isVisible())
            {
                // The native size and the three counts each set their own bit (27 to 30) only when
                // the value is positive.
                cu.longitude = new Double(nativeSizeField.valueModel.getValue()).longValue();
                if (cu.longitude > 0)
                {
                    toolFlags += (1l << 27);
                }
            }
            if (machineCountField.isVisible())
            {
                cu.uptime = new Double(machineCountField.valueModel.getValue()).longValue();
                if (cu.uptime > 0)
                {
                    toolFlags += (1l << 28);
                }
            }
            if (cpuSocketCountField.isVisible())
            {
                cu.sampleA = new Double(cpuSocketCountField.valueModel.getValue()).longValue();
                if (cu.sampleA > 0)
                {
                    toolFlags += (1l << 29);
                }
            }
            if (mailboxCountField.isVisible())
            {
                cu.sampleB = new Double(mailboxCountField.valueModel.getValue()).longValue();
                if (cu.sampleB > 0)
                {
                    toolFlags += (1l << 30);
                }
            }

            // the low four bytes carry the tool flags
            cu.payloadBytes = new byte[6];
            // Little-endian, mirroring the decode in notifyListeners. For example, with only the
            // mailbox bit 30 set, toolFlags is 1073741824, bytes 0 to 2 are 0 and byte 3 is 0x40.
            // A new array is zero-filled, so bytes 4 and 5 go out as 0.
            cu.payloadBytes[0] = (byte) (toolFlags & 0xff);
            cu.payloadBytes[1] = (byte) ((toolFlags >> 8) & 0xff);
            cu.payloadBytes[2] = (byte) ((toolFlags >> 16) & 0xff);
            cu.payloadBytes[3] = (byte) ((toolFlags >> 24) & 0xff);

            // DSOperator.prepareOutgoing is applied to the record before it is wrapped in the
            // request.
            DSOperator.prepareOutgoing(cu);
            // The save request carries the session id plus this record in requests, and is sent
            // with NONE_TYPE, not the THIRD_TYPE used for loading.
            TokenRecord c = new TokenRecord();
            c.value = sessionId;
            c.requests.add(cu);
            apiClient.sendAndRemove(c, TokenRecord.NONE_TYPE);

            // Any result from reportError other than 1 counts as success.
            return (1 != ErrorDialogs.reportError(this, c));
        } catch (Exception e)
        {
            // An exception is printed and turned into false, so keep() leaves the page modified.
            ExceptionHandler.printException(e);
            return false;
        }
    }

    /**
     * Static helper that works without any panel: it zeroes the account's limit and rating in
     * place, and a null account throws NullPointerException.
     */
    public static void resetFlags(AccountRecord8 account)
    {
        account.limit = 0;
        account.rating = 0;

    }

    /**
     * Saves only when the page is modified. An unmodified page returns true without sending
     * anything. A successful save clears the modified flag and returns true. A failed save returns
     * false and keeps the flag, so a later keep() tries again.
     */
    @Override
    public final boolean keep()
    {
        if (!isModified())
        {
            return true;
        }
        if (saveSettings())
        {
            setModified(false);
            return true;
        }
        return false;
    }

    // Action handlers invoked by the listener classes registered in the constructor.

    static void access$000(ToolsPanel panel, ActionEvent event)
    {
        // Most handlers only mark the page modified, and that flag is what makes keep() call
        // saveSettings.
        panel.setModified(true);
    }

    static void access$100(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$200(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$300(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$400(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$500(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$600(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$700(ToolsPanel panel, ActionEvent event)
    {
        // Toggling the enable box cascades: the unlimited boxes follow it, and each field is
        // enabled only while replication is on and its unlimited box is clear. For example,
        // ticking enable while the size's unlimited box is ticked leaves vmReplicationField
        // disabled.
        panel.setModified(true);
        panel.vmReplicationUnlimitedCheckBox.setEnabled(panel.enableVmrCheckBox.isSelected());
        panel.vmCountUnlimitedCheckBox.setEnabled(panel.enableVmrCheckBox.isSelected());
        panel.vmReplicationField.setEnabled(panel.enableVmrCheckBox.isSelected() && !panel.vmReplicationUnlimitedCheckBox.isSelected());
        panel.vmReplicationCountField.setEnabled(panel.enableVmrCheckBox.isSelected() && !panel.vmCountUnlimitedCheckBox.isSelected());
    }

    static void access$800(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$900(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$1000(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$1100(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$1200(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
        if (panel.enableVmrCheckBox.isSelected())
        {
            // The value is cut to a long before the test, so 0.4 counts as 0. In that case the
            // unlimited box is ticked and the field disabled, and it stays disabled until the
            // unlimited box is cleared.
            double replicationSize = new Double(panel.vmReplicationField.valueModel.getValue()).longValue();
            panel.vmReplicationUnlimitedCheckBox.setSelected(replicationSize == 0.0);
            panel.vmReplicationField.setEnabled(replicationSize != 0.0);
        }
    }

    static void access$1300(ToolsPanel panel, ActionEvent event)
    {
        // Same behaviour as the handler above, for the count field and its unlimited box.
        panel.setModified(true);
        if (panel.enableVmrCheckBox.isSelected())
        {
            double replicationCount = new Double(panel.vmReplicationCountField.valueModel.getValue()).longValue();
            panel.vmCountUnlimitedCheckBox.setSelected(replicationCount == 0.0);
            panel.vmReplicationCountField.setEnabled(replicationCount != 0.0);
        }
    }

    static void access$1400(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$1500(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$1600(ToolsPanel panel, ActionEvent event)
    {
        panel.setModified(true);
    }

    static void access$1700(ToolsPanel panel, ActionEvent event)
    {
        // Clearing the unlimited box re-enables the field. Ticking it disables the field, and
        // saveSettings then does not read the field's value.
        panel.setModified(true);
        panel.vmReplicationField.setEnabled(!panel.vmReplicationUnlimitedCheckBox.isSelected());
    }

    static void access$1800(ToolsPanel panel, ActionEvent event)
    {
        // Same behaviour for the count field and vmCountUnlimitedCheckBox.
        panel.setModified(true);
        panel.vmReplicationCountField.setEnabled(!panel.vmCountUnlimitedCheckBox.isSelected());
    }

}
