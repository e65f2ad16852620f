/*
 * Lets an operator enter a physical storage path and resolves it through the message handler into
 * customer name, account number, client number, backup set, share, directory and file name, shown
 * in read-only fields. Pressing Enter in the path field and pressing Resolve both call
 * initialize(). initialize() checks the input and strips the leading path parts before the first
 * numeric part, or before a "data" part when PlatformFlag is 1. It then wraps the rest in a
 * TextFieldsRecord inside a FlagRecord2 request and sends it with sendAndRemove. The first
 * response record fills the fields, and an empty response clears them.
 */
package app.operator.dialogs;

import wire.api.FlagRecord2;
import wire.api.TextFieldsRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Dialog for converting storage path to account/customer information
 */
public final class StoragePathConverterDialog extends BaseDialog {

  /**
   * Handler that carries the resolve request and supplies the PlatformFlag property; only the
   * constructors that take a handler set it, so it stays null after the no-argument constructor.
   */
  private MessageHandler api;

  private JButton closeButton;
  private JButton resolveButton;
  private JLabel physicalPathLabel;
  private JLabel customerNameLabel;
  private JLabel clientNoLabel;
  private JLabel backupSetLabel;
  private JLabel directoryLabel;
  private JLabel accountNoLabel;
  private JLabel fileNameLabel;
  private JLabel shareLabel;
  private JPanel resultPanel;
  private JSeparator separator;
  private JTextField accountNoField;
  private JTextField customerNameField;
  private JTextField clientNoField;
  private JTextField directoryField;
  private JTextField fileNameField;
  /**
   * Package-private, unlike the other widgets, so classes in the same package can reach it;
   * initialize() reads its trimmed text as the path to resolve.
   */
  JTextField physicalPathField;
  private JTextField backupSetField;
  private JTextField shareField;

  /**
   * Constructor for the StoragePathConverterDialog object
   *
   */
  public StoragePathConverterDialog() {

    // Button widths can only be equalized after initComponents(), because both buttons are created
    // there.
    initComponents();
    DSUtils.equalizeButtonWidths(new JButton[]{ closeButton,
                                                resolveButton });

  }

  /**
   * Constructor for the StoragePathConverterDialog object
   *
   * @param parent  the owning frame
   * @param modal   ignored, the dialog is always modal
   * @param api     handler used to resolve the path
   */
  public StoragePathConverterDialog(Frame parent, boolean modal, MessageHandler api) {

    super(parent, true);
    initComponents();
    DSUtils.equalizeButtonWidths(new JButton[]{ closeButton,
                                                resolveButton });
    // Storing the handler after the UI is built is enough because it is only read inside
    // initialize(), which runs from user actions.
    this.api = api;

  }

  /**
   * Constructor for the StoragePathConverterDialog object
   *
   * @param parent  the owning dialog
   * @param modal   ignored, the dialog is always modal
   * @param api     handler used to resolve the path
   */
  public StoragePathConverterDialog(Dialog parent, boolean modal, MessageHandler api) {

    super(parent, true);
    initComponents();
    DSUtils.equalizeButtonWidths(new JButton[]{ closeButton,
                                                resolveButton });
    this.api = api;

  }

    /**
     * Supply the default help-topic - storage-path conversion
     * @return String
     */
    @Override
    public final String getDefaultTitle() {
        // Returns the help-topic key rather than window text; the visible title is set from the
        // message bundle in initComponents().
        return HelpTopics.storagePathConverter;
    }

