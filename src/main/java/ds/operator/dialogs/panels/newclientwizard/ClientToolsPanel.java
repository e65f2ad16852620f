/*
 * Builds a new-client wizard page with tool check boxes and limit fields, shows only the controls
 * whose bits are set in the availableTools mask, and writes the user's choices into a
 * SensorRecord. The constructor lays out three nested GridBag panels, then sets visibility and the
 * starting enabled state. The static access$ handlers keep the replication fields, their unlimited
 * boxes and enableVmrCheckBox in step. saveTo first calls validatePage, which checks sizes against
 * capacities fetched through the MessageHandler unless DSOperator reports unlimited capacity. It
 * then copies visible field values into the record, packs a flag word into its payload and passes
 * the record to DSOperator.setNewClient.
 */
package ds.operator.dialogs.panels.newclientwizard;

import wire.api.LocalOnlyCapacity;
import wire.api.SensorRecord;
import wire.api.VdrCapacity;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.DefaultWizardPage;
import ds.util.windows.CloseHandlers;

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

public final class ClientToolsPanel extends DefaultWizardPage
{
  /**
   * Created with the panel; cleanup is the only place in this class that touches it, by calling
   * release.
   */
  private final CloseHandlers windowHelper = new CloseHandlers();
  /**
   * Set at the end of the constructor and used only by validatePage, both for the
   * unlimited-capacity check and to send the two capacity requests.
   */
  private MessageHandler api;
  private JCheckBox blmCheckBox;
  private JCheckBox cyberScanCheckBox;
  private JCheckBox discTapeCheckBox;
  private JCheckBox mlrCheckBox;
  private JCheckBox localStorageCheckBox;
  private JCheckBox noCommonFilesCheckBox;
  private JCheckBox snapManagerCheckBox;
  /**
   * These replication controls, unlike the private fields, are read and changed by the static
   * access$ handlers as well as by saveTo and validatePage, so their visible and enabled states
   * must stay consistent with one another.
   */
  JCheckBox enableVmrCheckBox;
  JCheckBox replicationCountUnlimitedBox;
  JCheckBox replicationUnlimitedBox;
  /**
   * Holds ComboItem entries whose long value saveTo narrows to int and stores as the record's
   * sequence; the constructor selects the entry with value 1.
   */
  private JComboBox localOnlyCombo;
  private JPanel spacerPanel;
  private JPanel fillerPanel;
  private JSeparator nativeSeparator;
  private JSeparator topSeparator;
  private JSeparator storageSeparator;
  private JSeparator replicationSeparator;
  private JLabel cpuSocketCountLabel;
  private JLabel localGbLabel;
  private JLabel localOnlyLabel;
  private JLabel machineCountLabel;
  private JLabel mailboxCountLabel;
  private JLabel nativeLabel;
  private JLabel nativeGbLabel;
  private JLabel localVdrLabel;
  private JLabel remoteVdrLabel;
  private JLabel vmReplicationLabel;
  private JLabel replicationGbLabel;
  private JLabel replicationCountLabel;
  private JPanel toolsPanel;
  private JPanel settingsPanel;
  private JPanel snapPanel;
  private JPanel mainPanel;
  /**
   * Every spinner is read as model.getDoubleValue() and truncated toward zero to a long before
   * use, so fractional input is dropped (12.9 becomes 12, 0.4 becomes 0).
   */
  private NumberSpinner cpuSocketField;
  private NumberSpinner localStorageField;
  private NumberSpinner machineCountField;
  private NumberSpinner mailboxCountField;
  private NumberSpinner nativeField;
  private NumberSpinner localVdrField;
  private NumberSpinner remoteVdrField;
  NumberSpinner replicationField;
  NumberSpinner replicationCountField;

