/*
 * Shows and edits per-client advanced settings on a dialog page: report and mass-deployment flags,
 * history interval, storage group, two-factor state, e-mail, description and backup policy. The
 * main constructor builds the widgets, then fills them by sending request records through the
 * MessageHandler and reading their response lists. Most requests are keyed on the client's
 * lastLogin value and clientId. Action handlers mark the page modified and keep related controls
 * consistent, and dialogs they open are held in a CloseHandlers set while shown so close() can
 * dismiss them. keep() validates the form, then writes back the history interval and the backup
 * policy, returning false when a check or either write fails.
 */
package app.operator.dialogs.panels;

import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.IntPairRecord;
import wire.api.MessageBatch;
import wire.api.PairRecord2;
import wire.api.ProfileRecord6;
import wire.api.RecordPacket;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TitledRecord;
import wire.api.TokenRecord2;

import messaging.api.abstractapi.MessageHandler;

import forms.beans.IconButton;
import forms.beans.LimitedPasswordField;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;

import util.ComboItem;
import util.EmailValidator;
import util.OperationLock;
import ds.util.windows.CloseHandlers;

import ds.util.dialog.PagePanel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import app.operator.misc.CryptoUtil;
import ds.operator.dialogs.BackupPolicyDialog;
import app.operator.dialogs.extendfs.StorageGroupDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ClientAdvancedOptionsPanel extends PagePanel
{
  /**
   * Channel for every request: each call passes a request object and a kind constant to
   * sendAndRemove, then reads the response list from that same object. It stays null with the
   * no-argument constructor, so loading and saving need the other constructor.
   */
  MessageHandler api;
  
  /**
   * Parent for error messages; the browse and edit-policy handlers cast it to Dialog, so it must
   * be a Dialog for those buttons to work.
   */
  Container parentContainer;
  
  /**
   * Its lastLogin is the first key of the history-interval and backup-policy requests, and its
   * visits flags decide whether the stored-size box is editable.
   */
  public AddressRecord client;
  
  /**
   * Second key of the same requests; the backup-policy load also queries with 0 in this position
   * to get the account-wide policy.
   */
  private long clientId;
  
  /**
   * Whole backup policy as one string: built by joining TextValue chunks on load, replaced by the
   * edit dialog, and split again into chunks of at most 1024 characters on save.
   */
  String backupPolicyText = "";
  
  /**
   * Holds each dialog while it is shown, so close() can run its close handler.
   */
  CloseHandlers windowManager = new CloseHandlers();
  
  private boolean initialized = false;
  
  private ArrayList<Object> entries = new ArrayList(0);
  
  /**
   * keep() reads its sendEmailBox to decide whether an e-mail address is required.
   */
  public ClientQuotaPanel2 policySettings;
  
  /**
   * Two-factor state as loaded from profile bit 0x200, or as set by a successful keep(). keep()
   * only ever sets it to true. The two-factor handler compares it with the checkbox to decide when
   * the password row appears.
   */
  boolean twoFactorEnabled = false;
  
  private JButton browseButton;
  
  JButton editBackupPolicyButton;
  
  public JCheckBox twoFactorCheckBox;
  
  public JCheckBox fillUpDescriptionCheckBox;
  
  public JCheckBox autoRegistrationCheckBox;
  
  public JCheckBox showStoredSizeCheckBox;
  
  JCheckBox enableBackupPolicyCheckBox;
  
  JCheckBox useAccountBackupPolicyCheckBox;
  
  /**
   * Items are ComboItems whose value is the group id; after a reload, index 0 is the default group
   * with id 0.
   */
  public JComboBox storageGroupCombo;
  
  /**
   * Items are ComboItems whose values are minutes, from 1440 down to 5.
   */
  private JComboBox historyIntervalCombo;
  
  private JLabel descriptionLabel;
  
  private JLabel emailLabel;
  
  private JLabel storageGroupLabel;
  
  private JLabel historyIntervalLabel;
  
  private JPanel profilePanel;
  
  private JPanel reportPanel;
  
  private JPanel historyPanel;
  
  private JPanel storageGroupPanel;
  
  private JPanel backupPolicyPanel;
  
  private JPanel twoFactorPanel;
  
  private JPanel showStoredSizePanel;
  
  private JPanel spacerPanel;
  
  private JLabel passwordLabel;
  
  private JPanel massDeploymentPanel;
  
  /**
   * Hidden after construction; only the two-factor handler shows it.
   */
  JPanel passwordPanel;
  
  /**
   * Limited to 60 characters and read only by getEncryptedPassword().
   */
  private LimitedPasswordField passwordField;
  
  public StyledTextField descriptionField;
  
  public StyledTextField emailField;
  
  public NumberSpinner massDeploymentField;
  
  @Override
  public final String getHelpKey()
  {
    return HelpTopics.dsClientAdvancedTab;
  }
  
  @Override
  public final void setValidator(OperationLock validator)
  {
    this.validator = validator;
  }
  
  @Override
  public final boolean keep()
  {
    // Any unexpected exception during the checks or the writes falls through to the final return
    // false, so the caller sees a failed keep.
    try
    {
      // Checks run in order: backup policy, then e-mail, then the two writes. The first failing
      // check shows a message, moves focus to the control at fault and returns false before
      // anything is written.
      if (this.enableBackupPolicyCheckBox.isSelected() && 
        this.backupPolicyText.length() == 0)
      {
        ErrorDialogs.showMessage(this.parentContainer, Messages.getString("newcustomer.profile.emptybackuppolicy"));
        
        this.editBackupPolicyButton.requestFocus();
        return false;
      }
      // An address is required when either the e-mail option in the quota settings or two-factor
      // is ticked.
      boolean email = this.policySettings.sendEmailBox.isSelected();
      if ((this.twoFactorCheckBox.isSelected())) 
      {
        email = true;
      }
      if (this.emailField.getText().trim().
          length() > 0)
      {
        boolean emailIsOK = false;
        try
        {
          // An exception from the validator is swallowed and leaves emailIsOK false, so the
          // address counts as invalid.
          emailIsOK = EmailValidator.isValid(this.emailField.getText().trim());
        }
        catch (Exception localException) {}
        if (!emailIsOK)
        {
          ErrorDialogs.showMessage(this.parentContainer, 
            Messages.getString("InvalidEMailAddress"));
          
          this.emailField.requestFocus();
          return false;
        }
      }
      else if (email)
      {
        // A blank address while one is required gets the same invalid-address message.
        ErrorDialogs.showMessage(this.parentContainer, 
          Messages.getString("InvalidEMailAddress"));
        
        this.emailField.requestFocus();
        return false;
      }
      // The history result is stored first and saveBackupPolicy is the first operand below, so
      // both writes are attempted even when one fails. A failed policy write does not undo the
      // history write.
      boolean historySaved = saveHistoryInterval();
      if (!saveBackupPolicy() || !historySaved) {
        return false;
      }
      // Records that two-factor is now on. After this, unticking the box shows the password row.
      if ((this.twoFactorCheckBox.isSelected())) {
        this.twoFactorEnabled = true;
      }
      // The flag is cleared only after both writes succeed, so any failure leaves the page marked
      // modified.
      setModified(false);
      return true;
    }
    catch (Exception localException1) {}
    return false;
  }
  
  /**
   * Fills the storage group, description and e-mail for the account named by profile.label, using
   * two requests in sequence. The first returns an account record: its score picks the storage
   * group and its amount keys the second request, whose ProfileRecord6 carries the e-mail in
   * notes.
   */
  private void loadProfile(AccountRecord8 profile)
  {
    // Reloads the storage-group list before matching against it, so the loop below sees the
    // current groups.
    notifyListeners();
    try
    {
      RecordPacket packet = new RecordPacket();
      packet.owner = profile.label;
      this.api.sendAndRemove(packet, RecordPacket.ENTRY_6);
      // The result of reportError is not checked here. If the response list is empty, get(0) below
      // throws and the catch skips the rest of the loading.
      ErrorDialogs.reportError(this.parentContainer, packet);
      AccountRecord8 account = (AccountRecord8)packet.responses.get(0);
      
      this.descriptionField.setText(account.address);
      
      AccountRecord8 account7 = account;
      // Selects the group whose id equals score; if none matches, the selection left by the reload
      // stays.
      for (int i = 0; i < this.storageGroupCombo.getItemCount(); i++)
      {
        ComboItem item = (ComboItem)this.storageGroupCombo.getItemAt(i);
        if (account7.score == item.value)
        {
          this.storageGroupCombo.setSelectedIndex(i);
          break;
        }
      }
      TokenRecord2 tokens = new TokenRecord2();
      tokens.expiresAt = account7.amount;
      this.api.sendAndRemove(tokens, TokenRecord2.KIND_D);
      ErrorDialogs.reportError(this.parentContainer, tokens);
      // An empty response leaves the e-mail field as it was instead of failing.
      if (tokens.responses.size() > 0)
      {
        ProfileRecord6 profileRecord = (ProfileRecord6)tokens.responses.get(0);
        this.emailField.setText(profileRecord.notes);
      }
      // The setText calls above changed the field documents; clearing the flag keeps freshly
      // loaded values from counting as user edits.
      setModified(false);
      return;
    }
    catch (Exception exception)
    {
      // Failures are only logged, and fields not yet filled keep their previous contents.
      ExceptionHandler.printException(exception);
    }
  }
  
  /**
   * Rebuilds the storage-group combo from the server: the default group with id 0 comes first,
   * then one item per TitledRecord returned. The previous selection is lost, so callers reselect
   * afterwards.
   */
  final void notifyListeners()
  {
    this.storageGroupCombo.removeAllItems();
    // The default entry is added before the request, so the combo has at least one item even when
    // the request fails.
    this.storageGroupCombo.addItem(new ComboItem(
      Messages.getString("storagegroup.default.name"), 0L));
    try
    {
      MessageBatch groups = new MessageBatch();
      this.api.sendAndRemove(groups, MessageBatch.BATCH_KIND);
      // Groups are added unless reportError returns 1; the panel itself is the parent of any
      // message.
      if (ErrorDialogs.reportError(this, groups) != 1) {
        for (int i = 0; i < groups.responses.size(); i++)
        {
          TitledRecord group = (TitledRecord)groups.responses.get(i);
          // The label shows the title and id, and the value is the id; for example, a group titled
          // "Main" with identifier 7 appears as "Main (7)" with value 7.
          this.storageGroupCombo.addItem(new ComboItem(
            MessageFormat.format(
            "{0} ({1})", new Object[] {
            group.title, Long.valueOf(group.identifier) }), 
            group.identifier));
        }
      }
    }
    catch (Exception localException)
    {
      ExceptionHandler.printException(localException);
    }
  }
  
  /**
   * Converts the typed password to UTF-8 bytes and passes them to CryptoUtil.encodeSecret. If
   * anything throws, the exception is logged and an empty string is returned. An empty field is
   * still passed through encoding, as zero bytes.
   */
  public final String getEncryptedPassword()
  {
    String encryptedPassword = "";
    try
    {
      String plainPassword = new String(this.passwordField.getPassword());
      byte[] bytes = plainPassword.getBytes("UTF8");
      encryptedPassword = CryptoUtil.encodeSecret(bytes);
    }
    catch (Exception exception)
    {
      ExceptionHandler.printException(exception);
    }
    return encryptedPassword;
  }
  
  @Override
  public final void close()
  {
    // Runs the handler of any dialog still registered, that is, a storage-group or backup-policy
    // dialog that is open when the page closes.
    this.windowManager.runAll();
  }
  
  /**
   * Builds the widgets only, with no handler, client or data. The loading methods and keep()
   * depend on api and client, which stay null with this constructor.
   */
  public ClientAdvancedOptionsPanel()
  {
    initComponents();
    // Mnemonics are applied only on this path; the main constructor does not call applyMnemonics.
    HtmlExportUtils.applyMnemonics((Component) this);
    this.passwordPanel.setVisible(false);
  }
  
  /**
   * profile supplies the flag bits in credit, the deployment count in weight and the account label
   * that loadProfile looks up. For example, credit 0x8000204 ticks auto-registration, two-factor
   * and fill-up description.
   */
  public ClientAdvancedOptionsPanel(Container parentContainer, MessageHandler api, AddressRecord client, AccountRecord8 profile, long clientId)
  {
    // Fields are assigned before initComponents and the loads, because the loads use api, client
    // and clientId.
    this.api = api;
    this.parentContainer = parentContainer;
    this.client = client;
    this.clientId = clientId;
    
    initComponents();
    // clientId is passed as the interval argument, where it becomes the second key of the query.
    loadHistoryIntervals(client, clientId);
    // Bit 0x100000 of client.visits locks the stored-size box, but its tick still comes from the
    // same bit of profile.credit.
    if ((client.visits & 0x100000L) != 0L) {
      this.showStoredSizeCheckBox.setEnabled(false);
    }
    this.showStoredSizeCheckBox.setSelected((profile.credit & 0x100000L) != 0L);
    
    // initComponents disables this box and it is enabled here. The spinner and fill-up box stay
    // disabled unless bit 4 of credit is set.
    this.autoRegistrationCheckBox.setEnabled(true);
    if ((profile.credit & 4L) != 0L)
    {
      this.autoRegistrationCheckBox.setSelected(true);
      this.massDeploymentField.setEnabled(true);
      this.massDeploymentField.setValue(profile.weight);
      this.fillUpDescriptionCheckBox.setEnabled(true);
      this.fillUpDescriptionCheckBox.setSelected((profile.credit & 0x8000000L) != 0L);
    }
    // With bit 4 clear, the whole mass-deployment panel is hidden, so auto-registration cannot be
    // ticked from this page.
    this.massDeploymentPanel.setVisible((profile.credit & 0x4) != 0L);
    this.twoFactorEnabled = ((profile.credit & 0x200) != 0L);
    this.twoFactorCheckBox.setSelected(this.twoFactorEnabled);
    
    // The document listeners are attached before loadProfile writes the fields; loadProfile clears
    // the modified flag once the fields are filled.
    this.emailField.getDocument().addDocumentListener(new TClosure(this));
    this.descriptionField.getDocument().addDocumentListener(new TClosure5(this));
    
    loadProfile(profile);
    try
    {
      // Client-specific policy first, then the account-wide one (client id 0)
      SequenceEntry entry = new SequenceEntry();
      // Client-specific query: a non-zero seqCount means an entry exists for this client.
      entry.seqStart = client.lastLogin;
      entry.seqEnd = clientId;
      this.api.sendAndRemove(entry, SequenceEntry.tailKind);
      ErrorDialogs.reportError(this, entry);
      if (entry.seqCount != 0L)
      {
        // Chunks are appended in response order to rebuild the full text.
        for (int i = 0; i < entry.responses.size(); i++) {
          this.backupPolicyText = (this.backupPolicyText + ((TextValue)entry.responses.get(i)).text);
        }
        // An entry with text is a client-specific policy, so enable is ticked and editing allowed.
        // An entry with no text means the client follows the account policy.
        if (this.backupPolicyText.length() != 0) {
          this.enableBackupPolicyCheckBox.setSelected(true);
          this.editBackupPolicyButton.setEnabled(true);
        }
        else {
          this.useAccountBackupPolicyCheckBox.setEnabled(true);
          this.useAccountBackupPolicyCheckBox.setSelected(true);
        }
      }
      // The same request object is reused with the second key set to 0 to query the account-wide
      // policy.
      entry.seqEnd = 0L;
      this.api.sendAndRemove(entry, SequenceEntry.tailKind);
      ErrorDialogs.reportError(this, entry);
      // Without an account policy, the use-account box is disabled and cleared, even if the client
      // entry selected it above.
      if (entry.seqCount == 0L)
      {
        this.useAccountBackupPolicyCheckBox.setEnabled(false);
        this.useAccountBackupPolicyCheckBox.setSelected(false);
      }
      else
      {
        this.useAccountBackupPolicyCheckBox.setEnabled(true);
        // With no client text, the account policy text is copied in, so the edit dialog starts
        // from it. saveBackupPolicy sends the text only when enable is ticked.
        if (this.backupPolicyText.length() == 0) {
          for (int i = 0; i < entry.responses.size(); i++) {
            this.backupPolicyText = (this.backupPolicyText + ((TextValue)entry.responses.get(i)).text);
          }
        }
      }
    }
    catch (Exception localException)
    {
      ExceptionHandler.printException(localException);
    }
    // The password row starts hidden; only the two-factor handler shows it.
    this.passwordPanel.setVisible(false);
  }

  /**
   * Fills the combo with six fixed choices in minutes (1440 for one day down to 5), then asks the
   * server for the stored value and selects the matching item.
   */
  private void loadHistoryIntervals(AddressRecord client, long interval)
  {
    // The first item added becomes the selection, so one day stays selected when the query fails
    // or returns a value not in the list.
    ComboItem item = new ComboItem(Messages.getString("common.oneday"), 1440L);
    this.historyIntervalCombo.addItem(item);
    item = new ComboItem(Messages.getString("common.onehour"), 60L);
    this.historyIntervalCombo.addItem(item);
    item = new ComboItem(Messages.getString("common.30minutes"), 30L);
    this.historyIntervalCombo.addItem(item);
    item = new ComboItem(Messages.getString("common.15minutes"), 15L);
    this.historyIntervalCombo.addItem(item);
    item = new ComboItem(Messages.getString("common.10minutes"), 10L);
    this.historyIntervalCombo.addItem(item);
    item = new ComboItem(Messages.getString("common.5minutes"), 5L);
    this.historyIntervalCombo.addItem(item);
    try
    {
      PairRecord2 query = new PairRecord2();
      query.offset = client.lastLogin;
      query.length = interval;
      this.api.sendAndRemove(query, PairRecord2.SECOND_KIND);
      int response = ErrorDialogs.reportError(this, query);
      // Any non-zero result from reportError ends the method here, leaving the default selection.
      if (response != 0) {
        return;
      }
      // firstCount holds the stored interval. For example, 15 selects the fifteen-minute item,
      // while 20 matches nothing and leaves one day selected.
      IntPairRecord historyPair = (IntPairRecord)query.responses.get(0);
      for (int i = 0; i < this.historyIntervalCombo.getItemCount(); i++)
      {
        item = (ComboItem)this.historyIntervalCombo.getItemAt(i);
        if (item.value == historyPair.firstCount)
        {
          this.historyIntervalCombo.setSelectedIndex(i);
          break;
        }
      }
    }
    catch (Exception localException)
    {
      ExceptionHandler.printException(localException);
    }
  }
  
  /**
   * Writes the selected interval as one IntPairRecord keyed the same way as the load. Returns true
   * unless reportError returns 1, and false on an exception.
   */
  private boolean saveHistoryInterval()
  {
    try
    {
      PairRecord2 query = new PairRecord2();
      IntPairRecord historyPair = new IntPairRecord();
      historyPair.first = this.client.lastLogin;
      historyPair.second = this.clientId;
      ComboItem selected = (ComboItem)this.historyIntervalCombo.getSelectedItem();
      // ComboItem values are longs; every listed value fits in an int.
      historyPair.firstCount = ((int)selected.value);
      query.requests.add(historyPair);
      this.api.sendAndRemove(query, PairRecord2.FIRST_KIND);
      int response = ErrorDialogs.reportError(this, query);
      return response != 1;
    }
    catch (Exception localException)
    {
      ExceptionHandler.printException(localException);
    }
    return false;
  }
  
  /**
   * Sends the policy state for this client in one request. seqStep is 0 with no chunks when
   * neither box is ticked. It is 1 with no chunks when only the account policy is used, and 1 with
   * the text chunks for a client policy.
   */
  private boolean saveBackupPolicy()
  {
    try
    {
      SequenceEntry entry = new SequenceEntry();
      entry.seqStart = this.client.lastLogin;
      entry.seqEnd = this.clientId;
      entry.seqStep = 0L;
      if ((this.enableBackupPolicyCheckBox.isSelected()) || (this.useAccountBackupPolicyCheckBox.isSelected()))
      {
        entry.seqStep = 1L;
        if (this.enableBackupPolicyCheckBox.isSelected())
        {
          // Send the policy text in chunks of at most 1024 characters
          String remaining = this.backupPolicyText;
          // For example, 2500 characters go out as chunks of 1024, 1024 and 452. An empty text
          // adds no chunks, a case keep() already rejects when enable is ticked.
          while (remaining.length() != 0)
          {
            TextValue item = new TextValue();
            if (remaining.length() > 1024)
            {
              item.text = remaining.substring(0, 1024);
              remaining = remaining.substring(1024);
            }
            else
            {
              item.text = remaining;
              remaining = "";
            }
            entry.requests.add(item);
          }
        }
      }
      // Saving uses headKind; the constructor reads with tailKind.
      this.api.sendAndRemove(entry, SequenceEntry.headKind);
      int response = ErrorDialogs.reportError(this, entry);
      // true unless reportError returns 1; any exception gives false.
      return response != 1;
    }
    catch (Exception localException)
    {
      ExceptionHandler.printException(localException);
    }
    return false;
  }
  
  /**
   * Creates every widget and places the sections in one GridBag column. The report section is at
   * row 0, history at 1, storage group at 2, profile at 3, mass deployment at 4, backup policy at
   * 5 and a spacer at 7. It must run before any method that touches the widgets.
   */
  private void initComponents()
  {
    this.reportPanel = new JPanel();
    this.showStoredSizeCheckBox = new JCheckBox();
    this.showStoredSizePanel = new JPanel();
    this.historyPanel = new JPanel();
    this.historyIntervalLabel = new JLabel();
    this.historyIntervalCombo = new JComboBox();
    this.massDeploymentPanel = new JPanel();
    this.massDeploymentField = new NumberSpinner();
    this.autoRegistrationCheckBox = new JCheckBox();
    this.fillUpDescriptionCheckBox = new JCheckBox();
    this.storageGroupPanel = new JPanel();
    this.storageGroupLabel = new JLabel();
    this.storageGroupCombo = new JComboBox();
    this.browseButton = new IconButton(false);
    this.profilePanel = new JPanel();
    this.twoFactorPanel = new JPanel();
    this.twoFactorCheckBox = new JCheckBox();
    this.passwordPanel = new JPanel();
    this.passwordLabel = new JLabel();
    this.passwordField = new LimitedPasswordField();
    this.emailLabel = new JLabel();
    this.emailField = new StyledTextField();
    this.descriptionLabel = new JLabel();
    this.descriptionField = new StyledTextField();
    this.backupPolicyPanel = new JPanel();
    this.enableBackupPolicyCheckBox = new JCheckBox();
    this.editBackupPolicyButton = new IconButton();
    this.useAccountBackupPolicyCheckBox = new JCheckBox();
    this.spacerPanel = new JPanel();

    setLayout(new GridBagLayout());

    this.reportPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editclient.profile.clientreport")));
    this.reportPanel.setLayout(new GridBagLayout());

    this.showStoredSizeCheckBox.setText(Messages.getString("editclient.profile.showstoredsize"));
    this.showStoredSizeCheckBox.addActionListener(new TClosure6(this));

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 4, 0, 4);
    this.reportPanel.add(this.showStoredSizeCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.weightx = 1.0D;
    // This empty panel takes the spare width, so the checkbox stays at the left.
    this.reportPanel.add(this.showStoredSizePanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
    // GridBagConstraints constant 2 is HORIZONTAL fill and anchor 11 is NORTH; 17 used below is
    // WEST and fill 1 is BOTH.
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 11;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(this.reportPanel, gridBagConstraints);

    this.historyPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editclient.parameters.storagehistorysettings")));
    this.historyPanel.setLayout(new GridBagLayout());

    this.historyIntervalLabel.setLabelFor(this.historyIntervalCombo);
    this.historyIntervalLabel.setText(Messages.getString("editclient.parameters.historyinterval"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 5, 2, 2);
    this.historyPanel.add(this.historyIntervalLabel, gridBagConstraints);

    this.historyIntervalCombo.setMinimumSize(new Dimension(31, 27));
    this.historyIntervalCombo.setPreferredSize(new Dimension(90, 27));
    this.historyIntervalCombo.addActionListener(new TClosure7(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = 2;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 4);
    this.historyPanel.add(this.historyIntervalCombo, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 11;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(this.historyPanel, gridBagConstraints);

    // Some texts come straight from this bundle instead of through Messages.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    this.massDeploymentPanel.setBorder(BorderFactory.createTitledBorder(
      bundle.getString("editclient.advancedoptions.massdeployment")));
    this.massDeploymentPanel.setLayout(new GridBagLayout());

    // Disabled until auto-registration is ticked; it accepts values from 1, with at most five
    // integer digits, and starts at 10.
    this.massDeploymentField.setEnabled(false);
    this.massDeploymentField.setMaximumSize(new Dimension(2147483647, 20));
    this.massDeploymentField.setMinimum(1.0D);
    this.massDeploymentField.setMinimumSize(new Dimension(70, 20));
    this.massDeploymentField.setText("10");
    this.massDeploymentField.setIntegerDigits(5);
    this.massDeploymentField.addActionListener(new TClosure8(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 1.0D;
    this.massDeploymentPanel.add(this.massDeploymentField, gridBagConstraints);

    this.autoRegistrationCheckBox.setMnemonic('k');
    this.autoRegistrationCheckBox.setText(Messages.getString("dialogs.panels.advancedoptions.autoregistration"));
    // Starts disabled; the main constructor enables it.
    this.autoRegistrationCheckBox.setEnabled(false);
    this.autoRegistrationCheckBox.addActionListener(new TClosure9(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    this.massDeploymentPanel.add(this.autoRegistrationCheckBox, gridBagConstraints);

    this.fillUpDescriptionCheckBox.setMnemonic('k');
    this.fillUpDescriptionCheckBox.setText(Messages.getString("dialogs.panels.advancedoptions.FillUpDescription"));
    this.fillUpDescriptionCheckBox.setEnabled(false);
    this.fillUpDescriptionCheckBox.addActionListener(new TClosure10(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    this.massDeploymentPanel.add(this.fillUpDescriptionCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 11;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(this.massDeploymentPanel, gridBagConstraints);

    this.storageGroupPanel.setBorder(BorderFactory.createTitledBorder(""));
    this.storageGroupPanel.setLayout(new GridBagLayout());

    this.storageGroupLabel.setLabelFor(this.storageGroupCombo);
    this.storageGroupLabel.setText(Messages.getString("extendfs.group"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    this.storageGroupPanel.add(this.storageGroupLabel, gridBagConstraints);

    this.storageGroupCombo.setMaximumSize(new Dimension(32767, 20));
    this.storageGroupCombo.setMinimumSize(new Dimension(200, 27));
    this.storageGroupCombo.setPreferredSize(new Dimension(200, 27));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.storageGroupPanel.add(this.storageGroupCombo, gridBagConstraints);

    this.browseButton.setText("...");
    this.browseButton.setMaximumSize(new Dimension(30, 27));
    this.browseButton.setMinimumSize(new Dimension(30, 27));
    this.browseButton.setPreferredSize(new Dimension(30, 27));
    this.browseButton.addActionListener(new TClosure11(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(5, 0, 5, 5);
    this.storageGroupPanel.add(this.browseButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(this.storageGroupPanel, gridBagConstraints);

    this.profilePanel.setBorder(BorderFactory.createTitledBorder(""));
    this.profilePanel.setMinimumSize(new Dimension(327, 100));
    this.profilePanel.setPreferredSize(new Dimension(427, 100));
    this.profilePanel.setLayout(new GridBagLayout());

    this.twoFactorPanel.setLayout(new GridBagLayout());

    this.twoFactorCheckBox.setText(bundle.getString("label.2FA"));
    this.twoFactorCheckBox.setToolTipText(bundle.getString("tooltip.2FA"));
    this.twoFactorCheckBox.addActionListener(new TClosure12(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 0.5D;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    this.twoFactorPanel.add(this.twoFactorCheckBox, gridBagConstraints);

    this.passwordPanel.setLayout(new GridBagLayout());

    this.passwordLabel.setText(Messages.getString("2fa.password"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(3, 5, 3, 15);
    this.passwordPanel.add(this.passwordLabel, gridBagConstraints);

    // Input limits: the password allows 60 characters, e-mail 50 and description 100.
    this.passwordField.setMaxLength(60);
    this.passwordField.setMinimumSize(new Dimension(100, 27));
    this.passwordField.setPreferredSize(new Dimension(100, 27));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = 2;
      gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(3, 5, 3, 5);
    this.passwordPanel.add(this.passwordField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = 2;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(2, 4, 2, 5);
    // The password row sits in the same row as the two-factor box, to its right.
    this.twoFactorPanel.add(this.passwordPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 1.0D;
    this.profilePanel.add(this.twoFactorPanel, gridBagConstraints);

    this.emailLabel.setLabelFor(this.emailField);
    this.emailLabel.setText(Messages.getString("newclient.profile.email"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    this.profilePanel.add(this.emailLabel, gridBagConstraints);

    this.emailField.setMaxLength(50);
    this.emailField.setMaximumSize(new Dimension(200, 27));
    this.emailField.setMinimumSize(new Dimension(200, 27));
    this.emailField.setPreferredSize(new Dimension(300, 27));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = 2;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(2, 4, 2, 5);
    this.profilePanel.add(this.emailField, gridBagConstraints);

    this.descriptionLabel.setLabelFor(this.descriptionField);
    this.descriptionLabel.setText(Messages.getString("newclient.profile.description"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = 17;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    this.profilePanel.add(this.descriptionLabel, gridBagConstraints);

    this.descriptionField.setMaxLength(100);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 5);
    this.profilePanel.add(this.descriptionField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = 1;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(this.profilePanel, gridBagConstraints);

    this.backupPolicyPanel.setBorder(BorderFactory.createTitledBorder(
      bundle.getString("editclient.advancedoptions.dsclientbackuppolicy")));
    this.backupPolicyPanel.setLayout(new GridBagLayout());

    this.enableBackupPolicyCheckBox.setMnemonic('k');
    this.enableBackupPolicyCheckBox.setText(Messages.getString("dialogs.panels.advancedoptions.enablebackuppolicy"));
    this.enableBackupPolicyCheckBox.addActionListener(new TClosure2(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    this.backupPolicyPanel.add(this.enableBackupPolicyCheckBox, gridBagConstraints);

    this.editBackupPolicyButton.setIcon(IconCatalog.buttonModify);
    this.editBackupPolicyButton.setText(Messages.getString("dialogs.panels.advancedoptions.EditBackupPolicy"));
    // Enabled only while a client-specific policy is ticked.
    this.editBackupPolicyButton.setEnabled(false);
    this.editBackupPolicyButton.addActionListener(new TClosure3(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(0, 0, 0, 5);
    this.backupPolicyPanel.add(this.editBackupPolicyButton, gridBagConstraints);

    this.useAccountBackupPolicyCheckBox.setMnemonic('k');
    this.useAccountBackupPolicyCheckBox.setText(Messages.getString("dialogs.panels.advancedoptions.UseAccountBackupPolicy"));
    // The constructor enables it only when an account-wide policy exists.
    this.useAccountBackupPolicyCheckBox.setEnabled(false);
    this.useAccountBackupPolicyCheckBox.addActionListener(new TClosure4(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      // Row 0 puts the use-account box above the enable box at row 1.
      gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    this.backupPolicyPanel.add(this.useAccountBackupPolicyCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 11;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(this.backupPolicyPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = 1;
    // The spacer takes all extra height, pushing the sections to the top.
    gridBagConstraints.weighty = 1.0D;
    add(this.spacerPanel, gridBagConstraints);
  }
  
  // Event handlers called from the listener classes
  static void access$000(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    // Only marks the page modified.
    panel.setModified(true);
  }
  
  static void access$100(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    panel.setModified(true);
  }
  
  static void access$200(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    panel.setModified(true);
  }
  
  /**
   * Toggling auto-registration enables or disables the spinner and fill-up box along with it.
   * Fill-up is cleared on every toggle, even when turning on, so it must be ticked again.
   */
  static void access$300(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    panel.setModified(true);
    panel.massDeploymentField.setEnabled(panel.autoRegistrationCheckBox.isSelected());
    panel.fillUpDescriptionCheckBox.setEnabled(panel.autoRegistrationCheckBox.isSelected());
    panel.fillUpDescriptionCheckBox.setSelected(false);
  }
  
  static void access$400(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    panel.setModified(true);
  }
  
  static void access$500(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    // Remembers the selected group id, or 0 when the list is empty, so it can be reselected after
    // the dialog.
    long selectedGroup = 0L;
    if (panel.storageGroupCombo.getItemCount() > 0)
    {
      ComboItem selectedItem = (ComboItem)panel.storageGroupCombo.getSelectedItem();
      selectedGroup = selectedItem.value;
    }
    StorageGroupDialog dialog = new StorageGroupDialog((Dialog)panel.parentContainer, panel.api);
    dialog.setLocationRelativeTo(panel);
    // The dialog is registered only until show() returns, so close() can reach it while it is
    // open.
    panel.windowManager.register(dialog);
    dialog.show();
    panel.windowManager.unregister(dialog);
    // The list is reloaded after the dialog in case groups changed. If the remembered group is
    // gone, the default entry selected by the reload stays. This handler does not mark the page
    // modified.
    panel.notifyListeners();
    // Reselect the group that was selected before the list was reloaded
    for (int i = 0; i < panel.storageGroupCombo.getItemCount(); i++)
    {
      ComboItem item = (ComboItem)panel.storageGroupCombo.getItemAt(i);
      if (selectedGroup == item.value)
      {
        panel.storageGroupCombo.setSelectedIndex(i);
        return;
      }
    }
  }
  
  static void access$600(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    panel.setModified(true);
    // The password row is shown only when two-factor was on before and the box is now unticked.
    // For example, with bit 0x200 loaded, unticking shows the row and ticking again hides it.
    panel.passwordPanel.setVisible(panel.twoFactorEnabled && !panel.twoFactorCheckBox.isSelected());
  }
  
  static void access$700(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    // The two policy boxes exclude each other, and the edit button follows the enable box.
    panel.useAccountBackupPolicyCheckBox.setSelected(false);
    panel.editBackupPolicyButton.setEnabled(panel.enableBackupPolicyCheckBox.isSelected());
    panel.setModified(true);
  }
  
  static void access$800(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    BackupPolicyDialog dialog = new BackupPolicyDialog((Dialog)panel.parentContainer, panel.api);
    dialog.setPolicyText(panel.backupPolicyText);
    panel.windowManager.register(dialog);
    dialog.setLocationRelativeTo(panel);
    dialog.show();
    panel.windowManager.unregister(dialog);
    // The text is replaced and the page marked modified only when getCursorType() returns 1;
    // otherwise the dialog's edits are dropped.
    if (dialog.getCursorType() == 1)
    {
      panel.backupPolicyText = dialog.getPolicyText();
      panel.setModified(true);
    }
  }
  
  static void access$900(ClientAdvancedOptionsPanel panel, ActionEvent event)
  {
    // Clearing enable also disables the edit button. backupPolicyText is kept, so ticking enable
    // again restores the same text.
    panel.enableBackupPolicyCheckBox.setSelected(false);
    panel.editBackupPolicyButton.setEnabled(panel.enableBackupPolicyCheckBox.isSelected());
    panel.setModified(true);
  }
}
