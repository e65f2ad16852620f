/*
 * Fills the first AddressRecord of the caller's ProfileRecord from a form holding the account
 * number, company, contact, e-mail, storage group and backup options, and sends its requests
 * through the MessageHandler in api. The full constructor loads the storage groups and selects the
 * record's current one. The companion listener classes use package-private fields to trim text,
 * reload groups and edit backupPolicy. isFinishable checks the fields and stops at the first
 * failure with a message and focus on that control. It then sends a storage group update, copies
 * the form into the record, and rejects an account number that a lookup finds already present.
 */
package app.operator.dialogs.panels;

import wire.api.AddressRecord;
import wire.api.MessageBatch;
import wire.api.ProfileRecord;
import wire.api.TitledRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.EmailValidator;
import ds.util.dialog.DefaultWizardPage;
import ds.util.windows.CloseHandlers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Wizard page collecting the profile of a new customer: account number,
 * company, contact, e-mail, storage group and backup policy options.
 */
public final class NewCustomerPanel extends DefaultWizardPage
{

 ///   MAIN VARIABLES   ///////////////////////////////////////////////////////////////////////

 private boolean accountNumberChanged = false;
 /**
  * Policy text set by EditBackupPolicyListener. When backup is enabled, isFinishable treats an
  * empty string as "no policy chosen" and refuses to finish.
  */
 public String backupPolicy = "";
 private boolean showReplication = false;

 /**
  * Package-private so the browse and backup-policy listeners can hand it to their dialogs. It
  * stays null after the no-argument constructor.
  */
 MessageHandler api;
 private Component ownerComponent;
 /**
  * The browse and backup-policy listeners cast this to Dialog as their dialogs' parent, so it must
  * be a Dialog for those buttons to work.
  */
 Container owner;

 /**
  * Holds nested dialogs while they are shown; close calls runAll on it.
  */
 CloseHandlers windowTracker = new CloseHandlers();

 private ProfileRecord accountSet;
 /**
  * Taken from accountSet.requests index 0, so every field set in isFinishable lands in the
  * caller's ProfileRecord.
  */
 private AddressRecord customer;   // the customer record being filled in

 /**
  * Starts disabled. EnableBackupListener enables it only while the enable-backup box is checked.
  */
 JButton editBackupPolicyButton;
 private JButton browseButton;
 private JCheckBox replicationCheckBox;
 private JCheckBox storedSizeCheckBox;
 public JCheckBox enableBackupCheckBox;
 /**
  * Holds ComboItem entries whose value is a storage group id. After loadStorageGroups, index 0 is
  * always the default entry with id 0.
  */
 JComboBox storageGroupComboBox;
 private JLabel storageGroupLabel;
 private JPanel detailsPanel;
 private JPanel spacerPanel;
 private JPanel backupPanel;
 private JLabel accountLabel;
 private JLabel companyLabel;
 private JLabel contactLabel;
 private JLabel emailLabel;
 StyledTextField accountField;
 StyledTextField companyField;
 private StyledTextField contactField;
 public StyledTextField emailField;

 ///   WIZARD METHODS   ///////////////////////////////////////////////////////////////////////

 @Override
 public final String getTitle()
 {
  return HelpTopics.enterCustomerProfileInfo;
 }

