/*
 * Builds a dialog in which a server operator sets up a file restore drill by choosing a path, a
 * reason and a drill type, with an optional self-healing count. The full constructor first queries
 * the server through the message handler with the given stamp. It takes the device flags from the
 * first response and uses them to fill the reason combo. initialize() only creates and lays out
 * the components and wires their listeners, so it must run before pathField, the combos or the
 * self-healing controls are touched. OK stays disabled until a reason with a positive key is
 * chosen, then checks the path by the server's platform style before setting result to 1 and
 * disposing. Cancel, window close and every failed check leave result at 0.
 */
package app.operator.dialogs;

import wire.api.AccountRecord8;
import wire.api.RecordPacket;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import app.operator.dialogs.panels.SelectDirectoryDialog;
import ds.operator.views.list.ReasonComboModel;
import app.ui.list.ComboRenderer;
import app.ui.list.ListItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

/**
 * <p>Title: Restore Drill Dialog</p>
 * <p>Description: Server operator file restore drill dialog</p>
 */
public final class RestoreDrillDialog extends BaseDialog {

  /** Self-Healing file save enable flag */
  boolean selfHealingEnabled;

  /** Delegated message handler */
  MessageHandler connection;

  /** Selected item indentifier */
  long selectedItemId = 0L;

  /** Define accessed devie identifier */
  private int deviceId = 0;

  /** Dialog result flag: 1 on OK, 0 on cancel */
  int result = 0;

  /** Stamp passed to the device query and the directory dialog */
  long stamp = 0;

  /** Browse button */
  private JButton browseButton;

  /** Cancel button */
  private JButton cancelButton;

  /** OK button */
  JButton okButton;

  /** Selected items combo box */
  JComboBox selectedItemsCombo;

  //drill type combobox
  JComboBox comboDrillType;

  /** Self healing label */
  private JLabel selfHealingLabel;

  /** Path input text area */
  StyledTextField pathField;

  /** Label describing Path input text area */
  private JLabel jLabel1;

  /** Panel containing Self-Healing File Save control components */
  private JPanel selfHealingFileSavePanel;

  /** Panel containing dialog buttons */
  private JPanel dialogButtonsPanel;

  /** Container with Bowse elements */
  private JPanel browsePanel;

  /** Combo boxes container */
  JPanel classificationPanel;

  /** Reason to initiate backup label */
  private JLabel reasonToIndicateBackupLabel;

  /** Self healing spinner */
  NumberSpinner healingSpin;

  /**
   * Constructs the dialog
   */
  public RestoreDrillDialog() {
    // Builds the components without a connection or stamp, so no device query is sent, both combos
    // stay empty and OK keeps its default enabled state.
    initialize();
    selfHealingEnabled = false;
    // Must follow initialize() because both buttons have to exist; gives OK and Cancel one common
    // width.
    DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
  }

  /**
   * Constructs the dialog
   * @param connection of a server
   * @param stamp stamp sent with the device query
   */
  public RestoreDrillDialog(Dialog parent, boolean drill, String path,
                            boolean selfHealing, MessageHandler connection, long stamp) {
    super(parent, true);
    this.stamp = stamp;
    this.connection = connection;
    // Components are created here, so the path text and the self-healing controls below can only
    // be set after this call.
    initialize();
    pathField.setText(path);
    selfHealingEnabled = selfHealing;
    // The spinner panel and its label show only when the caller asks for self-healing; when
    // hidden, the grid lays out no space for them.
    selfHealingFileSavePanel.setVisible(selfHealingEnabled);
    selfHealingLabel.setVisible(selfHealingEnabled);
    try {
      //identify device
      RecordPacket request = new RecordPacket();
      // The same stamp is later handed to the directory dialog when the device is supported.
      request.stamp = stamp;
      //identify device and associated data
      connection.sendAndRemove(request,
          RecordPacket.DEVICE_QUERY);
      // Any error carried back in the packet is reported to the operator before the responses are
      // read.
      ErrorDialogs.reportError(this, request);
      // Only the first response is used, cast to AccountRecord8; with no responses, or if an
      // exception is caught below, deviceId stays 0 and the reason model is still built for device
      // 0.
      if (request.responses.size()>0) deviceId = ((AccountRecord8) request.responses.get(0)).flags;
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }
    // The reason list depends on the device found above, and it is sorted before being attached to
    // the combo.
    ReasonComboModel acm = new ReasonComboModel(deviceId);
    acm.sortItems();
    selectedItemsCombo.setModel(acm);
    selectedItemsCombo.setRenderer(new ComboRenderer());
    //file restore drill types
    comboDrillType.addItem(Messages.getString("file.restore.drill.type.regular"));
    comboDrillType.addItem(Messages.getString("file.restore.drill.type.drill1"));
    comboDrillType.addItem(Messages.getString("file.restore.drill.type.drill2"));
    // Packed again because the new combo items can change the preferred size computed at the end
    // of initialize().
    pack();
    DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
    // OK starts disabled here; only the reason combo's listener enables it, when the selected
    // item's key is above 0.
    okButton.setEnabled(false);
  }