  /**
   * Builds the dialog's components and layout
   */
  private void initComponents() {

    resultPanel = new JPanel();
    clientNoField = new JTextField();
    customerNameLabel = new JLabel();
    clientNoLabel = new JLabel();
    backupSetLabel = new JLabel();
    directoryLabel = new JLabel();
    customerNameField = new JTextField();
    backupSetField = new JTextField();
    directoryField = new JTextField();
    accountNoLabel = new JLabel();
    accountNoField = new JTextField();
    fileNameLabel = new JLabel();
    fileNameField = new JTextField();
    physicalPathLabel = new JLabel();
    physicalPathField = new JTextField();
    resolveButton = new IconButton();
    separator = new JSeparator();
    shareLabel = new JLabel();
    shareField = new JTextField();
    closeButton = new IconButton();

    // The content pane holds only resultPanel; every other widget goes into resultPanel's own
    // grid.
    getContentPane().setLayout(new GridBagLayout());
    setTitle(Messages.getString("storagepathconverter.title"));
    setResizable(false);
    // Closing from the title bar hides and then disposes the dialog, the same as the Close button,
    // so the window's resources are released rather than just hidden.
    addWindowListener(
        new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent evt) {
            setVisible(false);
            dispose();
          }

        });

    resultPanel.setLayout(new GridBagLayout());
    // The result fields are read-only; only initialize() writes to them, from the response.
    clientNoField.setEditable(false);

    GridBagConstraints gridBagConstraints;

    // Grid of resultPanel: column 0 holds left-anchored labels, column 1 the matching fields and
    // column 2 the buttons; the separator is in row 1 and the result rows run from 2 (customer
    // name) to 8 (file name).
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // weightx 1.0 gives column 1 the spare horizontal width, since a GridBag column takes the
    // largest weight among its cells.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(clientNoField, gridBagConstraints);

    customerNameLabel.setText(Messages.getString("storagepathconverter.customername"));

    GridBagConstraints gridBagConstraints1;

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(customerNameLabel, gridBagConstraints1);

    clientNoLabel.setText(Messages.getString("storagepathconverter.clientno"));

    GridBagConstraints gridBagConstraints2;

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 4;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(clientNoLabel, gridBagConstraints2);

    backupSetLabel.setText(Messages.getString("storagepathconverter.backupset"));

    GridBagConstraints gridBagConstraints3;

    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 5;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(backupSetLabel, gridBagConstraints3);

    directoryLabel.setText(Messages.getString("storagepathconverter.directory"));

    GridBagConstraints gridBagConstraints4;

    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 7;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(directoryLabel, gridBagConstraints4);

    customerNameField.setEditable(false);

    GridBagConstraints gridBagConstraints5;

    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(customerNameField, gridBagConstraints5);

    backupSetField.setEditable(false);

    GridBagConstraints gridBagConstraints6;

    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 5;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(backupSetField, gridBagConstraints6);

    directoryField.setEditable(false);

    GridBagConstraints gridBagConstraints7;

    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 7;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(directoryField, gridBagConstraints7);

    accountNoLabel.setText(Messages.getString("storagepathconverter.accountno"));

    GridBagConstraints gridBagConstraints8;

    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 3;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(accountNoLabel, gridBagConstraints8);

    accountNoField.setEditable(false);

    GridBagConstraints gridBagConstraints9;

    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 3;
    gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(accountNoField, gridBagConstraints9);

    fileNameLabel.setText(Messages.getString("storagepathconverter.filename"));

    GridBagConstraints gridBagConstraints10;

    gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 8;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(fileNameLabel, gridBagConstraints10);

    fileNameField.setEditable(false);

    GridBagConstraints gridBagConstraints11;

    gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 8;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(fileNameField, gridBagConstraints11);

    physicalPathLabel.setText(Messages.getString("storagepathconverter.physicalpath"));
    // Ties the label to the path field for mnemonic focus and accessibility.
    physicalPathLabel.setLabelFor(physicalPathField);

    GridBagConstraints gridBagConstraints12;

    gridBagConstraints12 = new GridBagConstraints();
    // No gridx or gridy is set, so this label and the path field are placed by GridBagLayout's
    // RELATIVE defaults rather than in fixed cells.
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(10, 5, 5, 5);
    resultPanel.add(physicalPathLabel, gridBagConstraints12);

    // Gives the path field a preferred width of 400 pixels, which pack() honours; the dialog
    // cannot be resized afterwards.
    physicalPathField.setPreferredSize(new Dimension(400, 20));
    // A JTextField fires its action on Enter, so pressing Enter resolves the path just as the
    // Resolve button does.
    physicalPathField.addActionListener(
        new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            initialize();
          }

        });

    GridBagConstraints gridBagConstraints13;

    gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.weightx = 1.0;
    gridBagConstraints13.insets = new Insets(10, 0, 5, 5);
    resultPanel.add(physicalPathField, gridBagConstraints13);

    resolveButton.setIcon(IconCatalog.buttonFind);
    resolveButton.setText(Messages.getString("storagepathconverter.resolve"));
    resolveButton.setMargin(new Insets(2, 2, 2, 2));
    resolveButton.addActionListener(
        new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            initialize();
          }

        });

    GridBagConstraints gridBagConstraints14;

    gridBagConstraints14 = new GridBagConstraints();
    // The Resolve button sits in column 2 of row 0.
    gridBagConstraints14.gridx = 2;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.insets = new Insets(10, 5, 5, 5);
    resultPanel.add(resolveButton, gridBagConstraints14);

    GridBagConstraints gridBagConstraints15;

    gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 1;
    gridBagConstraints15.gridwidth = 2;
    gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints15.insets = new Insets(10, 5, 10, 5);
    resultPanel.add(separator, gridBagConstraints15);

    shareLabel.setText(Messages.getString("storagepathconverter.share"));

    GridBagConstraints gridBagConstraints16;

    gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 6;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(shareLabel, gridBagConstraints16);

    shareField.setEditable(false);

    GridBagConstraints gridBagConstraints17;

    gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 1;
    gridBagConstraints17.gridy = 6;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.insets = new Insets(5, 0, 5, 5);
    resultPanel.add(shareField, gridBagConstraints17);

    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(
        new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            setVisible(false);
            dispose();
          }

        });

    GridBagConstraints gridBagConstraints18;

    gridBagConstraints18 = new GridBagConstraints();
    // The Close button spans rows 1 and 2 of column 2 and is anchored to the top, which places it
    // under the Resolve button.
    gridBagConstraints18.gridx = 2;
    gridBagConstraints18.gridy = 1;
    gridBagConstraints18.gridheight = 2;
    gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.anchor = GridBagConstraints.NORTH;
    gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
    resultPanel.add(closeButton, gridBagConstraints18);

    GridBagConstraints gridBagConstraints19;

    gridBagConstraints19 = new GridBagConstraints();
    // resultPanel fills the whole content pane in both directions.
    gridBagConstraints19.fill = GridBagConstraints.BOTH;
    gridBagConstraints19.weightx = 1.0;
    gridBagConstraints19.weighty = 1.0;
    gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(resultPanel, gridBagConstraints19);
    // pack() runs last so that every component is already added when the dialog takes its
    // preferred size.
    pack();

  }

  /**
   * Resolves the entered physical path and fills in the result fields
   */
  void initialize() {

    // A blank or whitespace-only path is rejected before any request is built: a message is shown,
    // focus goes back to the path field, and the result fields keep their previous values.
    if (physicalPathField.getText().trim().length() == 0) {

      ErrorDialogs.showMessage(this,
          Messages.getString("storagePathConverter.error.requirePath"));
      physicalPathField.requestFocus();
      return;

    }

    // One request carrying one TextFieldsRecord whose name is the path; the reply is read back
    // from this same request object's responses.
    FlagRecord2 request = new FlagRecord2();
    TextFieldsRecord record = new TextFieldsRecord();

    record.name = physicalPathField.getText().trim();

    // Skip leading path parts up to the first numeric part (or "data" on platform flag 1)
    StringTokenizer st = new StringTokenizer(record.name, "/\\", true);
    // isFound stops the scan at the first matching part, and offset counts the characters of every
    // part before it, separators included, because the tokenizer returns the separators as tokens.
    boolean isFound = false;
    String token = "";
    int offset = 0;

    while (st.hasMoreElements() && !isFound) {

      token = st.nextToken();

      try {

        // The parsed value is discarded: parseInt serves only as a numeric test, and any
        // non-numeric token, separators included, lands in the catch.
        Integer.parseInt(token);
        isFound = true;

      } catch (Exception numex) {

        // PlatformFlag is read from the handler's properties once for each non-numeric token, and
        // the cast expects an Integer value.
        int flag = ( (Integer) api.getProperties().get("PlatformFlag")).intValue();

        // With PlatformFlag 1, a "data" part in any letter case also ends the scan and is kept:
        // for D:\Data\f.txt the tokens "D:" and "\" give offset 3, and the name sent is
        // Data\f.txt.
        if (flag == 1 &&
            token.compareToIgnoreCase("data") == 0) {

          isFound = true;

        } else {

          // Example: for /srv/store/123/x.dat the tokens "/", "srv", "/", "store", "/" add
          // 1+3+1+5+1 = 11 before "123" matches, so the name becomes 123/x.dat.
          offset += token.length();

        }

      }

    }

    // offset is 0 when the first token already matches, and the name is then sent unchanged; if no
    // part ever matches, offset equals the full length and the name becomes the empty string.
    if (offset > 0) {

      record.name = record.name.substring(offset);

    }

    request.requests.add(record);

    try {

      // sendAndRemove is followed by reading request.responses, so replies are expected on the
      // request itself; the request is first handed to ErrorDialogs.reportError with this dialog
      // as owner.
      api.sendAndRemove(request, FlagRecord2.KIND);
      ErrorDialogs.reportError(this, request);

      if (request.responses.size() > 0) {

        // Only the first response is used, and it is cast to TextFieldsRecord: label goes to
        // customer name, code to account number, tag to client number, note to backup set, detail
        // to share, region to directory and host to file name.
        TextFieldsRecord outRec = (TextFieldsRecord) request.responses.get(0);

        customerNameField.setText(outRec.label);
        accountNoField.setText(outRec.code);
        clientNoField.setText(outRec.tag);
        backupSetField.setText(outRec.note);
        // Moving the caret to 0 shows the start of a value that is longer than the field.
        backupSetField.setCaretPosition(0);
        shareField.setText(outRec.detail);
        directoryField.setText(outRec.region);
        directoryField.setCaretPosition(0);
        fileNameField.setText(outRec.host);
        fileNameField.setCaretPosition(0);

      } else {

        // With no response, every result field is cleared so that values from an earlier path are
        // not left showing.
        customerNameField.setText("");
        accountNoField.setText("");
        clientNoField.setText("");
        backupSetField.setText("");
        shareField.setText("");
        directoryField.setText("");
        fileNameField.setText("");

      }

    } catch (Exception ex) {

      // A failed send is only printed, and the fields keep whatever the previous resolve put
      // there.
      ExceptionHandler.printException(ex);

    }

  }

}