 /**
  * Returns true only when every check passes and both requests succeed; any failure returns false
  * and skips the later steps. The record's fields are changed before the duplicate-account lookup,
  * so those changes remain when that lookup fails.
  */
 @Override
 public final boolean isFinishable()
 {
  ComboItem storageItem;
  MessageBatch message;
  TitledRecord s;

  // A blank account such as three spaces trims to length 0 and is rejected here.
  if (accountField.getText().trim().length() == 0)
  {
   ErrorDialogs.showMessage(owner, Messages.getString("EnterAccount"));
   accountField.requestFocus();
   return (false);
  }
  boolean isValid = true;
  String account = accountField.getText().trim();
  // Only characters that Character.isLetterOrDigit accepts pass, and that includes non-ASCII
  // letters. For example, "AB12" passes and "AB-12" stops at the hyphen.
  for (int j = 0; j < account.length(); j++)
  {
   char c = account.charAt(j);
   if (!Character.isLetterOrDigit(c))
   {
    isValid = false;
    break;
   }
  }
  if (!isValid)
  {
   ErrorDialogs.showMessage(owner, Messages.getString("InvalidAccountNumber"));
   accountField.requestFocus();
   return (false);
  }
  // Writes the trimmed value back so the field shows exactly the value that was checked.
  accountField.setText(accountField.getText().trim());
  if (companyField.getText().trim().length() == 0)
  {
   ErrorDialogs.showMessage(owner, Messages.getString("common.enter.companyname"));
   companyField.requestFocus();
   return (false);
  }
  companyField.setText(companyField.getText().trim());
  // Contact is only checked for non-blank content. Unlike account and company, its text is not
  // trimmed before it is copied into the record.
  if (contactField.getText().trim().length() == 0)
  {
   ErrorDialogs.showMessage(owner, Messages.getString("EnterContact"));
   contactField.requestFocus();
   return (false);
  }

  // E-mail is optional: a blank field is trimmed to empty and skips validation.
  emailField.setText(emailField.getText().trim());
  if (emailField.getText().trim().length() != 0)
  {
   boolean status = false;
   // Any exception from EmailValidator leaves status false, so the address counts as invalid.
   try
   {
    status = EmailValidator.isValid(emailField.getText().trim());
   }
   catch (final Exception exSend7)
   {
    ;
   }
   if (!status)
   {
    ErrorDialogs.showMessage(owner, Messages.getString("InvalidEMailAddress"));
    emailField.requestFocus();
    return (false);
   }
  }

  // A non-empty policy is required only when the box is checked; otherwise backupPolicy is not
  // examined.
  if (enableBackupCheckBox.isSelected())
  {
   if (backupPolicy.length() == 0)
   {
    ErrorDialogs.showMessage(owner, Messages.getString("newcustomer.profile.emptybackuppolicy"));
    editBackupPolicyButton.requestFocus();
    return (false);
   }
  }

  // With DefaultComboBoxModel, the default entry that loadStorageGroups adds first becomes the
  // selection when nothing else was chosen.
  storageItem = (ComboItem)storageGroupComboBox.getSelectedItem();   // storage group
  customer.clicks = storageItem.value;   // storage group
  try   // save storage group association
  {
   // Sends one TitledRecord that carries only the group id, as an UPDATE_TYPE batch. A reportError
   // result of 1 stops the finish.
   message = new MessageBatch();
   s = new TitledRecord();
   s.identifier = customer.clicks;
   message.requests.add(s);
   api.sendAndRemove(message, MessageBatch.UPDATE_TYPE);
   if (ErrorDialogs.reportError(this, message) == 1) return (false);
  }
  catch (final Exception exSend)
  {
   ExceptionHandler.printException(exSend);   // show exception
   return (false);
  };

  if (storedSizeCheckBox.isSelected())
  {   // display stored size
   // Bit 0x100000 of visits follows the stored-size box and the other bits are kept. For example,
   // visits 0x41 with the box checked becomes 0x100041.
   customer.visits |= 0x100000L;
  }
  else
  {   // don't display stored size
   customer.visits &= ~0x100000L;
  };

  // Bit 0x40 follows the replication box the same way: 0x100041 with the box unchecked becomes
  // 0x100001. A hidden box stays unchecked unless clicked, so it clears the bit.
  if (replicationCheckBox.isSelected())
  {
   customer.visits |= 0x40L;
  }
  else
  {
   customer.visits &= ~0x40L;
  }
  // These numeric fields are zeroed and joinDate is set to the epoch, new Date(0).
  customer.bonus = 0L;
  customer.rating = 0L;
  customer.joinDate = new Date(0L);
  customer.points = 0L;
  customer.hits = 0L;
  // Mapping used by the record: account number goes to lastName, contact to city, and company to
  // firstName.
  customer.lastName = accountField.getText().trim();   // account number
  customer.city = contactField.getText();
  customer.firstName = companyField.getText();
  customer.age = 0;

  account = accountField.getText().trim();
  // The lookup request has serial and anchor set to -1 and familyName set to the account number.
  // An empty responses list afterwards means no existing account matches.
  ProfileRecord accounts = new ProfileRecord();
  accounts.serial = -1L;
  accounts.anchor = -1L;
  accounts.familyName = account;
  try   // look for an existing account with the same number
  {
   api.sendAndRemove(accounts, ProfileRecord.SEVENTH_TYPE);
   // The reportError result is not checked here; only the response count decides the outcome.
   ErrorDialogs.reportError(this, accounts);
   boolean correctAccount = accounts.responses.size() == 0;
   if (correctAccount == false)
   {
    ErrorDialogs.showMessage(this, Messages.getString("newcustomer.accountno.duplicated"));
    // Queued with invokeLater so focus moves after the events already pending on the event thread
    // have run.
    SwingUtilities.invokeLater(new AccountFieldFocusRequest(this));
    return (false);
   }
  }
  catch (final Exception exFind)
  {
   ExceptionHandler.printException(exFind);
   return (false);
  };

  return (true);
 }

