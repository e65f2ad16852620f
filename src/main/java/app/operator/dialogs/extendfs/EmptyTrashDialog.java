/*
 * Builds and runs a modal dialog that collects the settings for an empty-trash request: an
 * optional record chosen from a combo box, a day count and a thread count. The constructor lays
 * out the widgets, then asks the message handler for the selectable records and for the server's
 * default day count, updating the form only when those calls succeed. The fields without access
 * modifiers are read by the button listeners in this package, and the empty button's listener
 * sends them with targetId as one request.
 */
package app.operator.dialogs.extendfs;

import wire.api.CounterRecord;
import wire.api.SessionSummary;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class EmptyTrashDialog extends BaseDialog {

  // Id sent with the empty-trash request.
  long targetId = 0;

  /**
   * Used for every server call: the record list, the default day count and, through the empty
   * button's listener, the request itself.
   */
  MessageHandler api;

  private JButton emptyButton;
  private JButton cancelButton;
  /**
   * Filled by initialize(); when it stays empty, the empty button's listener leaves the request's
   * startTime unset.
   */
  JComboBox folderCombo;
  private JLabel daysLabel;
  private ButtonGroup buttonGroup;
  private JLabel threadLabel;
  private JPanel buttonPanel;
  private JPanel spacerPanel;
  private JLabel idLabel;
  private JPanel optionsPanel;
  private JPanel topPanel;
  /**
   * This field and threadField are read by the empty button's listener, which truncates their
   * values to int.
   */
  NumberSpinner daysField;
  NumberSpinner threadField;

  /**
   * Construct a new dialog.
   *
   * @param parent The parent dialog.
   * @param api    The message handler.
   * @param id     The id.
   * @param name   The name shown in the title.
   */
  public EmptyTrashDialog(Dialog parent,
                          boolean modal,
                          MessageHandler api,
                          long id,
                          String name) {
    super(parent, true);

    this.api = api;
    targetId = id;

    // Runs before setTitle so that the title naming the target replaces the generic title jbInit
    // sets.
    jbInit();
    setTitle(Messages.getFormatted("empty.trash.title", name));

    // Without node selection the record row is hidden and the combo box is never filled.
    if (DSOperator.supportsNodeSelection(api)) {
      initialize();
    } else {
      topPanel.setVisible(false);
    }

    try {
      // Take the default day count from the server
      SessionSummary ss = new SessionSummary();
      // A failed or reported request leaves the default of 7 days from jbInit in place.
      api.sendAndRemove(ss, SessionSummary.KIND_A);

      // The server's flags value is applied only when reportError returns 0.
      if (ErrorDialogs.reportError(this, ss) == 0) {
        daysField.setValue((double) ss.flags);
      }
    } catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }

    // Set button widths equal
    JButton[] buttons = {cancelButton, emptyButton};
    // Buttons are equalized before pack so the packed size uses the final widths.
    DSUtils.equalizeButtonWidths(buttons);
    // Packing again sizes the dialog after the top panel may have been hidden.
    pack();
  }

  @Override
  public final String getDefaultTitle() {
    return HelpTopics.emptyTrashOption;
  }

  /**
   * Move from the raw entries to the pretty ComboItems.
   */
  private void initialize() {
    try {
      CounterRecord cr = new CounterRecord();
      // Any exception is printed and the combo box may be left empty or partly filled.
      api.sendAndRemove(cr, CounterRecord.SECOND_TYPE);

      // Sorting puts the records in ascending transferId order, so the combo lists them that way.
      DSUtils.sortList(cr.responses, new FolderEntryComparator(this));

      Object[] array = cr.responses.toArray();
      // The record objects are copied to the array before the response list is cleared, so the
      // loop still sees them.
      cr.responses.clear();

      folderCombo.removeAllItems();

      // Put the elements back:
      for (int i = 0; i < array.length; i++) {
        TransferRecord fer = (TransferRecord) array[i];

        // Only records with routeCode 4 or 3 are offered; the rest are skipped.
        if ((fer.routeCode == 4)
            || (fer.routeCode == 3)) {

          // A record with transferId 12 is shown as "12 (" followed by its sourceAccount and ")";
          // the item's value is the transferId alone.
          String sz = fer.transferId + " (" + fer.sourceAccount + ")";
          folderCombo.addItem(new ComboItem(sz, fer.transferId));
        }
      }
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    }
  }

  /**
   * Build the layout.
   */
  private void jbInit() {
    buttonGroup = new ButtonGroup();

    topPanel = new JPanel();
    idLabel = new JLabel();
    folderCombo = new JComboBox();

    optionsPanel = new JPanel();
    daysLabel = new JLabel();
    daysField = new NumberSpinner();
    threadLabel = new JLabel();
    threadField = new NumberSpinner();
    spacerPanel = new JPanel();

    buttonPanel = new JPanel();
    emptyButton = new IconButton();
    cancelButton = new IconButton();

    //======== this ========
    this.setTitle(Messages.getString("empty.trash.title"));
    setModal(true);
    this.setName("EmptyTrash");
    setResizable(false);

    Container contentPane = getContentPane();

    // Closing the window hides and disposes the dialog, as the cancel button does.
    addWindowListener(new WindowCloseListener(this));

    contentPane.setLayout(new GridBagLayout());

    //======== topPanel ========

    topPanel.setLayout(new GridBagLayout());

    //---- idLabel ----
    idLabel.setText(Messages.getString("sysvalidation.nplusoneid"));

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(3, 5, 3, 5);

    topPanel.add(idLabel, gbc);

    //---- folderCombo ----

    folderCombo.setMinimumSize(new Dimension(160, 20));
    folderCombo.setPreferredSize(new Dimension(160, 20));

    // Giving the combo box weightx 1.0 lets it take the extra width in the top row.
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(3, 5, 3, 5);

    topPanel.add(folderCombo, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(5, 5, 5, 5);

    // The content pane stacks three rows: the record row at 0, the options at 1 and the buttons at
    // 2.
    contentPane.add(topPanel, gbc);

    //======== optionsPanel ========

    optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options")));
    optionsPanel.setLayout(new GridBagLayout());

    //---- daysLabel ----

    daysLabel.setLabelFor(daysField);
    daysLabel.setText(Messages.getString("empty.trash.days.label"));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(10, 5, 5, 5);

    optionsPanel.add(daysLabel, gbc);

    //---- daysField ----
    daysField.setMaximum(9999.0);
    daysField.setMaximumSize(new Dimension(80, 27));
    daysField.setMinimumSize(new Dimension(80, 22));
    // This default is replaced in the constructor when the server returns a day count.
    daysField.setValue(7.0);
    daysField.setIntegerDigits(4);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(10, 5, 5, 5);

    optionsPanel.add(daysField, gbc);

    //---- threadLabel ----
    threadLabel.setLabelFor(threadField);
    threadLabel.setText(Messages.getString("empty.trash.thread.label"));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 5, 10, 5);

    optionsPanel.add(threadLabel, gbc);

    //---- threadField ----

    threadField.setMaximumSize(new Dimension(80, 27));
    threadField.setMinimumSize(new Dimension(80, 22));
    threadField.setValue(3.0);
    threadField.setIntegerDigits(2);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 5, 10, 5);

    optionsPanel.add(threadField, gbc);

    //---- spacerPanel ----
    gbc = new GridBagConstraints();
    // The spacer's weights take up spare space, keeping the label and spinner rows packed
    // together.
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    optionsPanel.add(spacerPanel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(5, 5, 5, 5);

    contentPane.add(optionsPanel, gbc);

    //======== buttonPanel ========
    buttonPanel.setLayout(new GridBagLayout());

    //---- emptyButton ----
    emptyButton.setIcon(IconCatalog.eventEmptyTrash);
    emptyButton.setText(Messages.getString("systemactivities.empty.trash.btn"));
    // Its listener validates the fields, sends the request and closes the dialog, except when
    // reportError returns a nonzero result.
    emptyButton.addActionListener(new EmptyButtonListener(this));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 10, 5, 5);

    buttonPanel.add(emptyButton, gbc);

    //---- cancelButton ----
    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    // Cancelling hides and disposes the dialog without sending anything.
    cancelButton.addActionListener(new CancelButtonListener(this));

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 10);
    buttonPanel.add(cancelButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(5, 5, 5, 5);

    contentPane.add(buttonPanel, gbc);

    // This pack covers the layout before the constructor hides panels or changes values.
    pack();
  }
}
