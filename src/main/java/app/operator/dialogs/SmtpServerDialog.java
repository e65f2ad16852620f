/*
 * Edits one SMTP settings record in a modal dialog. The constructor builds the widgets, then
 * initialize copies the record into them, fetching the phonebook list through the message handler
 * first so that a stored entry can be selected. Server and port travel in the record's password
 * field as "host:port", the account name in domain, the encoded passwords in path and port, and
 * three bits of count hold the TLS, dial-up and hang-up choices. The static handlers react to the
 * check box, the radio buttons and the buttons. The OK handler checks every enabled section before
 * writing anything back, so a rejected entry leaves the record untouched.
 */
package app.operator.dialogs;

import wire.api.FlagRecord;
import wire.api.FlagRecord4;
import wire.api.ProfileRecord4;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

/**
 * A dialog for specifying  the transport, phonebook,
 * and  authorization settings for sending email using the SMTP protocol.
 */

                                                                                       
public final class SmtpServerDialog
    extends BaseDialog
{
  /**
   * Set to true only by the OK handler, after the record has been written; it starts false and
   * nothing here resets it.
   */
  public boolean accepted = false;
  /**
   * The record edited in place: initialize reads it and the OK handler assigns straight into its
   * fields, so the object passed to the constructor is what changes.
   */
  ProfileRecord4 settings;
  /**
   * Sends the phonebook request in loadPhonebook; it must be set before initialize runs.
   */
  private MessageHandler phonebookProvider;
  // shown in the password fields in place of an already stored password
  String passwordPlaceholder = "              ";
  private IconButton cancelButton;
  private IconButton okButton;
  /**
   * Selected when the record has an account name; drives updateAuthEnabled and decides whether the
   * OK handler validates and stores the account fields.
   */
  JCheckBox authRequiredBox;
  JCheckBox hangupCheckBox;
  JCheckBox tlsCheckBox;
  /**
   * Filled by loadPhonebook with entry descriptions; the selected item's text is stored in
   * settings.query.
   */
  JComboBox phonebookCombo;
  private JLabel smtpServerLabel;
  private JLabel authLabel;
  private JLabel dialupLabel;
  private JLabel portLabel;
  private JLabel phonebookLabel;
  private JLabel usernameLabel;
  private JLabel passwordLabel;
  private JLabel confirmPasswordLabel;
  private JLabel accountNameLabel;
  private JLabel serverPasswordLabel;
  private JLabel serverConfirmLabel;
  private JPanel connectionPanel;
  private JPanel authPanel;
  private JPanel serverPanel;
  private JPanel dialupPanel;
  private JPanel spacerPanel;
  /**
   * Its selection is what both updateDialupEnabled and the OK handler read to choose between
   * dial-up and LAN.
   */
  JRadioButton dialupRadio;
  private JRadioButton lanRadio;
  JPasswordField dialupPasswordField;
  JPasswordField dialupConfirmField;
  StyledTextField dialupUsernameField;
  StyledTextField accountNameField;
  JPasswordField serverPasswordField;
  JPasswordField serverConfirmField;
  /**
   * Range 1 to 65535 set in initComponents; its model's current value is cast to int when the
   * record is written.
   */
  NumberSpinner portField;
  StyledTextField serverField;

  @Override
  public final String getDefaultTitle()
  {
    return HelpTopics.smtpSettings;
  }

  /**
   * Builds the dialog with no record or handler, so settings and phonebookProvider stay null while
   * initialize runs.
   */
  public SmtpServerDialog()
  {
    initComponents();
    // The connection section is hidden and disabled right after building, and nothing here shows
    // it again, although initialize still fills its widgets and the OK handler still reads
    // dialupRadio.
    connectionPanel.setVisible(false);
    connectionPanel.setEnabled(false);
    DSUtils.equalizeButtonWidths(new JButton[]{okButton, cancelButton});
    // The group makes LAN and dial-up mutually exclusive; initialize then selects one of them from
    // the record.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(lanRadio);
    buttonGroup.add(dialupRadio);
    initialize();
    DSUtils.equalizeButtonWidths(new JButton[]{okButton, cancelButton});
  }

  public SmtpServerDialog(Dialog dialog, boolean isOperator,
                          ProfileRecord4 record, MessageHandler handler)
  {
    // The second argument makes the dialog modal over its owner.
    super(dialog, true);
    initComponents();
    connectionPanel.setVisible(false);
    connectionPanel.setEnabled(false);
    DSUtils.equalizeButtonWidths(new JButton[]{okButton, cancelButton});
    // Both fields must be assigned before initialize, which reads settings and calls loadPhonebook
    // through phonebookProvider.
    settings = record;
    phonebookProvider = handler;
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(lanRadio);
    buttonGroup.add(dialupRadio);
    initialize();
    DSUtils.equalizeButtonWidths(new JButton[]{okButton, cancelButton});
  }

  private void initialize()
  {
    try
    {

      // Host and port are split at the first colon: "smtphost:587" gives server "smtphost" and
      // port "587". A value without a colon becomes the whole host, and the port falls back to 25.
      if( settings.password.indexOf(':') >= 0)
      {
        serverField.setText(settings.password.substring(0,
            settings.password.indexOf(':')));
        portField.setNumberText(settings.password.substring(settings.password
            .indexOf(':') + 1));
      }
      else
      {
        serverField.setText(settings.password);
        portField.setNumberText("25");
      }
      // A non-empty domain means authentication was configured. The stored password is not shown;
      // both fields get the placeholder, which the OK handler recognises as "keep the stored
      // value".
      if(settings.domain.length() > 0)
      {
        authRequiredBox.setSelected(true);
        accountNameField.setText(settings.domain);
        serverPasswordField.setText(passwordPlaceholder);
        serverConfirmField.setText(passwordPlaceholder);
      }
      else
      {
        authRequiredBox.setSelected(false);
      }
      // Bit 0x200 of count holds the TLS choice and replaces the default set in initComponents.
      // updateAuthEnabled then brings the account widgets in line with the check box just set.
      tlsCheckBox.setSelected((settings.count & 0x200) != 0);
      updateAuthEnabled();

      // Must run before the dial-up values are applied, because setSelectedItem on a non-editable
      // combo box does not select an item that is not in the list.
      loadPhonebook();
      // Bit 0x20 of count marks a dial-up connection; query names the phonebook entry and scheme
      // holds the dial-up user name.
      if( (settings.count & 0x20) != 0)
      {
        dialupRadio.setSelected(true);
        phonebookCombo.setSelectedItem(settings.query);
        dialupUsernameField.setText(settings.scheme);
        // The placeholder is shown only when a user name is stored; otherwise both password fields
        // stay empty.
        if(settings.scheme.length() > 0)
        {
          dialupPasswordField.setText(passwordPlaceholder);
          dialupConfirmField.setText(passwordPlaceholder);
        }
        // Bit 0x40 of count holds the hang-up choice.
        hangupCheckBox.setSelected( (settings.count & 0x40) != 0);
      }
      else
      {
        lanRadio.setSelected(true);
      }

      // Runs after a radio button has been selected so that the enabled states follow it; pack
      // then resizes the dialog around the filled-in values.
      updateDialupEnabled();
      pack();
    }
    catch (Exception e)
    {
      // A failure while filling is only printed; the dialog still opens with whatever was set
      // before the exception.
      ExceptionHandler.printException(e);
    }
  }

  /**
   * Sends a FlagRecord of kind KIND_A through phonebookProvider, passes the returned record to
   * reportError, and refills the combo with each response's description.
   */
  private void loadPhonebook()
  {

    try
    {

      FlagRecord record = new FlagRecord();

      phonebookProvider.sendAndRemove(record, FlagRecord.KIND_A);
      ErrorDialogs.reportError(this, record);

      // Cleared only after the request returns, so an exception from the send leaves the current
      // items in place.
      phonebookCombo.removeAllItems();
      // Sorting is skipped for zero or one response; with two or more, DSUtils.sortList orders
      // them using an AfClosure built on this dialog.
      if(record.responses.size() > 1 )
      {
        DSUtils.sortList(record.responses, new AfClosure(this));
      }
      for(int i = 0; i < record.responses.size(); i++)
      {
        // Each response is cast to FlagRecord4; any other type throws ClassCastException, which
        // the catch below prints, leaving the combo partly filled.
        FlagRecord4 record4 = (FlagRecord4) record.responses.get(i);
        phonebookCombo.addItem(record4.description);
      }
    }
    catch (Exception e)
    {
      ExceptionHandler.printException(e);
    }
  }

  /**
   * Builds the fixed widget tree with GridBagLayout. The content pane stacks the server panel, the
   * connection panel, a row with OK and Cancel, and a spacer. Listeners are attached here, but
   * values come later from initialize.
   */
  private void initComponents()
  {

    serverPanel = new JPanel();
    smtpServerLabel = new JLabel();
    serverField = new StyledTextField();
    portLabel = new JLabel();
    portField = new NumberSpinner();
    authRequiredBox = new JCheckBox();
    authLabel = new JLabel();
    authPanel = new JPanel();

    accountNameLabel = new JLabel();
    serverPasswordLabel = new JLabel();
    serverConfirmLabel = new JLabel();
    accountNameField = new StyledTextField();
    serverPasswordField = new JPasswordField();
    serverConfirmField = new JPasswordField();
    tlsCheckBox = new JCheckBox();
    connectionPanel = new JPanel();
    lanRadio = new JRadioButton();
    dialupRadio = new JRadioButton();
    dialupLabel = new JLabel();
    dialupPanel = new JPanel();
    phonebookLabel = new JLabel();
    usernameLabel = new JLabel();
    passwordLabel = new JLabel();
    confirmPasswordLabel = new JLabel();
    phonebookCombo = new JComboBox();
    dialupUsernameField = new StyledTextField();
    dialupPasswordField = new JPasswordField();
    dialupConfirmField = new JPasswordField();
    hangupCheckBox = new JCheckBox();
    okButton = new IconButton();
    cancelButton = new IconButton();
    spacerPanel = new JPanel();

    setTitle(Messages.getString("smtpserver.title"));
    setResizable(false);
    addWindowListener(new AfClosure2(this));

    getContentPane().setLayout(new GridBagLayout());

    serverPanel.setBorder(BorderFactory.createTitledBorder(
      Messages.getString("smtpserve.smtpseversettings")));
    serverPanel.setLayout(new GridBagLayout());

    smtpServerLabel.setText(Messages.getString("smtpserver.smtpserver"));
    smtpServerLabel.setLabelFor(serverField);
    GridBagConstraints gridBagConstraints44;

    gridBagConstraints44 = new GridBagConstraints();
    gridBagConstraints44.gridx = 0;
    gridBagConstraints44.gridy = 0;
    gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints44.insets = new Insets(0, 5, 0, 5);
    serverPanel.add(smtpServerLabel, gridBagConstraints44);

    // The host is capped at 245 characters; a colon and the port are appended to it when the
    // record is written.
    serverField.setMaxLength(245);
    serverField.setMinimumSize(new Dimension(200, 21));
    serverField.setPreferredSize(new Dimension(200, 21));
    GridBagConstraints gridBagConstraints37;

    gridBagConstraints37 = new GridBagConstraints();
    gridBagConstraints37.gridx = 1;
    gridBagConstraints37.gridy = 0;
    gridBagConstraints37.insets = new Insets(0, 0, 0, 5);
    serverPanel.add(serverField, gridBagConstraints37);

    portLabel.setText(Messages.getString("smtpserver.port"));
    portLabel.setLabelFor(portField);
    GridBagConstraints gridBagConstraints23;

    gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 2;
    gridBagConstraints23.gridy = 0;
    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints23.insets = new Insets(3, 5, 3, 5);
    serverPanel.add(portLabel, gridBagConstraints23);

    
    // Limited to 1 to 65535 and five digits, matching the range of a TCP port number.
    portField.setMaximum(65535.0);
    portField.setMinimum(1.0);
    portField.setMinimumSize(new Dimension(60, 21));
    portField.setIntegerDigits(5);
    GridBagConstraints gridBagConstraints31;

    gridBagConstraints31 = new GridBagConstraints();
    gridBagConstraints31.gridx = 3;
    gridBagConstraints31.gridy = 0;
    gridBagConstraints31.anchor = GridBagConstraints.WEST;
    gridBagConstraints31.insets = new Insets(3, 0, 3, 5);
    serverPanel.add(portField, gridBagConstraints31);

    authRequiredBox.setText(Messages.getString(
      "smtpserver.reqires.authentication"));
    authRequiredBox.addActionListener(new AfClosure3(this));

    GridBagConstraints gridBagConstraints38;

    gridBagConstraints38 = new GridBagConstraints();
    gridBagConstraints38.gridx = 0;
    gridBagConstraints38.gridy = 1;
    gridBagConstraints38.gridwidth = 4;
    gridBagConstraints38.anchor = GridBagConstraints.WEST;
    gridBagConstraints38.insets = new Insets(0, 5, 0, 5);
    serverPanel.add(authRequiredBox, gridBagConstraints38);

    authLabel.setText(Messages.getString("smtpserver.authentication"));
    // Opaque so it paints a solid background. It shares grid cell (0,2) with authPanel and is
    // added before it, so Swing draws it on top, where it covers the panel's blank titled border
    // and acts as its caption.
    authLabel.setOpaque(true);
    GridBagConstraints gridBagConstraints4;

    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 2;
    gridBagConstraints4.gridwidth = 2;
    gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints4.insets = new Insets(3, 15, 0, 3);
    serverPanel.add(authLabel, gridBagConstraints4);

    // The blank title reserves the border gap that authLabel is drawn over.
    authPanel.setBorder(BorderFactory.createTitledBorder("  "));
    authPanel.setLayout(new GridBagLayout());

    accountNameLabel.setLabelFor(accountNameField);
    accountNameLabel.setText(Messages.getString("smtpserver.accountname"));
    GridBagConstraints gridBagConstraints5;

    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.insets = new Insets(0, 5, 0, 5);
    authPanel.add(accountNameLabel, gridBagConstraints5);

    serverPasswordLabel.setLabelFor(serverPasswordField);
    serverPasswordLabel.setText(Messages.getString(
      "smtpserver.server.password"));
    GridBagConstraints gridBagConstraints6;

    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets = new Insets(3, 5, 3, 5);
    authPanel.add(serverPasswordLabel, gridBagConstraints6);

    serverConfirmLabel.setLabelFor(serverConfirmField);
    serverConfirmLabel.setText(Messages.getString(
      "smtpserver.server.confirmpassword"));
    GridBagConstraints gridBagConstraints7;

    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.insets = new Insets(0, 5, 3, 5);
    authPanel.add(serverConfirmLabel, gridBagConstraints7);

    GridBagConstraints gridBagConstraints13;

    gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 0;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.weightx = 1.0D;
    gridBagConstraints13.insets = new Insets(0, 0, 0, 5);
    authPanel.add(accountNameField, gridBagConstraints13);

    GridBagConstraints gridBagConstraints14;

    gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 1;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.insets = new Insets(3, 0, 3, 5);
    authPanel.add(serverPasswordField, gridBagConstraints14);

    GridBagConstraints gridBagConstraints15;

    gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 1;
    gridBagConstraints15.gridy = 2;
    gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints15.insets = new Insets(0, 0, 3, 5);
    authPanel.add(serverConfirmField, gridBagConstraints15);

    
    // Default only; initialize replaces it with bit 0x200 of the record.
    tlsCheckBox.setSelected(true);
    // Read from the OperatorMsg bundle directly rather than through Messages; a missing bundle or
    // key throws MissingResourceException while the dialog is being built.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    tlsCheckBox.setText(bundle.getString("SMTP.TLS"));
    GridBagConstraints gridBagConstraints16;

    gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 3;
    gridBagConstraints16.gridwidth = 2;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.insets = new Insets(3, 5, 3, 5);
    authPanel.add(tlsCheckBox, gridBagConstraints16);

    GridBagConstraints gridBagConstraints39;

    gridBagConstraints39 = new GridBagConstraints();
    gridBagConstraints39.gridx = 0;
    gridBagConstraints39.gridy = 2;
    gridBagConstraints39.gridwidth = 4;
    gridBagConstraints39.gridheight = 2;
    gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints39.insets = new Insets(3, 6, 3, 5);
    serverPanel.add(authPanel, gridBagConstraints39);

    GridBagConstraints gridBagConstraints24;

    gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 0;
    gridBagConstraints24.gridy = 0;
    gridBagConstraints24.gridwidth = 2;
    gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints24.anchor = GridBagConstraints.NORTH;
    gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(serverPanel, gridBagConstraints24);

    connectionPanel.setBorder(BorderFactory.createTitledBorder(
      Messages.getString("smtpserver.connectionsettings")));
    connectionPanel.setLayout(new GridBagLayout());

    lanRadio.setText(Messages.getString("smtpserver.connection.lan"));
    lanRadio.addActionListener(new AfClosure4(this));

    GridBagConstraints gridBagConstraints8;

    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.weightx = 1.0D;
    gridBagConstraints8.insets = new Insets(0, 5, 0, 5);
    connectionPanel.add(lanRadio, gridBagConstraints8);

    dialupRadio.setText(Messages.getString("smtpserver.connection.dialup"));
    dialupRadio.addActionListener(new AfClosure5(this));

    GridBagConstraints gridBagConstraints9;

    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.weightx = 1.0D;
    gridBagConstraints9.insets = new Insets(0, 5, 0, 5);
    connectionPanel.add(dialupRadio, gridBagConstraints9);

    dialupLabel.setText(Messages.getString("smtpserver.dialupsettings"));
    // Uses the same overlay as authLabel: it sits in cell (0,1) of connectionPanel, above the
    // blank border of dialupPanel, which is added later to that cell.
    dialupLabel.setOpaque(true);
    GridBagConstraints gridBagConstraints10;

    gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 1;
    gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints10.insets = new Insets(0, 13, 0, 0);
    connectionPanel.add(dialupLabel, gridBagConstraints10);

    // The blank title leaves room for dialupLabel to appear as the panel's caption.
    dialupPanel.setBorder(BorderFactory.createTitledBorder("  "));
    dialupPanel.setLayout(new GridBagLayout());

    phonebookLabel.setText(Messages.getString("smtpserver.phonebook"));
    phonebookLabel.setLabelFor(phonebookCombo);
    GridBagConstraints gridBagConstraints17;

    gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 0;
    gridBagConstraints17.insets = new Insets(0, 5, 0, 5);
    dialupPanel.add(phonebookLabel, gridBagConstraints17);

    usernameLabel.setText(Messages.getString("smtpserver.connection.username"));
    usernameLabel.setLabelFor(dialupUsernameField);
    GridBagConstraints gridBagConstraints18;

    gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 1;
    gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.insets = new Insets(3, 5, 3, 5);
    dialupPanel.add(usernameLabel, gridBagConstraints18);

    passwordLabel.setText(Messages.getString("smtpserver.connection.password"));
    passwordLabel.setLabelFor(dialupPasswordField);
    GridBagConstraints gridBagConstraints19;

    gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 2;
    gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints19.insets = new Insets(0, 5, 0, 5);
    dialupPanel.add(passwordLabel, gridBagConstraints19);

    confirmPasswordLabel.setText(Messages.getString(
      "smtpserver.connection.confirmpassword"));
    confirmPasswordLabel.setLabelFor(dialupConfirmField);
    GridBagConstraints gridBagConstraints20;

    gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 0;
    gridBagConstraints20.gridy = 3;
    gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints20.insets = new Insets(3, 5, 3, 5);
    dialupPanel.add(confirmPasswordLabel, gridBagConstraints20);

    phonebookCombo.setMinimumSize(new Dimension(126, 21));
    phonebookCombo.setPreferredSize(new Dimension(130, 21));
    GridBagConstraints gridBagConstraints21;

    gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 1;
    gridBagConstraints21.gridy = 0;
    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints21.weightx = 1.0D;
    gridBagConstraints21.insets = new Insets(0, 0, 0, 5);
    dialupPanel.add(phonebookCombo, gridBagConstraints21);

    GridBagConstraints gridBagConstraints22;

    gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 1;
    gridBagConstraints22.gridy = 1;
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.insets = new Insets(3, 0, 3, 5);
    dialupPanel.add(dialupUsernameField, gridBagConstraints22);

    GridBagConstraints gridBagConstraints25;

    gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.gridx = 1;
    gridBagConstraints25.gridy = 2;
    gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints25.insets = new Insets(0, 0, 0, 5);
    dialupPanel.add(dialupPasswordField, gridBagConstraints25);

    GridBagConstraints gridBagConstraints26;

    gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.gridx = 1;
    gridBagConstraints26.gridy = 3;
    gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints26.insets = new Insets(3, 0, 3, 5);
    dialupPanel.add(dialupConfirmField, gridBagConstraints26);

    hangupCheckBox.setText(Messages.getString("smtpserver.hangupwhenfinished"));
    GridBagConstraints gridBagConstraints32;

    gridBagConstraints32 = new GridBagConstraints();
    gridBagConstraints32.gridx = 0;
    gridBagConstraints32.gridy = 4;
    gridBagConstraints32.gridwidth = 2;
    gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints32.insets = new Insets(0, 5, 0, 5);
    dialupPanel.add(hangupCheckBox, gridBagConstraints32);

    GridBagConstraints gridBagConstraints33;

    gridBagConstraints33 = new GridBagConstraints();
    gridBagConstraints33.gridx = 0;
    gridBagConstraints33.gridy = 1;
    gridBagConstraints33.gridwidth = 2;
    gridBagConstraints33.gridheight = 3;
    gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints33.insets = new Insets(0, 5, 5, 5);
    connectionPanel.add(dialupPanel, gridBagConstraints33);

    GridBagConstraints gridBagConstraints34;

    gridBagConstraints34 = new GridBagConstraints();
    gridBagConstraints34.gridx = 0;
    gridBagConstraints34.gridy = 1;
    gridBagConstraints34.gridwidth = 2;
    gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints34.insets = new Insets(0, 5, 5, 5);
    getContentPane().add(connectionPanel, gridBagConstraints34);

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new AfClosure6(this));

    GridBagConstraints gridBagConstraints35;

    gridBagConstraints35 = new GridBagConstraints();
    gridBagConstraints35.gridx = 0;
    gridBagConstraints35.gridy = 2;
    gridBagConstraints35.anchor = GridBagConstraints.EAST;
    gridBagConstraints35.weightx = 1.0D;
    gridBagConstraints35.insets = new Insets(5, 5, 5, 10);
    // OK and Cancel share row 2, with equal weights, so they sit side by side around the centre of
    // the dialog.
    getContentPane().add(okButton, gridBagConstraints35);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new AfClosure7(this));

    GridBagConstraints gridBagConstraints36;

    gridBagConstraints36 = new GridBagConstraints();
    gridBagConstraints36.gridx = 1;
    gridBagConstraints36.gridy = 2;
    gridBagConstraints36.anchor = GridBagConstraints.WEST;
    gridBagConstraints36.weightx = 1.0D;
    gridBagConstraints36.insets = new Insets(5, 10, 5, 5);
    getContentPane().add(cancelButton, gridBagConstraints36);

    GridBagConstraints gridBagConstraints3;

    // Takes all extra vertical space with weighty 1, which keeps the panels and buttons pressed to
    // the top.
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.gridwidth = 2;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weighty = 1.0D;
    getContentPane().add(spacerPanel, gridBagConstraints3);

    pack();
  }

  /**
   * Enables every dial-up widget and label only while dialupRadio is selected. It is called from
   * initialize and from both radio handlers, since either radio changes the state. The password
   * fields copy the user-name field's current background so that all three fields look alike in
   * either state.
   */
  final void updateDialupEnabled()
  {
    boolean dialUp = dialupRadio.isSelected();

    phonebookCombo.setEnabled(dialUp);
    dialupUsernameField.setEnabled(dialUp);
    dialupPasswordField.setEnabled(dialUp);
    dialupConfirmField.setEnabled(dialUp);
    dialupPasswordField.setBackground(dialupUsernameField.getBackground());
    dialupConfirmField.setBackground(dialupUsernameField.getBackground());
    hangupCheckBox.setEnabled(dialUp);
    phonebookLabel.setEnabled(dialUp);
    usernameLabel.setEnabled(dialUp);
    passwordLabel.setEnabled(dialUp);
    confirmPasswordLabel.setEnabled(dialUp);
    dialupPanel.setEnabled(dialUp);
    dialupLabel.setEnabled(dialUp);
  }

  /**
   * Enables the account name, both password fields and their labels only while authRequiredBox is
   * selected. It is called from initialize and from the check box handler. The password fields
   * copy the account field's background so that the three fields match.
   */
  final void updateAuthEnabled()
  {
    boolean authRequired = authRequiredBox.isSelected();

    accountNameField.setEnabled(authRequired);
    serverPasswordField.setEnabled(authRequired);
    serverConfirmField.setEnabled(authRequired);
    serverPasswordField.setBackground(accountNameField.getBackground());
    serverConfirmField.setBackground(accountNameField.getBackground());
    accountNameLabel.setEnabled(authRequired);
    serverPasswordLabel.setEnabled(authRequired);
    serverConfirmLabel.setEnabled(authRequired);
    authPanel.setEnabled(authRequired);
    authLabel.setEnabled(authRequired);
  }

  // window closing: hides and disposes the dialog
  static void access$000(SmtpServerDialog dialog, WindowEvent event)
  {
    // Disposes as well as hiding, and accepted stays false.
    dialog.setVisible(false);
    dialog.dispose();
  }

  // authentication check box toggled
  static void access$100(SmtpServerDialog dialog, ActionEvent event)
  {
    // Reads the check box's new state and enables or disables the account widgets to match.
    dialog.updateAuthEnabled();
  }

  // LAN radio button selected
  static void access$200(SmtpServerDialog dialog, ActionEvent event)
  {
    // Both radio handlers call the same update, because it reads dialupRadio directly.
    dialog.updateDialupEnabled();
  }

  // dial-up radio button selected
  static void access$300(SmtpServerDialog dialog, ActionEvent event)
  {
    dialog.updateDialupEnabled();
  }

  // OK pressed: validates the input and stores it in the settings record
  static void access$400(SmtpServerDialog dialog, ActionEvent event)
  {
    // A host of only spaces counts as empty; the dialog stays open with focus on the field.
    if(dialog.serverField.getText().trim().length() == 0)
    {
      ErrorDialogs.showMessage(dialog,
        Messages.getString("smtpserver.enter.smtpserver"));
      dialog.serverField.requestFocus();
      return;
    }
    // When checkNumberField returns false, nothing further happens and the dialog stays open.
    if(DSUtils.checkNumberField(dialog.portField))
    {
      if(dialog.authRequiredBox.isSelected())
      {
        if(dialog.accountNameField.getText().trim().length() == 0)
        {
          ErrorDialogs.showMessage(dialog,
            Messages.getString("smtpserver.enter.smtpserver.account.name"));
          dialog.accountNameField.requestFocus();
          return;
        }
        // If both fields still hold the placeholder, the stored password is kept and no checks
        // run. Once either differs, they must match and must not both be empty. Example: changing
        // only the first field to "abc" leaves confirm as the placeholder, so the mismatch message
        // appears.
        String password = new String(dialog.serverPasswordField.getPassword());
        String confirm = new String(dialog.serverConfirmField.getPassword());
        // untouched placeholders keep the stored password
        if(!password.equals(dialog.passwordPlaceholder)
           || !confirm.equals(dialog.passwordPlaceholder))
        {
          if(!password.equals(confirm))
          {
            ErrorDialogs.showMessage(dialog, Messages.getString(
              "smtpserver.server.authentication.password.mismatch"));
            dialog.serverConfirmField.requestFocus();
            return;
          }
          // Reached only when the two values are equal, so this fires when both were cleared.
          if(password.length() == 0 && confirm.length() == 0)
          {
            ErrorDialogs.showMessage(dialog,
              Messages.getString("smtpserver.enter.password"));
            dialog.serverPasswordField.requestFocus();
            return;
          }
        }
      }
      if(dialog.dialupRadio.isSelected())
      {
        // A negative index means the combo has no selection, as when the handler returned no
        // entries.
        if(dialog.phonebookCombo.getSelectedIndex() < 0)
        {
          ErrorDialogs.showMessage(dialog,
            Messages.getString("smtpserver.select.phonebook"));
          dialog.phonebookCombo.requestFocus();
          return;
        }
        if(dialog.dialupUsernameField.getText().trim().length() == 0)
        {
          ErrorDialogs.showMessage(dialog,
            Messages.getString("smtpserver.enter.dialup.username"));
          dialog.dialupUsernameField.requestFocus();
          return;
        }
        // Applies the same placeholder rule as the server password, this time to the dial-up
        // fields.
        String password = new String(dialog.dialupPasswordField.getPassword());
        String confirm = new String(dialog.dialupConfirmField.getPassword());
        if(!password.equals(dialog.passwordPlaceholder)
           || !confirm.equals(dialog.passwordPlaceholder))
        {
          if(!password.equals(confirm))
          {
            ErrorDialogs.showMessage(dialog,
              Messages.getString("smtpserver.dialup.password.mismatch"));
            dialog.dialupConfirmField.requestFocus();
            return;
          }
          if(password.length() == 0 && confirm.length() == 0)
          {
            ErrorDialogs.showMessage(dialog,
              Messages.getString("smtpserver.enter.password"));
            dialog.dialupPasswordField.requestFocus();
            return;
          }
        }
      }
      // Host and port are joined again, e.g. "smtphost" and 587 give "smtphost:587". The host text
      // is stored untrimmed, although validation trimmed it.
      dialog.settings.password = dialog.serverField.getText() + ":"
        + (int) dialog.portField.model.currentValue();
      if(dialog.authRequiredBox.isSelected())
      {
        dialog.settings.domain = dialog.accountNameField.getText();
        // Only a changed password is encoded with Codec.encodeString into path; an untouched
        // placeholder leaves the stored path as it was.
        if(!dialog.passwordPlaceholder.equals(
             new String(dialog.serverPasswordField.getPassword())))
        {
          dialog.settings.path = Codec.encodeString(
            new String(dialog.serverPasswordField.getPassword()));
        }
      }
      else
      {
        // Without authentication, both the account name and the encoded password are cleared.
        dialog.settings.domain = "";
        dialog.settings.path = "";
      }
      if(dialog.tlsCheckBox.isSelected())
      {
        // Sets or clears only the TLS bit, leaving the other bits of count unchanged.
        dialog.settings.count |= 0x200;
      }
      else
      {
        dialog.settings.count &= ~0x200;
      }
      if(dialog.dialupRadio.isSelected())
      {
        dialog.settings.count |= 0x20;
        // getSelectedItem is not null here, because the validation above required a selected index
        // of zero or more.
        dialog.settings.query = dialog.phonebookCombo.getSelectedItem().toString();
        dialog.settings.scheme = dialog.dialupUsernameField.getText().trim();
        if(!dialog.passwordPlaceholder.equals(
             new String(dialog.dialupPasswordField.getPassword())))
        {
          // The encoded dial-up password is stored in the record's port field.
          dialog.settings.port = Codec.encodeString(
            new String(dialog.dialupPasswordField.getPassword()));
        }
        if(dialog.hangupCheckBox.isSelected())
        {
          dialog.settings.count |= 0x40;
        }
        else
        {
          dialog.settings.count &= ~0x40;
        }
      }
      else
      {
        // Choosing LAN clears the dial-up bit, the phonebook entry, the user name, the encoded
        // password and the hang-up bit together.
        dialog.settings.count &= ~0x20;
        dialog.settings.query = "";
        dialog.settings.scheme = "";
        dialog.settings.port = "";
        dialog.settings.count &= ~0x40;
      }
      // OK hides the dialog without disposing it, unlike Cancel and closing the window. The
      // updated record and accepted can still be read once the modal setVisible call returns.
      dialog.accepted = true;
      dialog.setVisible(false);
    }
  }

  // Cancel pressed: hides and disposes the dialog
  static void access$500(SmtpServerDialog dialog, ActionEvent event)
  {
    // Leaves accepted false and the record unchanged, since nothing was written.
    dialog.setVisible(false);
    dialog.dispose();
  }
}