 @Override
 public final String getPageTitle()
 {
  return Messages.getString("newcustomer.profile.title");
 }

 @Override
 public final void close()
 {
  // Lets the window tracker run its handlers for any nested dialogs when the wizard closes the
  // page.
  windowTracker.runAll();
 }

 ///   CONSTRUCTORS   ///////////////////////////////////////////////////////////////////////

 /**
  * Creates the page with its components only.
  */
 public NewCustomerPanel()
 {
  // api, owner and customer stay unset here, so loadStorageGroups and isFinishable need the full
  // constructor.
  initComponents();
  HtmlExportUtils.applyMnemonics(((Component)(this)));
 }

 /**
  * Creates the page for entering a new customer record.
  * @param serviceMsg       handler used to send requests
  * @param source           the component the page was opened from
  * @param owner            the parent container, used as owner of child dialogs
  * @param accountSet       holds the customer record to fill in; one is added when it is empty
  * @param showReplication  whether the replication check box is shown
  */
 public NewCustomerPanel(MessageHandler serviceMsg, Component source, Container owner,
						 ProfileRecord accountSet,
						 boolean showReplication)
 {
  // Must run first: every component, including replicationCheckBox used just below, is created
  // there.
  initComponents();

  this.accountSet = accountSet;

  this.showReplication = showReplication;
  replicationCheckBox.setVisible(showReplication);   // whether to show replication choice

  // An empty request list gets a fresh AddressRecord, so index 0 exists below. The caller's list
  // is changed in place.
  if (accountSet.requests.size() == 0)
  {
   accountSet.requests.add(new AddressRecord());
  }
  customer = (AddressRecord)accountSet.requests.get(0);

  api = serviceMsg;
  ownerComponent = source;
  this.owner = owner;

  // Selects the entry whose id equals the record's clicks; clicks 0 picks the default entry. If
  // there is no match, the default entry stays selected.
  loadStorageGroups();   // load the combo box with storage groups
  for (int i = 0; i < storageGroupComboBox.getItemCount(); i++)
  {
   ComboItem item2 = (ComboItem)storageGroupComboBox.getItemAt(i);
   if (customer.clicks == item2.value)
   {
    storageGroupComboBox.setSelectedIndex(i);
    break;
   }
  };

  // look up the configuration entry; the result is not used
  api.getProperties().get("Configuration");

 }