  /**
   * Creates every component first, then lays them out, then fills the combo, and only at the end
   * applies availableTools. Visibility has to be set after layout because saveTo and validatePage
   * later decide which fields to read from isVisible() alone.
   */
  public ClientToolsPanel(MessageHandler api, long availableTools)
  {
    this.mainPanel = new JPanel();
    this.toolsPanel = new JPanel();
    this.mlrCheckBox = new JCheckBox();
    this.localStorageCheckBox = new JCheckBox();
    this.discTapeCheckBox = new JCheckBox();
    this.cyberScanCheckBox = new JCheckBox();
    this.snapPanel = new JPanel();
    this.snapManagerCheckBox = new JCheckBox();
    this.noCommonFilesCheckBox = new JCheckBox();
    this.blmCheckBox = new JCheckBox();
    this.enableVmrCheckBox = new JCheckBox();
    this.settingsPanel = new JPanel();
    this.topSeparator = new JSeparator();
    this.localOnlyLabel = new JLabel();
    this.localOnlyCombo = new JComboBox();
    this.localStorageField = new NumberSpinner();
    this.localGbLabel = new JLabel();
    this.storageSeparator = new JSeparator();
    this.localVdrLabel = new JLabel();
    this.localVdrField = new NumberSpinner();
    this.remoteVdrLabel = new JLabel();
    this.remoteVdrField = new NumberSpinner();
    this.replicationSeparator = new JSeparator();
    this.vmReplicationLabel = new JLabel();
    this.replicationField = new NumberSpinner();
    this.replicationGbLabel = new JLabel();
    this.replicationCountLabel = new JLabel();
    this.replicationCountField = new NumberSpinner();
    this.nativeSeparator = new JSeparator();
    this.nativeLabel = new JLabel();
    this.nativeField = new NumberSpinner();
    this.nativeGbLabel = new JLabel();
    this.machineCountLabel = new JLabel();
    this.machineCountField = new NumberSpinner();
    this.cpuSocketCountLabel = new JLabel();
    this.cpuSocketField = new NumberSpinner();
    this.mailboxCountLabel = new JLabel();
    this.mailboxCountField = new NumberSpinner();
    this.fillerPanel = new JPanel();
    this.replicationUnlimitedBox = new JCheckBox();
    this.replicationCountUnlimitedBox = new JCheckBox();
    this.spacerPanel = new JPanel();
    // Layout tree: mainPanel holds toolsPanel at column 0 and snapPanel at column 1 of row 0,
    // settingsPanel across both columns in row 1, and spacerPanel in row 2; mainPanel itself is
    // the page's only child.
    setLayout(new GridBagLayout());
    this.mainPanel.setBorder(BorderFactory.createTitledBorder(""));
    this.mainPanel.setLayout(new GridBagLayout());
    this.toolsPanel.setLayout(new GridBagLayout());
    // Most captions come from this bundle, while the snap manager caption, the combo items, the
    // title and all error texts go through Messages.getString or Messages.format instead.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    this.mlrCheckBox.setText(bundle.getString("editclient.tools.mlr"));
    // Each check box gets a fresh constraints object so that no gridy, anchor or insets value
    // carries over from the previous component; the four tool boxes fill rows 0 to 3 of column 0.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.toolsPanel.add(this.mlrCheckBox, constraints);
    this.localStorageCheckBox.setText(bundle.getString("editclient.tools.localstorage"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.toolsPanel.add(this.localStorageCheckBox, constraints);
    this.discTapeCheckBox.setText(bundle.getString("editclient.tools.disctape"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.toolsPanel.add(this.discTapeCheckBox, constraints);
    this.cyberScanCheckBox.setText(bundle.getString("editclient.tools.cyberscan"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.toolsPanel.add(this.cyberScanCheckBox, constraints);
    // Both top panels get weight 1.0 in each direction and fill BOTH, so they split spare width
    // evenly and grow with the page.
    GridBagConstraints panelConstraints = new GridBagConstraints();
    panelConstraints.gridx = 0;
    panelConstraints.gridy = 0;
    panelConstraints.fill = GridBagConstraints.BOTH;
    panelConstraints.anchor = GridBagConstraints.WEST;
    panelConstraints.weightx = 1.0D;
    panelConstraints.weighty = 1.0D;
    panelConstraints.insets = new Insets(2, 5, 2, 5);
    this.mainPanel.add(this.toolsPanel, panelConstraints);
    this.snapPanel.setLayout(new GridBagLayout());
    this.snapManagerCheckBox.setText(Messages.getString("editclient.tools.snapmanager"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.snapPanel.add(this.snapManagerCheckBox, constraints);
    this.noCommonFilesCheckBox.setText(bundle.getString("editclient.tools.nocommonfiles"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.snapPanel.add(this.noCommonFilesCheckBox, constraints);
    this.blmCheckBox.setText(bundle.getString("editclient.tools.blm"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.snapPanel.add(this.blmCheckBox, constraints);
    this.enableVmrCheckBox.setText(bundle.getString("editclient.tools.enable_vmr"));
    // The replication check box sits in snapPanel even though the fields it governs are in
    // settingsPanel, so its visibility is set separately at the end of the constructor.
    this.enableVmrCheckBox.addActionListener(new AClosure(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 5, 2, 5);
    this.snapPanel.add(this.enableVmrCheckBox, constraints);
    panelConstraints = new GridBagConstraints();
    panelConstraints.gridx = 1;
    panelConstraints.gridy = 0;
    panelConstraints.fill = GridBagConstraints.BOTH;
    panelConstraints.anchor = GridBagConstraints.WEST;
    panelConstraints.weightx = 1.0D;
    panelConstraints.weighty = 1.0D;
    panelConstraints.insets = new Insets(2, 5, 2, 5);
    this.mainPanel.add(this.snapPanel, panelConstraints);
    this.settingsPanel.setLayout(new GridBagLayout());
    // settingsPanel uses rows 0 to 13. Full-width separators spanning five columns sit at rows 0,
    // 2, 5 and 8. The value rows place a label in column 0, an input in columns 1 to 2 and a GB
    // label in column 3.
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.topSeparator, constraints);
    this.localOnlyLabel.setLabelFor(this.localOnlyCombo);
    this.localOnlyLabel.setText(bundle.getString("editclient.tools.localonly"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.localOnlyLabel, constraints);
    // Minimum and preferred sizes are both fixed at 170 by 27, so the combo keeps its width when
    // the panel shrinks.
    this.localOnlyCombo.setMinimumSize(new Dimension(170, 27));
    this.localOnlyCombo.setPreferredSize(new Dimension(170, 27));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.localOnlyCombo, constraints);
    // The local-only field sits in column 2 only, beside the combo in column 1, unlike the VDR
    // fields below, which span columns 1 and 2.
    this.localStorageField.setColumns(8);
    this.localStorageField.setMinimumSize(new Dimension(90, 27));
    this.localStorageField.setIntegerDigits(10);
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.localStorageField, constraints);
    this.localGbLabel.setText(bundle.getString("common.gb"));
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 1;
    constraints.insets = new Insets(0, 3, 0, 0);
    this.settingsPanel.add(this.localGbLabel, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.storageSeparator, constraints);
    this.localVdrLabel.setText(bundle.getString("editclient.tools.vdrlocal"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.localVdrLabel, constraints);
    this.localVdrField.setColumns(8);
    this.localVdrField.setMinimumSize(new Dimension(110, 27));
    this.localVdrField.setIntegerDigits(10);
    this.localVdrField.addActionListener(new AClosure3(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.localVdrField, constraints);
    this.remoteVdrLabel.setText(bundle.getString("editclient.tools.vdrremote"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 4;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.remoteVdrLabel, constraints);
    this.remoteVdrField.setColumns(8);
    this.remoteVdrField.setMinimumSize(new Dimension(110, 27));
    this.remoteVdrField.setIntegerDigits(10);
    this.remoteVdrField.addActionListener(new AClosure4(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 4;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.remoteVdrField, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 5;
    constraints.gridwidth = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.replicationSeparator, constraints);
    // Row 6 is filled in two places: label, field (column 2) and GB label here, and
    // replicationUnlimitedBox in column 1 further down.
    this.vmReplicationLabel.setLabelFor(this.replicationField);
    this.vmReplicationLabel.setText(bundle.getString("editclient.tools.vmreplication"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 6;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.vmReplicationLabel, constraints);
    this.replicationField.setColumns(8);
    this.replicationField.setMinimumSize(new Dimension(110, 27));
    this.replicationField.setIntegerDigits(10);
    this.replicationField.addActionListener(new AClosure5(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 6;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.replicationField, constraints);
    this.replicationGbLabel.setText(bundle.getString("common.gb"));
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 6;
    constraints.insets = new Insets(0, 3, 0, 0);
    this.settingsPanel.add(this.replicationGbLabel, constraints);
    this.replicationCountLabel.setLabelFor(this.replicationCountField);
    this.replicationCountLabel.setText(bundle.getString("editclient.tools.vmreplication_count"));
    // The count labels are pinned to 220 by 16 through minimum, preferred and maximum size, so
    // column 0 is at least that wide whenever any of them is visible.
    this.replicationCountLabel.setMaximumSize(new Dimension(220, 16));
    this.replicationCountLabel.setMinimumSize(new Dimension(220, 16));
    this.replicationCountLabel.setPreferredSize(new Dimension(220, 16));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 7;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.replicationCountLabel, constraints);
    this.replicationCountField.setColumns(8);
    // The count fields are capped at 9999999; the size fields get no maximum here.
    this.replicationCountField.setMaximum(9999999.0D);
    this.replicationCountField.setMinimumSize(new Dimension(110, 27));
    this.replicationCountField.setIntegerDigits(10);
    this.replicationCountField.addActionListener(new AClosure6(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 7;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.replicationCountField, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 8;
    constraints.gridwidth = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.nativeSeparator, constraints);
    this.nativeLabel.setLabelFor(this.nativeField);
    this.nativeLabel.setText(bundle.getString("editclient.tools.native"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 9;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.nativeLabel, constraints);
    this.nativeField.setColumns(8);
    this.nativeField.setMinimumSize(new Dimension(110, 27));
    this.nativeField.setIntegerDigits(10);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 9;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.nativeField, constraints);
    this.nativeGbLabel.setText(bundle.getString("common.gb"));
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 9;
    constraints.insets = new Insets(0, 3, 0, 0);
    this.settingsPanel.add(this.nativeGbLabel, constraints);
    this.machineCountLabel.setLabelFor(this.machineCountField);
    this.machineCountLabel.setText(bundle.getString("editclient.tools.machine_count"));
    this.machineCountLabel.setMaximumSize(new Dimension(220, 16));
    this.machineCountLabel.setMinimumSize(new Dimension(220, 16));
    this.machineCountLabel.setPreferredSize(new Dimension(220, 16));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 10;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.machineCountLabel, constraints);
    this.machineCountField.setColumns(8);
    this.machineCountField.setMaximum(9999999.0D);
    this.machineCountField.setMinimumSize(new Dimension(110, 27));
    this.machineCountField.setIntegerDigits(10);
    this.machineCountField.addActionListener(new AClosure7(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 10;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.machineCountField, constraints);
    this.cpuSocketCountLabel.setLabelFor(this.cpuSocketField);
    this.cpuSocketCountLabel.setText(bundle.getString("editclient.tools.cpu_socket_count"));
    this.cpuSocketCountLabel.setMaximumSize(new Dimension(220, 16));
    this.cpuSocketCountLabel.setMinimumSize(new Dimension(220, 16));
    this.cpuSocketCountLabel.setPreferredSize(new Dimension(220, 16));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 11;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.cpuSocketCountLabel, constraints);
    this.cpuSocketField.setColumns(8);
    this.cpuSocketField.setMaximum(9999999.0D);
    this.cpuSocketField.setMinimumSize(new Dimension(110, 27));
    this.cpuSocketField.setIntegerDigits(10);
    this.cpuSocketField.addActionListener(new AClosure8(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 11;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.cpuSocketField, constraints);
    this.mailboxCountLabel.setLabelFor(this.mailboxCountField);
    this.mailboxCountLabel.setText(bundle.getString("editclient.tools.mailbox_count"));
    this.mailboxCountLabel.setMaximumSize(new Dimension(220, 16));
    this.mailboxCountLabel.setMinimumSize(new Dimension(220, 16));
    this.mailboxCountLabel.setPreferredSize(new Dimension(220, 16));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 12;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.mailboxCountLabel, constraints);
    this.mailboxCountField.setColumns(8);
    this.mailboxCountField.setMaximum(9999999.0D);
    this.mailboxCountField.setMinimumSize(new Dimension(110, 27));
    this.mailboxCountField.setIntegerDigits(10);
    this.mailboxCountField.addActionListener(new AClosure9(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 12;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 0);
    this.settingsPanel.add(this.mailboxCountField, constraints);
    // The filler in row 13 has weight 1.0 in both directions but no fill, so it takes up spare
    // height below the last row instead of letting the rows spread apart.
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 13;
    constraints.gridwidth = 5;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    this.settingsPanel.add(this.fillerPanel, constraints);
    // Added after the filler, yet GridBagLayout positions by gridx and gridy, so this box still
    // appears in row 6 column 1, to the left of replicationField; the count box below lands in row
    // 7 the same way.
    this.replicationUnlimitedBox.setText(bundle.getString("editclient.tools.vmr_unlimited"));
    this.replicationUnlimitedBox.addActionListener(new AClosure10(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 6;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.replicationUnlimitedBox, constraints);
    this.replicationCountUnlimitedBox.setText(bundle.getString("editclient.tools.vmr_unlimited"));
    this.replicationCountUnlimitedBox.addActionListener(new AClosure2(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 7;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(2, 0, 2, 5);
    this.settingsPanel.add(this.replicationCountUnlimitedBox, constraints);
    // settingsPanel and spacerPanel get weighty 2.0 against 1.0 for the top row, so extra height
    // goes mostly to the lower half.
    panelConstraints = new GridBagConstraints();
    panelConstraints.gridx = 0;
    panelConstraints.gridy = 1;
    panelConstraints.gridwidth = 2;
    panelConstraints.fill = GridBagConstraints.BOTH;
    panelConstraints.anchor = GridBagConstraints.WEST;
    panelConstraints.weightx = 1.0D;
    panelConstraints.weighty = 2.0D;
    panelConstraints.insets = new Insets(2, 5, 2, 5);
    this.mainPanel.add(this.settingsPanel, panelConstraints);
    panelConstraints = new GridBagConstraints();
    panelConstraints.gridx = 0;
    panelConstraints.gridy = 2;
    panelConstraints.gridwidth = 2;
    panelConstraints.weightx = 1.0D;
    panelConstraints.weighty = 2.0D;
    this.mainPanel.add(this.spacerPanel, panelConstraints);
    // No gridx or gridy is set, so mainPanel takes the RELATIVE defaults. Anchored NORTH with
    // horizontal fill, it stays at the top and stretches sideways.
    panelConstraints = new GridBagConstraints();
    panelConstraints.fill = GridBagConstraints.HORIZONTAL;
    panelConstraints.anchor = GridBagConstraints.NORTH;
    panelConstraints.weightx = 1.0D;
    panelConstraints.weighty = 1.0D;
    panelConstraints.insets = new Insets(2, 5, 2, 5);
    add(this.mainPanel, panelConstraints);
    this.api = api;
    // Combo values are the size types 0, 1 and 2 that saveTo copies into the record's sequence (the size type).
    this.localOnlyCombo.removeAllItems();
    this.localOnlyCombo.addItem(new ComboItem(Messages.getString("common.protectedsize"), 0L));
    this.localOnlyCombo.addItem(new ComboItem(Messages.getString("common.storedsize"), 1L));
    this.localOnlyCombo.addItem(new ComboItem(Messages.getString("common.nativesize"), 2L));
    // Scans for the item whose value is 1 and selects the first match. If none matched, the combo
    // would keep the first item added, which JComboBox selects automatically.
    for (int i = 0; i < this.localOnlyCombo.getItemCount(); i++)
    {
      ComboItem item;
      if ((item = (ComboItem)this.localOnlyCombo.getItemAt(i)).value == 1L)
      {
        this.localOnlyCombo.setSelectedIndex(i);
        break;
      }
    }
    // Each bit of availableTools enables a tool check box or shows a limit field
    this.localStorageCheckBox.setEnabled((availableTools >> 8 & 1L) != 0L);
    this.mlrCheckBox.setEnabled((availableTools >> 7 & 1L) != 0L);
    this.discTapeCheckBox.setEnabled((availableTools >> 10 & 1L) != 0L);
    this.snapManagerCheckBox.setEnabled((availableTools >> 21 & 1L) != 0L);
    this.noCommonFilesCheckBox.setEnabled((availableTools >> 12 & 1L) != 0L);
    this.blmCheckBox.setEnabled((availableTools >> 13 & 1L) != 0L);
    this.cyberScanCheckBox.setEnabled((availableTools >> 26 & 1L) != 0L);
    boolean hasLocalOnly = (availableTools >> 16 & 1L) != 0L;
    boolean hasLocalVdr = (availableTools >> 17 & 1L) != 0L;
    boolean hasRemoteVdr = (availableTools >> 18 & 1L) != 0L;
    boolean hasReplication = (availableTools >> 24 & 1L) != 0L;
    boolean hasReplicationCount = (availableTools >> 25 & 1L) != 0L;
    boolean hasNative = (availableTools >> 27 & 1L) != 0L;
    boolean hasMachineCount = (availableTools >> 28 & 1L) != 0L;
    boolean hasCpuSocketCount = (availableTools >> 29 & 1L) != 0L;
    boolean hasMailboxCount = (availableTools >> 30 & 1L) != 0L;
    // settingsPanel shows if any one of the nine limit bits is set; the non-short-circuit | still
    // yields the plain OR of all nine.
    this.settingsPanel.setVisible(hasLocalOnly | hasLocalVdr | hasRemoteVdr | hasReplication | hasReplicationCount | hasNative | hasMachineCount | hasCpuSocketCount | hasMailboxCount);
    this.localOnlyLabel.setVisible(hasLocalOnly);
    this.localOnlyCombo.setVisible(hasLocalOnly);
    this.localStorageField.setVisible(hasLocalOnly);
    this.localGbLabel.setVisible(hasLocalOnly);
    // The storage separator appears only when at least one VDR row is shown.
    this.storageSeparator.setVisible(hasLocalVdr | hasRemoteVdr);
    this.localVdrLabel.setVisible(hasLocalVdr);
    this.localVdrField.setVisible(hasLocalVdr);
    this.remoteVdrLabel.setVisible(hasRemoteVdr);
    this.remoteVdrField.setVisible(hasRemoteVdr);
    // isVisible reports the component's own flag, not whether its ancestors are showing. That is
    // why the following lines can read back flags set just above before the page is displayed.
    this.enableVmrCheckBox.setVisible(hasReplication || hasReplicationCount);
    this.replicationSeparator.setVisible(this.enableVmrCheckBox.isVisible());
    this.vmReplicationLabel.setVisible(hasReplication);
    this.replicationField.setVisible(hasReplication);
    this.replicationGbLabel.setVisible(hasReplication);
    // A new JCheckBox starts unselected, so right after construction the replication fields and
    // both unlimited boxes are always disabled, whatever the mask says.
    this.replicationField.setEnabled(this.enableVmrCheckBox.isSelected() && this.replicationField.isVisible());
    this.replicationUnlimitedBox.setVisible(hasReplication);
    this.replicationUnlimitedBox.setEnabled(this.enableVmrCheckBox.isSelected() && this.replicationUnlimitedBox.isVisible());
    this.replicationCountLabel.setVisible(hasReplicationCount);
    this.replicationCountField.setVisible(hasReplicationCount);
    this.replicationCountField.setEnabled(this.enableVmrCheckBox.isSelected() && this.replicationCountField.isVisible());
    this.replicationCountUnlimitedBox.setVisible(hasReplicationCount);
    this.replicationCountUnlimitedBox.setEnabled(this.enableVmrCheckBox.isSelected() && this.replicationCountUnlimitedBox.isVisible());
    // The native separator heads the last group and shows when any of its four rows does.
    this.nativeSeparator.setVisible(hasNative | hasMachineCount | hasCpuSocketCount | hasMailboxCount);
    this.nativeLabel.setVisible(hasNative);
    this.nativeField.setVisible(hasNative);
    this.nativeGbLabel.setVisible(hasNative);
    this.machineCountLabel.setVisible(hasMachineCount);
    this.machineCountField.setVisible(hasMachineCount);
    this.cpuSocketCountLabel.setVisible(hasCpuSocketCount);
    this.cpuSocketField.setVisible(hasCpuSocketCount);
    this.mailboxCountLabel.setVisible(hasMailboxCount);
    this.mailboxCountField.setVisible(hasMailboxCount);
  }

  /**
   * Called by the wizard framework when the page is discarded.
   */
  @Override
  public final void cleanup()
  {
    this.windowHelper.release();
  }

  /**
   * Returns a fixed help topic constant for this page.
   */
  @Override
  public final String getHelpTopic()
  {
    return HelpTopics.NEW_CLIENT_TOOLS;
  }

  /**
   * Page title read from Messages on each call.
   */
  @Override
  public final String getTitle()
  {
    return Messages.getString("newclient.tools.title");
  }

  /**
   * Returns true only when validation passed, no replication error dialog fired and no exception
   * occurred. Only on that path is the filled record handed to DSOperator.setNewClient. Fields of
   * info belonging to hidden rows are left as the caller set them.
   */
  public final boolean saveTo(SensorRecord info)
  {
    try
    {
      // Validation runs first and may send capacity requests, so a false return here means an
      // error dialog has already been shown.
      if (!validatePage())
        return false;
      // Each tool adds the same bit it was read from in availableTools: 256 is bit 8, 128 bit 7,
      // 1024 bit 10, 2097152 bit 21, 4096 bit 12, 8192 bit 13 and 67108864 bit 26. A box counts
      // only when it is both selected and enabled, so a tool the mask withheld never contributes.
      long flags = 0L;
      if (this.localStorageCheckBox.isSelected() && this.localStorageCheckBox.isEnabled())
        flags = 256L;
      if (this.mlrCheckBox.isSelected() && this.mlrCheckBox.isEnabled())
        flags += 128L;
      if (this.discTapeCheckBox.isSelected() && this.discTapeCheckBox.isEnabled())
        flags += 1024L;
      if (this.snapManagerCheckBox.isSelected() && this.snapManagerCheckBox.isEnabled())
        flags += 2097152L;
      if (this.noCommonFilesCheckBox.isSelected() && this.noCommonFilesCheckBox.isEnabled())
        flags += 4096L;
      if (this.blmCheckBox.isSelected() && this.blmCheckBox.isEnabled())
        flags += 8192L;
      if (this.cyberScanCheckBox.isSelected() && this.cyberScanCheckBox.isEnabled())
        flags += 67108864L;
      // Defaults used when the local-only row is hidden: size 0 and sequence 1, the same value the
      // combo starts on.
      info.temperature = 0.0D;
      info.sequence = 1L;
      if (this.localStorageField.isVisible())
      {
        // The spinner value is truncated to a long. Bit 16 (65536) is set only for a positive
        // size, so 0 stores the size without claiming the feature.
        info.temperature = new Double(this.localStorageField.model.getDoubleValue()).longValue();
        // The selected item's long value is narrowed to int before it is stored as the sequence.
        info.sequence = new Long(((ComboItem)this.localOnlyCombo.getSelectedItem()).value).intValue();
        if (info.temperature > 0.0D)
          flags += 65536L;
      }
      // Local VDR goes to voltage with bit 17, remote VDR to current with bit 18. Each bit is
      // added only for a value above zero; a hidden field leaves the record field untouched.
      if (this.localVdrField.isVisible())
      {
        info.voltage = new Double(this.localVdrField.model.getDoubleValue()).longValue();
        if (info.voltage > 0L)
          flags += 131072L;
      }
      if (this.remoteVdrField.isVisible())
      {
        info.current = new Double(this.remoteVdrField.model.getDoubleValue()).longValue();
        if (info.current > 0L)
          flags += 262144L;
      }
      // Replication bits are considered only when the enable box is both visible and ticked. An
      // unticked box leaves latitude, counter and bits 24 to 25 unset, even if values remain in
      // the fields.
      if (this.enableVmrCheckBox.isVisible() && this.enableVmrCheckBox.isSelected())
      {
        if (this.replicationField.isVisible())
        {
          if (!this.replicationUnlimitedBox.isSelected())
          {
            info.latitude = new Double(this.replicationField.model.getDoubleValue()).longValue();
            // validatePage returns early when DSOperator reports unlimited capacity and never
            // reaches its replication checks, so this check is what rejects a zero size on that
            // path. Example: entering 0.6 truncates to 0 and aborts the save.
            if (info.latitude == 0.0D)
            {
              ErrorDialogs.showError(this, Messages.format("editclient.tools.vmr_message", this.vmReplicationLabel.getText(), this.replicationUnlimitedBox.getText()));
              return false;
            }
          }
          else
          {
            // With "unlimited" ticked the field is forced to 0. In that case info.latitude
            // is not assigned here, yet bit 24 is still set.
            this.replicationField.setValue(0.0D);
          }
          // Reached for either a nonzero size or the unlimited case, so bit 24 means the
          // replication row was accepted, not that a size was stored.
          flags += 16777216L;
        }
        // The count row follows the same rule: counter gets the truncated value and bit 25 is
        // added whether the count is nonzero or unlimited.
        if (this.replicationCountField.isVisible())
        {
          if (!this.replicationCountUnlimitedBox.isSelected())
          {
            info.counter = new Double(this.replicationCountField.model.getDoubleValue()).longValue();
            if (info.counter == 0L)
            {
              // The message names both the row's label and the unlimited box's caption, so the
              // user is told which row is empty and which box to tick instead.
              ErrorDialogs.showError(this, Messages.format("editclient.tools.vmr_message", this.replicationCountLabel.getText(), this.replicationCountUnlimitedBox.getText()));
              return false;
            }
          }
          else
          {
            this.replicationCountField.setValue(0.0D);
          }
          flags += 33554432L;
        }
      }
      // Native size goes to longitude with bit 27, machine count to uptime with bit 28, CPU
      // sockets to sampleA with bit 29 and mailboxes to sampleB with bit 30, each only for a
      // positive value.
      if (this.nativeField.isVisible())
      {
        info.longitude = new Double(this.nativeField.model.getDoubleValue()).longValue();
        if (info.longitude > 0.0D)
          flags += 134217728L;
      }
      if (this.machineCountField.isVisible())
      {
        info.uptime = new Double(this.machineCountField.model.getDoubleValue()).longValue();
        if (info.uptime > 0L)
          flags += 268435456L;
      }
      if (this.cpuSocketField.isVisible())
      {
        info.sampleA = new Double(this.cpuSocketField.model.getDoubleValue()).longValue();
        if (info.sampleA > 0L)
          flags += 536870912L;
      }
      if (this.mailboxCountField.isVisible())
      {
        info.sampleB = new Double(this.mailboxCountField.model.getDoubleValue()).longValue();
        if (info.sampleB > 0L)
          flags += 1073741824L;
      }
      // The flags are stored little-endian in the first four bytes
      info.payloadBytes = new byte[6];
      info.payloadBytes[0] = (byte)(int)(flags & 0xFFL);
      info.payloadBytes[1] = (byte)(int)(flags >> 8 & 0xFFL);
      info.payloadBytes[2] = (byte)(int)(flags >> 16 & 0xFFL);
      info.payloadBytes[3] = (byte)(int)(flags >> 24 & 0xFFL);
      // Hand-off happens only after every field and the payload have been filled, so the receiver
      // never sees a half-built record from this path.
      DSOperator.setNewClient(info);
      return true;
    }
    catch (Exception e)
    {
      ExceptionHandler.handle(e);
      return false;
    }
  }

  /**
   * Reads each size only from a visible field, so a hidden row counts as 0 and skips its capacity
   * check. It then checks local-only capacity, then VDR capacity, then the replication rows, and
   * stops at the first failure after showing a dialog.
   */
  @Override
  public final boolean validatePage()
  {
    try
    {
      long localOnlySize = 0L;
      long localVdrSize = 0L;
      long remoteVdrSize = 0L;
      // The sizes are read before the unlimited check, but nothing else reads them when that check
      // returns true.
      if (this.localStorageField.isVisible())
        localOnlySize = (long)this.localStorageField.model.getDoubleValue();
      if (this.localVdrField.isVisible())
        localVdrSize = (long)this.localVdrField.model.getDoubleValue();
      if (this.remoteVdrField.isVisible())
        remoteVdrSize = (long)this.remoteVdrField.model.getDoubleValue();
      // With unlimited capacity no request is sent and the replication checks below are skipped as
      // well; saveTo's own replication check then applies.
      if (DSOperator.hasUnlimitedCapacity(this.api))
        return true;
      LocalOnlyCapacity localOnlyCapacity = new LocalOnlyCapacity();
      // The request object is sent and the code reads used and capacity from that same object
      // afterwards, so its fields must not be read before this call.
      this.api.sendAndRemove(localOnlyCapacity, LocalOnlyCapacity.REQUEST_ID);
      if (ErrorDialogs.hasError(localOnlyCapacity))
      {
        ErrorDialogs.showResponseError(this, localOnlyCapacity);
        return false;
      }
      // Example: capacity 100, used 80, size 30 gives 110 > 100 and fails with the "left amount"
      // message showing 20. With used at 100 or more, the "reached" message is used instead. A
      // size of 0 always passes.
      if (localOnlySize > 0L && localOnlySize + localOnlyCapacity.used > localOnlyCapacity.capacity)
      {
        String message;
        if (localOnlyCapacity.used >= localOnlyCapacity.capacity)
          message = Messages.getString("localonly.capacity.reached");
        else
          message = Messages.format("localonly.capacity.left.amount", String.valueOf(localOnlyCapacity.capacity - localOnlyCapacity.used));
        ErrorDialogs.showError(this, message + " " + Messages.format("localonly.capacity.assigned.too.many", String.valueOf(localOnlySize)));
        // Moves focus to the rejected field so the user can correct the value directly.
        DSUtils.focusComponent(this.localStorageField);
        return false;
      }
      // The VDR request is sent only once the local-only check has passed, so a local-only failure
      // costs one round trip.
      VdrCapacity vdrCapacity = new VdrCapacity();
      this.api.sendAndRemove(vdrCapacity, VdrCapacity.REQUEST_ID);
      if (ErrorDialogs.hasError(vdrCapacity))
      {
        ErrorDialogs.showResponseError(this, vdrCapacity);
        return false;
      }
      // Same rule as above, using the local pair of counters: for instance localCapacity 50,
      // localUsed 45 and size 10 reports 5 left.
      if (localVdrSize > 0L && localVdrSize + vdrCapacity.localUsed > vdrCapacity.localCapacity)
      {
        String message;
        if (vdrCapacity.localUsed >= vdrCapacity.localCapacity)
          message = Messages.getString("localvdr.capacity.reached");
        else
          message = Messages.format("localvdr.capacity.left.amount", String.valueOf(vdrCapacity.localCapacity - vdrCapacity.localUsed));
        ErrorDialogs.showError(this, message + " " + Messages.format("localvdr.capacity.assigned.too.many", String.valueOf(localVdrSize)));
        DSUtils.focusComponent(this.localVdrField);
        return false;
      }
      // The remote VDR size is checked against remoteUsed and remoteCapacity from the same
      // response object, without a further request.
      if (remoteVdrSize > 0L && remoteVdrSize + vdrCapacity.remoteUsed > vdrCapacity.remoteCapacity)
      {
        String message;
        if (vdrCapacity.remoteUsed >= vdrCapacity.remoteCapacity)
          message = Messages.getString("remotevdr.capacity.reached");
        else
          message = Messages.format("remotevdr.capacity.left.amount", String.valueOf(vdrCapacity.remoteCapacity - vdrCapacity.remoteUsed));
        ErrorDialogs.showError(this, message + " " + Messages.format("remotevdr.capacity.assigned.too.many", String.valueOf(remoteVdrSize)));
        DSUtils.focusComponent(this.remoteVdrField);
        return false;
      }
      // With replication absent or unticked, the page is valid once capacities pass.
      if (!this.enableVmrCheckBox.isVisible() || !this.enableVmrCheckBox.isSelected())
        return true;
      if (this.replicationField.isVisible())
      {
        if (!this.replicationUnlimitedBox.isSelected())
        {
          // The value is truncated to a long before the zero test, so any entry below 1 counts as
          // empty.
          double replicationSize = new Double(this.replicationField.model.getDoubleValue()).longValue();
          if (replicationSize == 0.0D)
          {
            ErrorDialogs.showError(this, Messages.format("editclient.tools.vmr_message", this.vmReplicationLabel.getText(), this.replicationUnlimitedBox.getText()));
            DSUtils.focusComponent(this.replicationField);
            return false;
          }
        }
        else
        {
          // Forcing the field to 0 here means a later saveTo sees the same zero value for the
          // unlimited case.
          this.replicationField.setValue(0.0D);
        }
      }
      // A hidden count row ends validation as valid.
      if (!this.replicationCountField.isVisible())
        return true;
      if (this.replicationCountUnlimitedBox.isSelected())
      {
        this.replicationCountField.setValue(0.0D);
        return true;
      }
      double replicationCount = new Double(this.replicationCountField.model.getDoubleValue()).longValue();
      // Any nonzero truncated count is accepted here; only exactly zero without the unlimited box
      // is rejected.
      if (replicationCount != 0.0D)
        return true;
      ErrorDialogs.showError(this, Messages.format("editclient.tools.vmr_message", this.replicationCountLabel.getText(), this.replicationCountUnlimitedBox.getText()));
      DSUtils.focusComponent(this.replicationCountField);
      return false;
    }
    catch (Exception e)
    {
      ExceptionHandler.handle(e);
      return false;
    }
  }

  /**
   * Re-syncs the replication controls with enableVmrCheckBox: both unlimited boxes follow it
   * directly, and each field is enabled only when it is ticked and the row's unlimited box is not.
   * Example: enable ticked and replicationUnlimitedBox ticked leaves replicationField disabled but
   * replicationCountField enabled.
   */
  static void access$000(ClientToolsPanel panel, ActionEvent event)
  {
    panel.replicationUnlimitedBox.setEnabled(panel.enableVmrCheckBox.isSelected());
    panel.replicationCountUnlimitedBox.setEnabled(panel.enableVmrCheckBox.isSelected());
    panel.replicationField.setEnabled(panel.enableVmrCheckBox.isSelected() && !panel.replicationUnlimitedBox.isSelected());
    panel.replicationCountField.setEnabled(panel.enableVmrCheckBox.isSelected() && !panel.replicationCountUnlimitedBox.isSelected());
  }

  static void access$100(ClientToolsPanel panel, ActionEvent event)
  {
  }

  static void access$200(ClientToolsPanel panel, ActionEvent event)
  {
  }

  /**
   * When replication is enabled, derives the unlimited box from replicationField: a truncated
   * value of 0 ticks the box and disables the field, any other value unticks it and keeps the
   * field editable. When replication is off nothing changes.
   */
  static void access$300(ClientToolsPanel panel, ActionEvent event)
  {
    if (panel.enableVmrCheckBox.isSelected())
    {
      double replicationSize = new Double(panel.replicationField.model.getDoubleValue()).longValue();
      panel.replicationUnlimitedBox.setSelected(replicationSize == 0.0D);
      panel.replicationField.setEnabled(replicationSize != 0.0D);
    }
  }

  /**
   * Same rule for the count row: a count of 0 ticks replicationCountUnlimitedBox and disables the
   * field, and a nonzero count does the reverse.
   */
  static void access$400(ClientToolsPanel panel, ActionEvent event)
  {
    if (panel.enableVmrCheckBox.isSelected())
    {
      double replicationCount = new Double(panel.replicationCountField.model.getDoubleValue()).longValue();
      panel.replicationCountUnlimitedBox.setSelected(replicationCount == 0.0D);
      panel.replicationCountField.setEnabled(replicationCount != 0.0D);
    }
  }

  static void access$500(ClientToolsPanel panel, ActionEvent event)
  {
  }

  static void access$600(ClientToolsPanel panel, ActionEvent event)
  {
  }

  static void access$700(ClientToolsPanel panel, ActionEvent event)
  {
  }

  /**
   * Enables replicationField exactly when its unlimited box is unticked. enableVmrCheckBox is not
   * consulted here, so the field's state depends only on the box.
   */
  static void access$800(ClientToolsPanel panel, ActionEvent event)
  {
    panel.replicationField.setEnabled(!panel.replicationUnlimitedBox.isSelected());
  }

  /**
   * Count-row counterpart: replicationCountField is enabled exactly when
   * replicationCountUnlimitedBox is unticked, without looking at enableVmrCheckBox.
   */
  static void access$900(ClientToolsPanel panel, ActionEvent event)
  {
    panel.replicationCountField.setEnabled(!panel.replicationCountUnlimitedBox.isSelected());
  }
}