  /** Help topic of this dialog */
  @Override
  public final String getDefaultTitle() {
    // Returns a help topic constant; the window title itself is set in initialize().
    return (HelpTopics.generateFilesToBuffer);
  }

  /** Initialize dialog */
  private void initialize() {
    // Every component is created before any layout or listener step, because those steps refer to
    // several components at once.
    selfHealingFileSavePanel = new JPanel();
    healingSpin = new NumberSpinner();
    jLabel1 = new JLabel();
    dialogButtonsPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();
    selfHealingLabel = new JLabel();
    browsePanel = new JPanel();
    pathField = new StyledTextField();
    browseButton = new JButton();
    reasonToIndicateBackupLabel = new JLabel();
    selectedItemsCombo = new JComboBox();
    classificationPanel = new JPanel();
    comboDrillType = new JComboBox();
    this.setTitle(Messages.getString("dialogs.cdwriteoptions.title"));
    // The dialog cannot be resized, and 444 by 250 is the smallest size it is allowed to pack to.
    this.setMinimumSize(new Dimension(444, 250));
    this.setResizable(false);
    // Closing from the window frame behaves like Cancel: result 0, then hide and dispose.
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        result = 0;
        setVisible(false);
        dispose();
      }
    });
    // Content grid: row 0 holds the self-healing label and spinner, row 1 the path label and
    // browse panel, row 2 the reason label and combo, row 3 the classification panel and row 4 the
    // buttons, the last two spanning both columns.
    this.getContentPane().setLayout(new GridBagLayout());
    selfHealingFileSavePanel.setMaximumSize(new Dimension(70, 32));
    selfHealingFileSavePanel.setMinimumSize(new Dimension(70, 32));
    selfHealingFileSavePanel.setPreferredSize(new Dimension(70, 32));
    selfHealingFileSavePanel.setLayout(new GridBagLayout());
    healingSpin.setMaximumSize(new Dimension(50, 27));
    healingSpin.setMinimum(1.0);
    healingSpin.setMinimumSize(new Dimension(50, 22));
    healingSpin.setValue(3.0);
    healingSpin.setIntegerDigits(2);
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(0, 0, 0, 10);
    selfHealingFileSavePanel.add(healingSpin, gridBagConstraints8);
    GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
    gridBagConstraints71.gridx = 1;
    gridBagConstraints71.gridy = 0;
    gridBagConstraints71.anchor = GridBagConstraints.WEST;
    gridBagConstraints71.weightx = 1.0D;
    gridBagConstraints71.insets = new Insets(10, 2, 0, 15);
    // The spinner panel goes in column 1 of row 0, beside the self-healing label added later in
    // column 0; weightx 1 gives this column the spare width.
    this.getContentPane().add(selfHealingFileSavePanel, gridBagConstraints71);
    jLabel1.setText(Messages.getString("cdbuffrpath.path"));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(10, 10, 10, 5);
    this.getContentPane().add(jLabel1, gridBagConstraints2);
    dialogButtonsPanel.setLayout(new GridBagLayout());
    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.setMaximumSize(new Dimension(120, 29));
    okButton.setMinimumSize(new Dimension(120, 29));
    okButton.setPreferredSize(new Dimension(120, 29));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Range fields are checked first and the path only if they pass; every failed check below
        // returns with result still 0 and the dialog open.
        if (DSUtils.validateRangeFields(RestoreDrillDialog.this)) {
          try{
            // PlatformFlag from the connection properties chooses the path rules; any exception
            // while reading or checking ends in the catch below, which only logs, so the dialog
            // stays open.
            Integer i = (Integer) connection.getProperties().get("PlatformFlag");
            char[] pathchars;
            int pathlength = pathField.getText().length();
            // The extra trailing zero char lets the checks read indexes 1 and 2 of a one- or
            // two-character path without leaving the array; such paths fail because that zero
            // matches none of the expected characters, e.g. C: fails since index 2 is zero, not a
            // backslash.
            pathchars = new char[pathlength+1];
            pathField.getText().getChars(0, pathlength, pathchars, 0);
            // platform flag 2 expects a UNIX-style path
            if (i.intValue()!=2) {
              // validating data
              if ( pathlength == 0 ) {
                ErrorDialogs.showMessage(RestoreDrillDialog.this,Messages.getString("selectpath.path.empty"));
                pathField.requestFocus();
                return;
              } else if (  ( pathchars[0]=='\\' &&  pathchars[1]!='\\' ) ||
                          ( Character.isLetter(pathchars[0]) &&  pathchars[1]!=':' ) ||
                          ( !(Character.isLetter(pathchars[0])) &&  pathchars[0]!='\\' ) ||
                          ( (pathchars[0]=='\\')&&(!Character.isLetterOrDigit(pathchars[2])) ) ||
                          ( Character.isLetter(pathchars[0]) &&  pathchars[1]==':' && pathchars[2]!='\\') ) {

                // Accepted starts are a drive letter, colon and backslash, as in C:\x, or two
                // backslashes followed by a letter or digit, as in \\srv\share; C:data fails the
                // last clause, data the second, \data the first and 1:\x the third.
                ErrorDialogs.showMessage(RestoreDrillDialog.this,Messages.getString("selectpath.file.wrongformat"));
                pathField.requestFocus();
                return;
              } else {
                String errorMessage="";
                boolean error = false;
                String curPath = pathField.getText();
                // One trailing backslash is dropped, so C:\backup\ is checked as C:\backup; a
                // second trailing backslash remains and fails the endsWith check below.
                if (curPath.endsWith("\\")) curPath = curPath.substring(0,curPath.length()-1);
                // validate end of a path
                if ( curPath.endsWith(" ") || curPath.indexOf("/") >= 0 || curPath.endsWith("\\") ||
                    curPath.substring(curPath.lastIndexOf("\\") + 1).startsWith(" ")) {
                  // Also rejected: a trailing space, any forward slash, or a last segment that
                  // starts with a space, as in C:\backup\ old.
                  error = true;
                }
                if(error) {
                  errorMessage = Messages.getString("selectpath.filename.incorrect");
                  ErrorDialogs.showMessage(RestoreDrillDialog.this,errorMessage);
                  pathField.requestFocus();
                  // The whole text is selected so the operator can retype the path at once.
                  pathField.setSelectionStart(0);
                  pathField.setSelectionEnd(pathField.getText().length());
                  return;
                }
              }
            } else {
              // UNIX-style path
              if (pathlength==0) {
                ErrorDialogs.showMessage(RestoreDrillDialog.this,Messages.getString("selectpath.path.empty"));
                pathField.requestFocus();
                return;
              } else {
                // Only an absolute path passes, so backup/x is rejected and /backup/x accepted; no
                // other checks run for this style.
                if ( pathchars[0]!='/' ) {
                  ErrorDialogs.showMessage(RestoreDrillDialog.this,Messages.getString("selectpath.need.fullpath"));
                  pathField.requestFocus();
                  return;
                }
              }
            }
            // Reached only after every check for the platform style has passed.
            result = 1;
            setVisible(false);
            dispose();
          }
          catch(Exception ex) {
            ExceptionHandler.printException(ex);
          }
        }
      }
    });
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(0, 0, 0, 7);
    // OK sits in the left cell with a right inset of 7; Cancel's left inset of 7 makes a 14-pixel
    // gap between them.
    dialogButtonsPanel.add(okButton, gridBagConstraints);
    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.setMaximumSize(new Dimension(120, 29));
    cancelButton.setMinimumSize(new Dimension(120, 29));
    cancelButton.setPreferredSize(new Dimension(120, 29));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        result = 0;
        setVisible(false);
        dispose();
      }
    });
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.weightx = 1.0D;
    gridBagConstraints1.insets = new Insets(0, 7, 0, 0);
    dialogButtonsPanel.add(cancelButton, gridBagConstraints1);
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 4;
    gridBagConstraints10.gridwidth = 2;
    gridBagConstraints10.insets = new Insets(0, 10, 10, 10);
    this.getContentPane().add(dialogButtonsPanel, gridBagConstraints10);
    selfHealingLabel.setLabelFor(healingSpin);
    selfHealingLabel.setText(Messages.getString("selfhealingoptions.start"));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(10, 10, 0, 5);
    this.getContentPane().add(selfHealingLabel, gridBagConstraints9);
    browsePanel.setLayout(new GridBagLayout());
    // An unbounded maximum width lets the horizontal fill below stretch the field across the
    // browse panel.
    pathField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    pathField.setMinimumSize(new Dimension(260, 20));
    pathField.setPreferredSize(new Dimension(260, 20));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.weightx = 1.0D;
    gridBagConstraints4.insets = new Insets(0, 0, 0, 10);
    browsePanel.add(pathField, gridBagConstraints4);
    browseButton.setText("...");
    browseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SelectDirectoryDialog dlg;
        try {
          // The stamp is passed on only when DSOperator reports the device as supported; otherwise
          // the directory dialog gets only the connection.
          if(DSOperator.isDeviceSupported(connection))
            dlg = new SelectDirectoryDialog(RestoreDrillDialog.this, connection, stamp);
          else
            dlg = new SelectDirectoryDialog(RestoreDrillDialog.this, connection);
          dlg.setLocationRelativeTo(RestoreDrillDialog.this);
          dlg.show();
          // The path is replaced only when the directory dialog ends with result 1; any other
          // result keeps what was typed.
          if (dlg.result==1) {
            pathField.setText(dlg.getSelectedPath());
          }
        }
        catch(Exception ex) {
          // Failures here are printed straight to the error stream rather than through
          // ExceptionHandler, and the path field keeps its text.
          ex.printStackTrace();
        }
      }
    });
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 0;
    browsePanel.add(browseButton, gridBagConstraints5);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.insets = new Insets(10, 5, 10, 10);
    this.getContentPane().add(browsePanel, gridBagConstraints6);
    reasonToIndicateBackupLabel.setText(Messages.getString("file.restore.key.reason.label"));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
    this.getContentPane().add(reasonToIndicateBackupLabel, gridBagConstraints7);
    selectedItemsCombo.setMinimumSize(new Dimension(150,27));
    selectedItemsCombo.setPreferredSize(new Dimension(150,27));
    selectedItemsCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each selection change copies the item's key into selectedItemId; a key of 0 or less
        // disables OK, so such an entry can never be confirmed.
        ListItem indentifiedItem = (ListItem)selectedItemsCombo.getSelectedItem();
        selectedItemId = indentifiedItem.key;
        okButton.setEnabled(selectedItemId>0);
      }
    });
    GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
    gridBagConstraints81.gridx = 1;
    gridBagConstraints81.gridy = 2;
    gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints81.anchor = GridBagConstraints.WEST;
    gridBagConstraints81.weightx = 1.0D;
    gridBagConstraints81.insets = new Insets(5, 5, 5, 5);
    this.getContentPane().add(selectedItemsCombo, gridBagConstraints81);
    // The border title comes straight from the OperatorMsg bundle rather than from Messages, and a
    // missing key makes getString throw MissingResourceException while the dialog is being built.
    ResourceBundle bnd = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    TitledBorder eb = BorderFactory.createTitledBorder(bnd.getString("file.restore.drill.classification"));
    classificationPanel.setBorder(eb);
    classificationPanel.setLayout(new GridBagLayout());
    //file restore drill combobox
    comboDrillType.setMinimumSize(new Dimension(200,27));
    comboDrillType.setPreferredSize(new Dimension(200,27));
    GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
    gridBagConstraints72.gridx = 0;
    gridBagConstraints72.gridy = 0;
    gridBagConstraints72.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints72.weightx = 1.0D;
    gridBagConstraints72.insets = new Insets(5, 5, 5, 5);
    classificationPanel.add(comboDrillType, gridBagConstraints72);
    GridBagConstraints gridBagConstraints1172 = new GridBagConstraints();
    gridBagConstraints1172.gridx = 0;
    gridBagConstraints1172.gridy = 3;
    gridBagConstraints1172.gridwidth = 2;
    gridBagConstraints1172.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1172.insets = new Insets(5, 5, 5, 5);
    // The classification panel takes row 3 across both columns, just above the buttons row.
    this.getContentPane().add(classificationPanel, gridBagConstraints1172);
    // This first pack runs while the combos are still empty; the full constructor packs again
    // after filling them.
    this.pack();
  }
}