 /**
  * Rebuilds the combo box: it clears it, adds the default entry with id 0, then appends one entry
  * per TitledRecord returned for a QUERY_TYPE batch. If sending throws or an error is reported,
  * only the default entry remains. Callers restore their own selection afterwards.
  */
 final void loadStorageGroups()
 {
  storageGroupComboBox.removeAllItems();
  storageGroupComboBox.addItem(new ComboItem(Messages.getString("storagegroup.default.name"), 0L));
  try   // populate the list of storage groups
  {
   MessageBatch id = new MessageBatch();
   api.sendAndRemove(id, MessageBatch.QUERY_TYPE);
   if (ErrorDialogs.reportError(this, id) == 1) return;
   for (int i = 0; i < id.responses.size(); i++)
   {
    TitledRecord s = (TitledRecord)id.responses.get(i);
    // MessageFormat formats the id with the locale's number grouping. For example, title "Main"
    // with id 1234 shows as "Main (1,234)" in an English locale.
    storageGroupComboBox.addItem(new ComboItem(MessageFormat.format("{0} ({1})", s.title, s.identifier), s.identifier));
   }
  }
  catch (final Exception exSend)
  {
   ExceptionHandler.printException(exSend);
   return;
  };
 }

 ///   COMPONENTS   ///////////////////////////////////////////////////////////////////////

