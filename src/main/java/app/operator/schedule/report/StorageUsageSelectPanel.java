/*
 * Builds a Swing form that collects the options for a storage usage report and writes them into a
 * shared ProfileRecord8 and ListBlock. The constructor lays out a scope chooser (all customers,
 * chosen customers or chosen clients), a read-only list field filled from a browse dialog, three
 * include boxes and a grid of size-column boxes. access$000 copies settings.depth, settings.margin
 * and selection into the controls, and apply validates the controls and writes them back. When a
 * check fails, apply shows a message, returns false and leaves settings untouched. The scope
 * handlers and updateSizeOptions keep dependent boxes consistent: average and peak columns and the
 * description option are usable only while per-client rows are included. settings.margin is one
 * bit set used in both directions: 2 for subtotal, 4 for client rows, 0x8 to 0x20000 for the size
 * columns and 0x40000 for description.
 */
package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.AddressRecord;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.operator.util.TimestampedRecord;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;

/**
 * Form controls are package-visible fields so that the static access$ methods can read and set
 * them. apply overrides a base method and is the only place that writes the report settings.
 */
public final class StorageUsageSelectPanel
    extends ReportSelectPanel3 {

  /**
   * Report settings shared with the caller. depth picks the scope (0 all customers, 1 chosen
   * customers, 2 chosen clients) and margin carries the option bits. access$000 reads them and
   * apply writes them.
   */
  ProfileRecord8 settings;
  /**
   * Passed to both chooser dialogs and to TimestampedRecord.supportsNativeSize, which decides
   * whether the native size boxes stay visible.
   */
  MessageHandler context;
  /**
   * Chosen entries, one NameRecord5 per entry in requests. Only name is set for a customer and
   * only value for a client, so the list is cleared whenever the scope changes.
   */
  ListBlock selection;

  public StorageUsageSelectPanel(final MessageHandler context,
      final ProfileRecord8 settings,
      final ListBlock selection) {
    super();

    // Ancestor events arrive when the panel is added to or removed from a shown hierarchy.
    // access$000, which takes such an event, is the method that refills the controls from
    // settings.
    addAncestorListener(new NClosure(this));

    setLayout(new GridBagLayout());
    targetPanel.setLayout(new GridBagLayout());
    // All three scope radios share targetGroup, so selecting one clears the others. All customers
    // starts selected, which matches depth 0.
    targetGroup.add(allCustomersRadio);
    allCustomersRadio.setSelected(true);
    allCustomersRadio.setText(Messages.getString("BackupSetReportSelect.radio.allcustomer"));
    allCustomersRadio.addActionListener(new NClosure2(this));
    GridBagConstraints gbConstraints;
    gbConstraints = new GridBagConstraints();
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.weightx = 1.0;
    gbConstraints.insets = new Insets(5, 6, 0, 5);
    // Row 0 of the target panel holds the three radios in columns 0 to 2, each with equal
    // horizontal weight.
    targetPanel.add(allCustomersRadio, gbConstraints);
    targetGroup.add(customerRadio);
    customerRadio.setText(Messages.getString("StorageUsageSelect.radio.customer"));
    customerRadio.addActionListener(new NClosure3(this));
    GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(5, 5, 0, 5);
    targetPanel.add(customerRadio, gridBagConstraints5);
    targetGroup.add(clientRadio);
    clientRadio.setText(Messages.getString("StorageUsageSelect.radio.dsclient"));
    clientRadio.addActionListener(new NClosure4(this));
    GridBagConstraints gbConstraints0;
    gbConstraints0 = new GridBagConstraints();
    gbConstraints0.gridx = 2;
    gbConstraints0.gridy = 0;
    gbConstraints0.weightx = 1.0;
    gbConstraints0.insets = new Insets(5, 5, 0, 5);
    targetPanel.add(clientRadio, gbConstraints0);
    // The account row is built in its own panel and then placed under the radios, spanning all
    // three columns (gridy 1, gridwidth 3).
    accountPanel.setLayout(new GridBagLayout());
    accountLabel.setLabelFor(browseButton);
    accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    accountPanel.add(accountLabel, gridBagConstraints);
    // The field is read-only, and its text is set only from the chooser result, restored from
    // selection, or emptied. It therefore always shows selection.requests as a comma-joined list.
    accountField.setEditable(false);
    accountField.setMinimumSize(new Dimension(200, 20));
    accountField.setPreferredSize(new Dimension(200, 20));
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    accountPanel.add(accountField, gridBagConstraints1);
    // Small fixed 30x20 button with a "..." caption that opens the chooser matching the current
    // scope.
    browseButton.setText("...");
    browseButton.setMargin(new Insets(2, 2, 2, 2));
    browseButton.setMaximumSize(new Dimension(30, 20));
    browseButton.setMinimumSize(new Dimension(30, 20));
    browseButton.setPreferredSize(new Dimension(30, 20));
    browseButton.addActionListener(new NClosure5(this));
    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 2;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    accountPanel.add(browseButton, gridBagConstraints2);
    GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.gridwidth = 3;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    targetPanel.add(accountPanel, gridBagConstraints3);
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    // Outer grid rows: 0 scope panel, 1 subtotal box, 2 client-rows box, 3 description box, 4
    // spacer, 5 size panel.
    add(targetPanel, gridBagConstraints4);
    includeSubtotalBox.setText(Messages.getString("StorageUsageSelect.include.customer.subtotal"));
    GridBagConstraints gridBagConstraints6;
    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    add(includeSubtotalBox, gridBagConstraints6);
    includeClientBox.setText(Messages.getString("StorageUsageSelect.include.client.storage"));
    // Of the three include boxes, only this one gets a listener, because its state is what
    // updateSizeOptions reads to enable or clear the average, peak and description boxes.
    includeClientBox.addActionListener(new NClosure6(this));
    GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(0, 5, 5, 5);
    add(includeClientBox, gridBagConstraints7);
    includeDescriptionBox.setText(Messages.getString("StorageUsageSelect.include.client.description"));
    GridBagConstraints gridBagConstraints14;
    gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.gridy = 3;
    gridBagConstraints14.gridwidth = 3;
    gridBagConstraints14.anchor = GridBagConstraints.WEST;
    gridBagConstraints14.insets = new Insets(0, 5, 5, 5);
    add(includeDescriptionBox, gridBagConstraints14);
    // Size grid: columns 0, 1 and 2 are protected, stored and native size, and rows 0 to 2 hold
    // total, average and peak. Rows 3 to 5 repeat this for blm protected and blm stored in columns
    // 0 and 1. Each box maps to one bit in apply.
    sizePanel.setLayout(new GridBagLayout());
    // Protected and stored size start ticked, the same pair access$000 falls back to when margin
    // holds no size bit.
    protectedSizeBox.setSelected(true);
    protectedSizeBox.setText(Messages.getString("storagetrend.legend.protectedsize"));
    GridBagConstraints gridBagConstraints8;
    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.insets = new Insets(10, 5, 5, 5);
    sizePanel.add(protectedSizeBox, gridBagConstraints8);
    protectedSizeAverageBox.setText(Messages.getString("storagetrend.legend.protectedsize.avg"));
    GridBagConstraints gridBagConstraints9;
    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 1;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(protectedSizeAverageBox, gridBagConstraints9);
    protectedSizePeakBox.setText(Messages.getString("storagetrend.legend.protectedsize.peak"));
    GridBagConstraints gridBagConstraints10;
    gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(protectedSizePeakBox, gridBagConstraints10);
    storedSizeBox.setSelected(true);
    storedSizeBox.setText(Messages.getString("storagetrend.legend.storedsize"));
    GridBagConstraints gridBagConstraints11;
    gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.insets = new Insets(10, 5, 5, 5);
    sizePanel.add(storedSizeBox, gridBagConstraints11);
    storedSizeAverageBox.setText(Messages.getString("storagetrend.legend.storedsize.avg"));
    GridBagConstraints gridBagConstraints12;
    gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 1;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(storedSizeAverageBox, gridBagConstraints12);
    storedSizePeakBox.setText(Messages.getString("storagetrend.legend.storedsize.peak"));
    GridBagConstraints gridBagConstraints13;
    gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 2;
    gridBagConstraints13.anchor = GridBagConstraints.WEST;
    gridBagConstraints13.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(storedSizePeakBox, gridBagConstraints13);

    // Native size boxes may be deselected and hidden later by access$000 when the context lacks
    // native size support.
    nativeSizeBox.setText(Messages.getString("storagetrend.legend.nativesize"));
    GridBagConstraints gbConstraints1;
    gbConstraints1 = new GridBagConstraints();
    gbConstraints1.gridx = 2;
    gbConstraints1.gridy = 0;
    gbConstraints1.anchor = GridBagConstraints.WEST;
    gbConstraints1.insets = new Insets(10, 5, 5, 5);
    sizePanel.add(nativeSizeBox, gbConstraints1);
    nativeSizeAverageBox.setText(Messages.getString("storagetrend.legend.nativesize.avg"));
    GridBagConstraints gbConstraints2;
    gbConstraints2 = new GridBagConstraints();
    gbConstraints2.gridx = 2;
    gbConstraints2.gridy = 1;
    gbConstraints2.anchor = GridBagConstraints.WEST;
    gbConstraints2.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(nativeSizeAverageBox, gbConstraints2);
    nativeSizePeakBox.setText(Messages.getString("storagetrend.legend.nativesize.peak"));
    GridBagConstraints gbConstraints3;
    gbConstraints3 = new GridBagConstraints();
    gbConstraints3.gridx = 2;
    gbConstraints3.gridy = 2;
    gbConstraints3.anchor = GridBagConstraints.WEST;
    gbConstraints3.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(nativeSizePeakBox, gbConstraints3);

    blmProtectedSizeBox.setText(Messages.getString("report.column.blmprotectedsize"));
    GridBagConstraints gbConstraints4;
    gbConstraints4 = new GridBagConstraints();
    gbConstraints4.gridx = 0;
    gbConstraints4.gridy = 3;
    gbConstraints4.anchor = GridBagConstraints.WEST;
    gbConstraints4.insets = new Insets(10, 5, 5, 5);
    sizePanel.add(blmProtectedSizeBox, gbConstraints4);
    blmProtectedAverageBox.setText(Messages.getString("report.column.blmprotectedsize.average"));
    GridBagConstraints gbConstraints5;
    gbConstraints5 = new GridBagConstraints();
    gbConstraints5.gridx = 0;
    gbConstraints5.gridy = 4;
    gbConstraints5.anchor = GridBagConstraints.WEST;
    gbConstraints5.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(blmProtectedAverageBox, gbConstraints5);
    blmProtectedPeakBox.setText(Messages.getString("report.column.blmprotectedsize.peak"));
    GridBagConstraints gbConstraints6;
    gbConstraints6 = new GridBagConstraints();
    gbConstraints6.gridx = 0;
    gbConstraints6.gridy = 5;
    // The bottom row anchors northwest so the last boxes stay at the top-left of their cells when
    // the column widens.
    gbConstraints6.anchor = GridBagConstraints.NORTHWEST;
    gbConstraints6.weightx = 1.0;
    gbConstraints6.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(blmProtectedPeakBox, gbConstraints6);
    blmStoredSizeBox.setText(Messages.getString("report.column.blmstoredsize"));
    GridBagConstraints gbConstraints7;
    gbConstraints7 = new GridBagConstraints();
    gbConstraints7.gridx = 1;
    gbConstraints7.gridy = 3;
    gbConstraints7.anchor = GridBagConstraints.WEST;
    gbConstraints7.insets = new Insets(10, 5, 5, 5);
    sizePanel.add(blmStoredSizeBox, gbConstraints7);
    blmStoredAverageBox.setText(Messages.getString("report.column.blmstoredsize.average"));
    GridBagConstraints gbConstraints8;
    gbConstraints8 = new GridBagConstraints();
    gbConstraints8.gridx = 1;
    gbConstraints8.gridy = 4;
    gbConstraints8.anchor = GridBagConstraints.WEST;
    gbConstraints8.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(blmStoredAverageBox, gbConstraints8);
    blmStoredPeakBox.setText(Messages.getString("report.column.blmstoredsize.peak"));
    GridBagConstraints gbConstraints9;
    gbConstraints9 = new GridBagConstraints();
    gbConstraints9.gridx = 1;
    gbConstraints9.gridy = 5;
    gbConstraints9.anchor = GridBagConstraints.NORTHWEST;
    gbConstraints9.insets = new Insets(0, 5, 5, 5);
    sizePanel.add(blmStoredPeakBox, gbConstraints9);

    GridBagConstraints gridBagConstraints15;
    gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 5;
    gridBagConstraints15.fill = GridBagConstraints.BOTH;
    gridBagConstraints15.weightx = 1.0;
    add(sizePanel, gridBagConstraints15);
    GridBagConstraints gridBagConstraints16;
    gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 4;
    gridBagConstraints16.fill = GridBagConstraints.BOTH;
    gridBagConstraints16.weightx = 1.0;
    gridBagConstraints16.weighty = 1.0;
    // The spacer has the only nonzero weighty in the outer grid, so it takes all spare height. The
    // gap therefore appears between the description box and the size panel.
    add(spacerPanel, gridBagConstraints16);
    // These fields are assigned after the layout is built, and the constructor itself never reads
    // them. access$000 and apply need them set before the panel is shown or applied.
    this.settings = settings;
    this.context = context;
    this.selection = selection;

  }

  /**
   * Checks run in this order: at least one include box, then at least one size column, then a
   * non-empty list for customer or client scope. Each failure shows a message and returns false
   * before any settings field or the selection is changed.
   */
  @Override
  public final boolean apply() {
    if (!includeSubtotalBox.isSelected() && !includeClientBox.isSelected()) {
      ds.errmsg.ErrorDialogs.showMessage(this, Messages.getString("StorageUsageSelect.select.one.item"));
      return false;
    }

    // one bit per selected size column
    long margin = 0L;
    // Bits run from 0x8 to 0x20000, doubling for each box in grid order. For example, protected
    // size plus stored average gives 0x8 | 0x80 = 0x88. Plain assignment here equals |= because
    // margin is still 0.
    if (protectedSizeBox.isSelected())
      margin = 8L;
    if (protectedSizeAverageBox.isSelected())
      margin |= 0x10L;
    if (protectedSizePeakBox.isSelected())
      margin |= 0x20L;
    if (storedSizeBox.isSelected())
      margin |= 0x40L;
    if (storedSizeAverageBox.isSelected())
      margin |= 0x80L;
    if (storedSizePeakBox.isSelected())
      margin |= 0x100L;
    if (nativeSizeBox.isSelected())
      margin |= 0x200L;
    if (nativeSizeAverageBox.isSelected())
      margin |= 0x400L;
    if (nativeSizePeakBox.isSelected())
      margin |= 0x800L;
    if (blmProtectedSizeBox.isSelected())
      margin |= 0x1000L;
    if (blmProtectedAverageBox.isSelected())
      margin |= 0x2000L;
    if (blmProtectedPeakBox.isSelected())
      margin |= 0x4000L;
    if (blmStoredSizeBox.isSelected())
      margin |= 0x8000L;
    if (blmStoredAverageBox.isSelected())
      margin |= 0x10000L;
    if (blmStoredPeakBox.isSelected())
      margin |= 0x20000L;

    // At this point margin holds only size bits, so zero means no size column is ticked. Hidden
    // native boxes and disabled average/peak boxes were deselected when hidden or disabled, so
    // they never add bits.
    if (margin == 0) {
      ds.errmsg.ErrorDialogs.showMessage(this, Messages.getString("StorageUsageSelect.select.one.size"));
      return false;
    }

    // All-customers scope needs no list, so any earlier picks are dropped when this scope is
    // applied.
    if (allCustomersRadio.isSelected()) {
      settings.depth = 0;
      selection.requests.clear();
    } else if (customerRadio.isSelected()) {
      // The field is read-only, so blank text means the chooser was never used or nothing was
      // picked. trim also treats whitespace-only text as empty.
      if (accountField.getText().trim().length() == 0) {
        ErrorDialogs.showMessageWithType(this, Messages.getString("common.enter.accountno"), 0);
        return false;
      } else
        settings.depth = 1;
    } else {
      if (accountField.getText().trim().length() == 0) {
        ErrorDialogs.showMessageWithType(this, Messages.getString("common.enter.clientno"), 0);
        return false;
      } else
        settings.depth = 2;
    }

    // Size bits go in first, then the option bits are ORed in. For example, protected and stored
    // size with subtotal and client rows but no description gives 0x48 | 2 | 4 = 0x4E.
    settings.margin = margin;
    if (includeSubtotalBox.isSelected())
      settings.margin |= 2L;
    if (includeClientBox.isSelected())
      settings.margin |= 4L;
    // The description flag uses 0x40000, just above the highest size bit, so it cannot collide
    // with any column.
    if (includeDescriptionBox.isSelected())
      settings.margin |= 0x40000L;
    return true;
  }

  /**
   * Puts the form in all-customers state. It hides the account row, empties the text and
   * selection, enables and ticks both include boxes, and then reapplies the size rules. Passing a
   * non-null e also ticks the description box, while null leaves it as it was.
   */
  final void resetToDefaults(final ActionEvent e) {

    accountLabel.setVisible(false);
    accountField.setVisible(false);
    accountField.setText("");
    selection.requests.clear();
    browseButton.setVisible(false);

    includeSubtotalBox.setEnabled(true);
    includeSubtotalBox.setSelected(true);
    includeClientBox.setEnabled(true);
    includeClientBox.setSelected(true);

    updateSizeOptions(e);
  }

  /**
   * Average and peak boxes and the description box are enabled only while client rows are
   * included. The five base size boxes are never changed here and stay usable in every state.
   */
  final void updateSizeOptions(final ActionEvent e) {
    boolean clientEnabled = this.includeClientBox.isSelected();
    protectedSizeAverageBox.setEnabled(clientEnabled);
    protectedSizePeakBox.setEnabled(clientEnabled);
    storedSizeAverageBox.setEnabled(clientEnabled);
    storedSizePeakBox.setEnabled(clientEnabled);
    nativeSizeAverageBox.setEnabled(clientEnabled);
    nativeSizePeakBox.setEnabled(clientEnabled);
    blmProtectedAverageBox.setEnabled(clientEnabled);
    blmProtectedPeakBox.setEnabled(clientEnabled);
    blmStoredAverageBox.setEnabled(clientEnabled);
    blmStoredPeakBox.setEnabled(clientEnabled);
    includeDescriptionBox.setEnabled(clientEnabled);

    // A null e means controls are being restored, so the stored description state is kept while
    // client rows are on. Otherwise description is set to clientEnabled: cleared when client rows
    // are off, ticked after a user action with them on.
    if (!clientEnabled || e != null) {
      includeDescriptionBox.setSelected(clientEnabled);
    }
    // Turning client rows off also clears every average and peak box, so apply cannot emit their
    // bits. Turning client rows back on only enables these boxes and does not tick them again.
    if (!clientEnabled) {
      protectedSizeAverageBox.setSelected(clientEnabled);
      protectedSizePeakBox.setSelected(clientEnabled);
      storedSizeAverageBox.setSelected(clientEnabled);
      storedSizePeakBox.setSelected(clientEnabled);
      nativeSizeAverageBox.setSelected(clientEnabled);
      nativeSizePeakBox.setSelected(clientEnabled);
      blmProtectedAverageBox.setSelected(clientEnabled);
      blmProtectedPeakBox.setSelected(clientEnabled);
      blmStoredAverageBox.setSelected(clientEnabled);
      blmStoredPeakBox.setSelected(clientEnabled);
    }
  }

  // restores the controls from the stored settings when the panel is shown
  static void access$000(final StorageUsageSelectPanel panel, final AncestorEvent event) {
    // Depth 1 and 2 rebuild the field text from selection, joined with commas; for example, names
    // A1 and A2 give "A1,A2". This method does not change the account row's visibility.
    if (panel.settings.depth == 1L) {
      panel.customerRadio.setSelected(true);
      panel.accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
      HtmlExportUtils.applyMnemonic(panel.accountLabel);
      String s = "";
      for (int i = 0; i < panel.selection.requests.size(); i++) {
        if (i > 0) {
          s = s + ",";
        }
        s = s + panel.selection.getItem(i).name;
      }
      panel.accountField.setText(s);
    } else if (panel.settings.depth == 2L) {
      panel.clientRadio.setSelected(true);
      panel.accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
      HtmlExportUtils.applyMnemonic(panel.accountLabel);
      String s = "";
      for (int i = 0; i < panel.selection.requests.size(); i++) {
        if (i > 0) {
          s = s + ",";
        }
        s = s + panel.selection.getItem(i).value;
      }
      panel.accountField.setText(s);
    } else {
      // Any other depth, including 0, goes through resetToDefaults(null), which also clears
      // selection.requests. The include-box ticks it sets are overwritten from margin just below.
      panel.allCustomersRadio.setSelected(true);
      panel.resetToDefaults(null);
    }
    // The include boxes mirror bits 2, 4 and 0x40000. With margin 0, as before any apply, all
    // three end up cleared, and the user must tick one before apply accepts the form.
    if ((panel.settings.margin & 2L) != 0L) {
      panel.includeSubtotalBox.setSelected(true);
    } else {
      panel.includeSubtotalBox.setSelected(false);
    }
    if ((panel.settings.margin & 4L) != 0L) {
      panel.includeClientBox.setSelected(true);
    } else {
      panel.includeClientBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x40000L) != 0L) {
      panel.includeDescriptionBox.setSelected(true);
    } else {
      panel.includeDescriptionBox.setSelected(false);
    }
    // The description box follows the client-rows box here as well: it is disabled and cleared
    // whenever client rows are off, even if margin had its bit set.
    if (panel.includeClientBox.isSelected()) {
      panel.includeDescriptionBox.setEnabled(true);
    } else {
      panel.includeDescriptionBox.setSelected(false);
      panel.includeDescriptionBox.setEnabled(false);
    }
    // sizeSelected records whether margin had any bit from 0x8 to 0x20000. For example, margin
    // 0x4E ticks only protected size (0x8) and stored size (0x40) and clears every other size box.
    boolean sizeSelected = false;
    if ((panel.settings.margin & 8L) != 0L) {
      sizeSelected = true;
      panel.protectedSizeBox.setSelected(true);
    } else {
      panel.protectedSizeBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x10L) != 0L) {
      sizeSelected = true;
      panel.protectedSizeAverageBox.setSelected(true);
    } else {
      panel.protectedSizeAverageBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x20L) != 0L) {
      sizeSelected = true;
      panel.protectedSizePeakBox.setSelected(true);
    } else {
      panel.protectedSizePeakBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x40L) != 0L) {
      sizeSelected = true;
      panel.storedSizeBox.setSelected(true);
    } else {
      panel.storedSizeBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x80L) != 0L) {
      sizeSelected = true;
      panel.storedSizeAverageBox.setSelected(true);
    } else {
      panel.storedSizeAverageBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x100L) != 0L) {
      sizeSelected = true;
      panel.storedSizePeakBox.setSelected(true);
    } else {
      panel.storedSizePeakBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x200L) != 0L) {
      sizeSelected = true;
      panel.nativeSizeBox.setSelected(true);
    } else {
      panel.nativeSizeBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x400L) != 0L) {
      sizeSelected = true;
      panel.nativeSizeAverageBox.setSelected(true);
    } else {
      panel.nativeSizeAverageBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x800L) != 0L) {
      sizeSelected = true;
      panel.nativeSizePeakBox.setSelected(true);
    } else {
      panel.nativeSizePeakBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x1000L) != 0L) {
      sizeSelected = true;
      panel.blmProtectedSizeBox.setSelected(true);
    } else {
      panel.blmProtectedSizeBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x2000L) != 0L) {
      sizeSelected = true;
      panel.blmProtectedAverageBox.setSelected(true);
    } else {
      panel.blmProtectedAverageBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x4000L) != 0L) {
      sizeSelected = true;
      panel.blmProtectedPeakBox.setSelected(true);
    } else {
      panel.blmProtectedPeakBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x8000L) != 0L) {
      sizeSelected = true;
      panel.blmStoredSizeBox.setSelected(true);
    } else {
      panel.blmStoredSizeBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x10000L) != 0L) {
      sizeSelected = true;
      panel.blmStoredAverageBox.setSelected(true);
    } else {
      panel.blmStoredAverageBox.setSelected(false);
    }
    if ((panel.settings.margin & 0x20000L) != 0L) {
      sizeSelected = true;
      panel.blmStoredPeakBox.setSelected(true);
    } else {
      panel.blmStoredPeakBox.setSelected(false);
    }
    // nothing stored yet: fall back to protected and stored size
    if (!sizeSelected) {
      panel.protectedSizeBox.setSelected(true);
      panel.storedSizeBox.setSelected(true);
    }
    // Without native size support, all three native boxes are deselected and hidden, so apply
    // never sets 0x200, 0x400 or 0x800 for such a context.
    if (!TimestampedRecord.supportsNativeSize(panel.context)) {
      panel.nativeSizeBox.setSelected(false);
      panel.nativeSizeBox.setVisible(false);
      panel.nativeSizeAverageBox.setSelected(false);
      panel.nativeSizeAverageBox.setVisible(false);
      panel.nativeSizePeakBox.setSelected(false);
      panel.nativeSizePeakBox.setVisible(false);
    }
    // Runs last with a null event so the restored description state survives. Average and peak
    // boxes restored from margin are still cleared if client rows are off.
    panel.updateSizeOptions(null);
  }

  /**
   * Switches the form to chosen-customer scope. The old list is dropped because entries store
   * names for customers but values for clients. It then shows the account row with the account
   * label and enables and ticks both include boxes. The event is passed on, so a non-null one also
   * ticks the description box.
   */
  static void access$200(final StorageUsageSelectPanel panel, final ActionEvent event) {
    panel.accountField.setText("");
    panel.selection.requests.clear();
    panel.accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
    HtmlExportUtils.applyMnemonic(panel.accountLabel);
    panel.accountLabel.setVisible(true);
    panel.accountField.setVisible(true);
    panel.browseButton.setVisible(true);
    panel.includeSubtotalBox.setEnabled(true);
    panel.includeSubtotalBox.setSelected(true);
    panel.includeClientBox.setEnabled(true);
    panel.includeClientBox.setSelected(true);
    panel.updateSizeOptions(event);
  }

  /**
   * Switches to chosen-client scope with the client label. Subtotal is cleared and disabled while
   * client rows are forced on and locked. As a result, apply's first check always passes, and the
   * average, peak and description boxes become usable.
   */
  static void access$300(final StorageUsageSelectPanel panel, final ActionEvent event) {
    panel.accountField.setText("");
    panel.selection.requests.clear();
    panel.accountLabel.setText(Messages.getString("StorageUsageSelect.clientno"));
    HtmlExportUtils.applyMnemonic(panel.accountLabel);
    panel.accountLabel.setVisible(true);
    panel.accountField.setVisible(true);
    panel.browseButton.setVisible(true);
    panel.includeSubtotalBox.setEnabled(false);
    panel.includeSubtotalBox.setSelected(false);
    panel.includeClientBox.setEnabled(false);
    panel.includeClientBox.setSelected(true);
    panel.updateSizeOptions(event);
  }

  // opens the customer or client chooser and stores the chosen entries
  static void access$400(final StorageUsageSelectPanel panel, final ActionEvent event) {
    // The cast requires the panel to sit inside a BaseDialog. The ancestor is also the chooser's
    // parent and the window it registers with as a child dialog.
    BaseDialog windowAncestor = (BaseDialog) SwingUtilities.getWindowAncestor(panel);
    AbstractSelectionDialog dialog;
    if (panel.clientRadio.isSelected()) {
      dialog = new ClientSelectDialog(windowAncestor, true, panel.context);
    } else {
      // All-customers scope has nothing to choose, so no dialog opens; the browse button is hidden
      // in that scope anyway.
      if (!panel.customerRadio.isSelected()) {
        return;
      }
      dialog = new SelectionDialog(windowAncestor, true, panel.context);
    }
    dialog.setMultiSelect(true);
    // Preselects the current entries using the field that matches the scope: values for clients,
    // names for customers.
    ArrayList list = new ArrayList();
    for (int i = 0; i < panel.selection.requests.size(); i++) {
      if (panel.clientRadio.isSelected()) {
        list.add(panel.selection.getItem(i).value);
      } else if (panel.customerRadio.isSelected()) {
        list.add(panel.selection.getItem(i).name);
      }
    }
    dialog.setSelectedItems(list);
    dialog.setLocationRelativeTo(windowAncestor);
    // Registration brackets the show call, and the result is read only after show returns.
    windowAncestor.addChildDialog(dialog);
    dialog.show();
    windowAncestor.removeChildDialog(dialog);
    // Only result 1 replaces the list. Any other result keeps the previous entries and field text
    // unchanged.
    if (dialog.getResult() == 1) {
      panel.selection.requests.clear();
      ArrayList chosen = dialog.getSelectedItems();
      String s = "";
      for (int i = 0; i < chosen.size(); i++) {
        // Each chosen item is cast to AddressRecord. Its clientNo or accountNo becomes both the
        // stored entry and part of the field text. For example, picking accounts A1 then A2 gives
        // two entries and the text "A1,A2".
        AddressRecord record = (AddressRecord) chosen.get(i);
        NameRecord5 item = new NameRecord5();
        // Every new entry gets selection.position as its id, and only the field that matches the
        // scope is filled on the entry.
        item.id = panel.selection.position;
        if (i > 0) {
          s = s + ",";
        }
        if (panel.clientRadio.isSelected()) {
          s = s + record.clientNo;
          item.value = record.clientNo;
        } else {
          s = s + record.accountNo;
          item.name = record.accountNo;
        }
        panel.selection.requests.add(item);
      }
      panel.accountField.setText(s);
    }
  }

  /**
   * Groups the three scope radios so that only one of them can be selected at a time.
   */
  private ButtonGroup targetGroup = new ButtonGroup();
  private JPanel targetPanel = new JPanel();
  /**
   * The scope radios decide settings.depth in apply: all customers 0, customer 1, client 2.
   */
  JRadioButton allCustomersRadio = new JRadioButton();
  JRadioButton customerRadio = new JRadioButton();
  JRadioButton clientRadio = new JRadioButton();
  private JPanel accountPanel = new JPanel();
  /**
   * The account label text switches between the account-number and client-number captions as the
   * scope changes, and the mnemonic is reapplied after each change.
   */
  JLabel accountLabel = new JLabel();
  JTextField accountField = new JTextField();
  JButton browseButton = new JButton();
  /**
   * The include boxes map to margin bits 2 (subtotal), 4 (client rows) and 0x40000 (description).
   */
  JCheckBox includeSubtotalBox = new JCheckBox();
  JCheckBox includeClientBox = new JCheckBox();
  JCheckBox includeDescriptionBox = new JCheckBox();
  private JPanel sizePanel = new JPanel();
  /**
   * Size boxes in bit order from 0x8 (protected size) up to 0x20000 (blm stored peak), each bit
   * twice the previous one.
   */
  JCheckBox protectedSizeBox = new JCheckBox();
  JCheckBox protectedSizeAverageBox = new JCheckBox();
  JCheckBox protectedSizePeakBox = new JCheckBox();
  JCheckBox storedSizeBox = new JCheckBox();
  JCheckBox storedSizeAverageBox = new JCheckBox();
  JCheckBox storedSizePeakBox = new JCheckBox();

  /**
   * Native size boxes carry bits 0x200, 0x400 and 0x800 and are hidden when the context lacks
   * native size support.
   */
  JCheckBox nativeSizeBox = new JCheckBox();
  JCheckBox nativeSizeAverageBox = new JCheckBox();
  JCheckBox nativeSizePeakBox = new JCheckBox();
  JCheckBox blmProtectedSizeBox = new JCheckBox();
  JCheckBox blmProtectedAverageBox = new JCheckBox();
  JCheckBox blmProtectedPeakBox = new JCheckBox();
  JCheckBox blmStoredSizeBox = new JCheckBox();
  JCheckBox blmStoredAverageBox = new JCheckBox();
  JCheckBox blmStoredPeakBox = new JCheckBox();
  /**
   * Empty panel whose only job is to take the spare vertical space in the outer grid.
   */
  private JPanel spacerPanel = new JPanel();
}