 private void initComponents()
 {

  // The page stacks detailsPanel in row 0 and backupPanel in row 1. Row 2 holds an empty
  // spacerPanel with weighty 1 that takes all extra height and keeps the others at the top.
  spacerPanel = new JPanel();
  detailsPanel = new JPanel();
  storedSizeCheckBox = new JCheckBox();
  contactField = new StyledTextField();
  contactLabel = new JLabel();
  companyField = new StyledTextField();
  companyLabel = new JLabel();
  accountField = new StyledTextField();
  accountLabel = new JLabel();
  emailLabel = new JLabel();
  emailField = new StyledTextField();
  storageGroupLabel = new JLabel();
  storageGroupComboBox = new JComboBox();
  browseButton = new IconButton(false);
  replicationCheckBox = new JCheckBox();
  backupPanel = new JPanel();
  enableBackupCheckBox = new JCheckBox();
  editBackupPolicyButton = new JButton();

  setLayout(new GridBagLayout());

  spacerPanel.setMinimumSize(new Dimension(0, 0));
  spacerPanel.setPreferredSize(new Dimension(0, 0));
  spacerPanel.setLayout(new GridBagLayout());

  GridBagConstraints gridBagConstraints1;
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 2;
  gridBagConstraints1.fill = GridBagConstraints.BOTH;
  gridBagConstraints1.weighty = 1.0D;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  add(spacerPanel, gridBagConstraints1);

  // Rows in detailsPanel: account 0, company 1, contact 2, e-mail 3, storage group 4 (label,
  // combo, browse button), replication 5, stored size 6.
  detailsPanel.setLayout(new GridBagLayout());

  storedSizeCheckBox.setText(Messages.getString("newcustomer.profile.showstoredsize"));
  storedSizeCheckBox.setMargin(new Insets(0, 2, 0, 2));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 6;
  gridBagConstraints1.gridwidth = 3;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  detailsPanel.add(storedSizeCheckBox, gridBagConstraints1);

  contactField.setMaxLength(30);
  contactField.setRequiresContent(true);
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 1;
  gridBagConstraints1.gridy = 2;
  gridBagConstraints1.gridwidth = 2;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(contactField, gridBagConstraints1);

  contactLabel.setLabelFor(contactField);
  contactLabel.setText(Messages.getString("newcustomer.profile.contact"));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 2;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(contactLabel, gridBagConstraints1);

  companyField.setMaxLength(50);
  companyField.setRequiresContent(true);
  companyField.addFocusListener(new CompanyFieldFocusListener(this));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 1;
  gridBagConstraints1.gridy = 1;
  gridBagConstraints1.gridwidth = 2;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(companyField, gridBagConstraints1);

  companyLabel.setLabelFor(companyField);
  companyLabel.setText(Messages.getString("newcustomer.profile.company"));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 1;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(companyLabel, gridBagConstraints1);

  accountField.setMaxLength(10);
  accountField.setHighlightEnabled(true);
  accountField.setRequiresContent(true);
  // Only the account and company fields trim themselves on focus loss; contact and e-mail get no
  // focus listener.
  accountField.addFocusListener(new AccountFieldFocusListener(this));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 1;
  gridBagConstraints1.gridy = 0;
  gridBagConstraints1.gridwidth = 2;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  detailsPanel.add(accountField, gridBagConstraints1);

  accountLabel.setLabelFor(accountField);
  accountLabel.setText(Messages.getString("newclient.profile.account"));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 0;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  detailsPanel.add(accountLabel, gridBagConstraints1);

  emailLabel.setLabelFor(emailField);
  emailLabel.setText(Messages.getString("newclient.profile.email"));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 3;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(emailLabel, gridBagConstraints1);

  emailField.setMaxLength(50);
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 1;
  gridBagConstraints1.gridy = 3;
  gridBagConstraints1.gridwidth = 2;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(emailField, gridBagConstraints1);

  storageGroupLabel.setLabelFor(storageGroupComboBox);
  storageGroupLabel.setText(Messages.getString("extendfs.group"));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 4;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(storageGroupLabel, gridBagConstraints1);

  storageGroupComboBox.setMaximumSize(new Dimension(32767, 20));
  storageGroupComboBox.setMinimumSize(new Dimension(200, 27));
  storageGroupComboBox.setPreferredSize(new Dimension(200, 27));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 1;
  gridBagConstraints1.gridy = 4;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
  detailsPanel.add(storageGroupComboBox, gridBagConstraints1);

  browseButton.setText("...");
  browseButton.setMaximumSize(new Dimension(30, 27));
  browseButton.setMinimumSize(new Dimension(30, 27));
  browseButton.setPreferredSize(new Dimension(30, 27));
  browseButton.addActionListener(new BrowseButtonListener(this));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 2;
  gridBagConstraints1.gridy = 4;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
  detailsPanel.add(browseButton, gridBagConstraints1);

  replicationCheckBox.setText(Messages.getString("editcustomer.profile.replication"));
  replicationCheckBox.setMargin(new Insets(0, 2, 0, 2));
  replicationCheckBox.addActionListener(new ReplicationCheckListener(this));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 5;
  gridBagConstraints1.gridwidth = 3;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.weighty = 1.0D;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  detailsPanel.add(replicationCheckBox, gridBagConstraints1);

  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 0;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  add(detailsPanel, gridBagConstraints1);

  // The border title is read straight from the OperatorMsg bundle rather than through Messages. If
  // the key is missing there, getString throws MissingResourceException.
  ResourceBundle e = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
  backupPanel.setBorder(BorderFactory.createTitledBorder(e.getString("editclient.advancedoptions.dsclientbackuppolicy")));
  backupPanel.setLayout(new GridBagLayout());

  enableBackupCheckBox.setMnemonic('k');
  enableBackupCheckBox.setText(Messages.getString("newcustomer.profile.enablebackuppolicy"));
  enableBackupCheckBox.addActionListener(new EnableBackupListener(this));
  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 0;
  gridBagConstraints1.anchor = GridBagConstraints.WEST;
  gridBagConstraints1.weightx = 1.0D;
  gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
  backupPanel.add(enableBackupCheckBox, gridBagConstraints1);

  editBackupPolicyButton.setIcon(IconCatalog.buttonModify);
  editBackupPolicyButton.setText(Messages.getString("dialogs.panels.advancedoptions.EditBackupPolicy"));
  editBackupPolicyButton.setEnabled(false);
  editBackupPolicyButton.addActionListener(new EditBackupPolicyListener(this));
  gridBagConstraints1 = new GridBagConstraints();
  // No gridx or gridy is set, so the default RELATIVE position places the button after the check
  // box in the same row.
  gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
  backupPanel.add(editBackupPolicyButton, gridBagConstraints1);

  gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridx = 0;
  gridBagConstraints1.gridy = 1;
  gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
  add(backupPanel, gridBagConstraints1);

 }

}
