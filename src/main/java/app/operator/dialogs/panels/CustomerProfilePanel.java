/*
 * Swing page for the profile tab of a customer edit dialog. The loading constructor first fills
 * the storage-group combo, then reads the customer record and sets the fields, the two flag boxes
 * and the group selection. It then fetches the contact email, keyed by the record's registeredAt,
 * and joins the backup policy from its text chunks. Field edits and checkbox clicks call
 * setModified(true). keep() checks the input and then writes, in order, the contact, the customer
 * record, an optional stored-size request and the backup policy, all while operationGuard is held.
 * Child dialogs are registered with dialogTracker while they are shown, and close() calls runAll
 * on it before hiding the panel.
 */
package app.operator.dialogs.panels;

import wire.api.AddressRecord;
import wire.api.MessageBatch;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord6;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TitledRecord;
import wire.api.TokenRecord2;
import wire.api.TokenRecordPayload;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.dialogs.BackupPolicyDialog;
import app.operator.dialogs.extendfs.StorageGroupDialog;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.ComboItem;
import util.EmailValidator;
import util.OperationLock;
import ds.util.dialog.PagePanel;
import ds.util.windows.CloseAction;
import ds.util.windows.CloseHandlers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

//----------------------------------------------------------------------------------
// CLASS:					CustomerProfilePanel
// DESCRIPTION:		Customer profile operations
//
//

@SuppressWarnings("serial")
public final class CustomerProfilePanel extends PagePanel implements CloseAction
{
    /**
     * Acquired at the start of keep() and released in its finally block, so each save holds it
     * from validation until the last request returns.
     */
    private OperationLock	   operationGuard		= new OperationLock();
    // ==================== INSTANCE DATA ====================
    MessageHandler           api;
    /**
     * Holds the storage-group and backup-policy dialogs only between their register and unregister
     * calls around show(); close() calls runAll on it.
     */
    CloseHandlers            dialogTracker = new CloseHandlers();
    /**
     * Customer key from the loading constructor. It is sent as familyName both when the profile is
     * read and in the stored-size request in keep().
     */
    private String           clientKey;
    /**
     * Sent as seqStart both when the backup policy is read in the constructor and when it is
     * written back in keep().
     */
    private long             clientId = 0L;
    /**
     * Set to 1 only after keep() has written the customer record and the server reported 0.
     */
    private int              saved = 0;
    /**
     * Starts as an empty TokenRecordPayload, so keep() can read and fill it even when the email
     * lookup returns nothing. Its notes field holds the email, and its serial is written into the
     * customer record as registeredAt.
     */
    private ProfileRecord6	 contact = new TokenRecordPayload();
    /**
     * Full policy text. The constructor appends each fetched chunk to this empty start value, and
     * the edit dialog replaces it with trimmed text. Length 0 means there is no policy.
     */
    String                   backupPolicy = "";
    private boolean          replicationVisible = false;
    /**
     * Parent window passed to the storage-group and backup-policy dialogs.
     */
    JDialog                  ownerDialog;

    // ==================== COMPONENTS ====================
    private javax.swing.JButton      browseButton;
    JButton                          editPolicyButton;
    private javax.swing.JCheckBox    replicationCheckBox;
    private javax.swing.JCheckBox    showStoredSizeCheckBox;
    JCheckBox                        enableBackupCheckBox;
    JComboBox                        groupComboBox;
    private javax.swing.JLabel       accountLabel;
    private javax.swing.JLabel       companyLabel;
    private javax.swing.JLabel       contactLabel;
    private javax.swing.JLabel       groupLabel;
    private javax.swing.JPanel       profilePanel;
    private javax.swing.JPanel       backupPanel;
    private javax.swing.JLabel       emailLabel;
    private StyledTextField          accountField;
    private StyledTextField          companyField;
    private StyledTextField          contactField;
    private StyledTextField          emailField;

    //----------------------------------------------------------------------------------
    // METHOD:		HelpID
    // DESCRIPTION:		specifies the Help ID for this dialog
    //
    @Override
    public final String	getHelpId()
    {
          return HelpTopics.editCustomerProfileScreenProfileTab;
    }
    
    //----------------------------------------------------------------------------------
    // METHOD:		CustomerProfilePanel
    // DESCRIPTION:		Constructor
    //
    /** Creates new form CustomerProfilePanel */
    public CustomerProfilePanel()
    {
          // Only lays out the form; nothing is fetched from the server in this constructor.
          initComponents();
          HtmlExportUtils.applyMnemonics((Component) this);
    }

    //----------------------------------------------------------------------------------
    // METHOD:		CustomerProfilePanel
    // DESCRIPTION:		Constructor
    //
    public CustomerProfilePanel(JDialog dialog, MessageHandler apiAdapter, String primaryKey,
                                    long clientkey, boolean replicationAvail)
    {
      AddressRecord		address;
      ProfileRecord	profileRequest;
      TokenRecord2		profileFilter;
      SequenceEntry	scheduleQuery;
      TextValue				textValue;
      int							index;

      ownerDialog = dialog;
      api = apiAdapter;
      // ownerDialog and api are assigned first because notifyListeners sends through api.
      // initComponents must run before notifyListeners and the setters below, since they use the
      // components it creates.
      initComponents();

      clientKey = primaryKey;
      clientId = clientkey;
      replicationVisible = replicationAvail;

      // Update list of storage groups
      notifyListeners();

      // Get customer profile
      try
      {
        // Read request for one customer, keyed by clientKey and sent as SEVENTH_TYPE. The result
        // of reportError is not checked, so an empty response list makes get(0) throw. The catch
        // below then prints the error and leaves the fields blank.
        profileRequest = new ProfileRecord();
        profileRequest.familyName = clientKey;
        profileRequest.verified = false;

        api.sendAndRemove(profileRequest, ProfileRecord.SEVENTH_TYPE);
        ErrorDialogs.reportError(this, profileRequest);
        address = (AddressRecord) profileRequest.responses.get(0);
        // 0x100000: show stored size, 0x40: replication
        showStoredSizeCheckBox.setSelected((address.visits & 0x100000L) != 0L);
        // Example: visits 0x100040 ticks both boxes, and 0x40 alone ticks only replication.
        // setSelected fires no ActionEvent, so these calls do not mark the page modified.
        replicationCheckBox.setSelected((address.visits & 0x40L) != 0L);
        // Mapping: lastName goes to account, firstName to company and city to contact. keep()
        // writes the fields back through the same mapping.
        accountField.setText(address.lastName);
        companyField.setText(address.firstName);
        contactField.setText(address.city);

        // Find the correct group
        selectGroup: {
            // Compares the record's clicks value with each ComboItem id. If nothing matches, the
            // selection stays on the first item, the default group with id 0, which the combo
            // selected when notifyListeners added it.
            for (index = 0; index < groupComboBox.getItemCount(); index++)
            {
                if (address.clicks == ((ComboItem) groupComboBox.getItemAt(index)).id)
                {
                    groupComboBox.setSelectedIndex(index);
                    break selectGroup;			
                }
            }
        }		

        // Get email address
        profileFilter = new TokenRecord2();
        // The contact lookup is keyed by the record's registeredAt. Only the first response is
        // used; with none, contact stays the empty payload and the email field stays blank.
        profileFilter.expiresAt = address.registeredAt;

        api.sendAndRemove(profileFilter, TokenRecord2.KIND_D);
        ErrorDialogs.reportError(this, profileFilter);
        if (profileFilter.responses.size() > 0)
        {
          contact = (ProfileRecord6) profileFilter.responses.get(0);
          emailField.setText(contact.notes);
        }
      } catch (Exception e) {ExceptionHandler.printException(e);}

      // Get backup policy
      try
      {
        scheduleRequest: {
      	  scheduleQuery = new SequenceEntry();
          // Read query for this customer's policy: seqStart is the customer id, seqEnd is 0, and
          // it is sent as tailKind.
          scheduleQuery.seqStart = clientId;
          scheduleQuery.seqEnd   = 0L;

          api.sendAndRemove(scheduleQuery, SequenceEntry.tailKind);
          ErrorDialogs.reportError(this, scheduleQuery);
          // A seqCount of 0 means no stored policy, so the backup box stays unchecked and the edit
          // button stays disabled. The constructor then calls setModified(false), so the loaded
          // values do not count as edits.
          if (scheduleQuery.seqCount != 0L)
          {
            enableBackupCheckBox.setSelected(true);
            editPolicyButton.setEnabled(true);
            // Joins the text chunks in response order, which reverses the 1024-character split
            // done in keep().
            for (index = 0; index < scheduleQuery.responses.size(); index++)
          	{
              textValue = (TextValue) scheduleQuery.responses.get(index);
              backupPolicy = backupPolicy + textValue.text;
          	}
          }
        }
      } catch (Exception e) {ExceptionHandler.printException(e);}

      // All done
      setModified(false);

      // Determine whether to show the replication checkbox
      replicationCheckBox.setVisible(replicationVisible);
    }

    //----------------------------------------------------------------------------------
    // METHOD:		NotifyListeners
    // DESCRIPTION:		lists all storage groups into the group combo box
    //
    final void notifyListeners()
    {
      // Rebuilds the group list from scratch and is called by the loading constructor and after
      // the storage-group dialog closes. Previous items are removed, so the current selection is
      // lost, and callers must select again afterwards.
      TitledRecord		cursor;
      MessageBatch		batch;
      int							response;
      
      // List all storage groups
      groupComboBox.removeAllItems();
      // The default group always comes first with id 0. The combo therefore always has at least
      // one item, and keep() can cast getSelectedItem() without an empty check.
      groupComboBox.addItem(new ComboItem(Messages.getString("storagegroup.default.name"), 0L));
      try
      {
        batch = new MessageBatch();

        api.sendAndRemove(batch, MessageBatch.TYPE_D);
        response = ErrorDialogs.reportError(this, batch);
        refreshList: {
          // A reportError result of 1 is treated as failure, which leaves only the default item.
          // Any other value goes on to add the returned groups.
          if (response == 1)
            break refreshList;

          for (int i = 0; i < batch.responses.size(); i++)
          {
            cursor = (TitledRecord) batch.responses.get(i);
            // Label is "title (id)". The id is passed as a Long, so MessageFormat formats it as a
            // number: identifier 12345 with title Archive shows "Archive (12,345)" in an English
            // locale.
            groupComboBox.addItem(new ComboItem(MessageFormat.format("{0} ({1})", cursor.title, Long.valueOf(cursor.identifier)), 
                cursor.identifier));
          }
        }		
      } catch (Exception e) {ExceptionHandler.printException(e);}
    }

    //----------------------------------------------------------------------------------
    // METHOD:		initComponents
    // DESCRIPTION:		This method is called from within the constructor to
    //									initialize the form.
    //
    private void initComponents()
    {
      // Profile grid layout: column 0 holds the labels and columns 1 to 2 the fields. The browse
      // button sits in column 2 of row 4 beside the group combo, and the two flag checkboxes span
      // rows 5 and 6. The backup panel goes below the profile panel in the outer grid.
      GridBagConstraints	gridBagConstraints;

      profilePanel = new JPanel();
      accountField = new StyledTextField();
      accountLabel = new JLabel();
      companyLabel = new JLabel();
      companyField = new StyledTextField();
      contactField = new StyledTextField();
      contactLabel = new JLabel();
      emailLabel = new JLabel();
      emailField = new StyledTextField();
      groupLabel = new JLabel();
      groupComboBox = new JComboBox();
      browseButton = new IconButton(false);
      replicationCheckBox = new JCheckBox();
      showStoredSizeCheckBox = new JCheckBox();
      backupPanel = new JPanel();
      enableBackupCheckBox = new JCheckBox();
      editPolicyButton = new JButton();

      setLayout(new GridBagLayout());

      profilePanel.setLayout(new GridBagLayout());

      // Read-only. keep() sends its text back unchanged and uses it in the default contact name.
      accountField.setEditable(false);
      accountField.setMinimumSize(new Dimension(130, 27));
      accountField.setPreferredSize(new Dimension(130, 27));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      profilePanel.add(accountField, gridBagConstraints);

      accountLabel.setText(Messages.getString("editcustomer.profile.accountno"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      profilePanel.add(accountLabel, gridBagConstraints);

      companyLabel.setLabelFor(companyField);
      companyLabel.setText(Messages.getString("editcustomer.profile.company"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(companyLabel, gridBagConstraints);

      companyField.setMaxLength(50);
      companyField.setMinimumSize(new Dimension(200, 27));
      companyField.setPreferredSize(new Dimension(200, 27));
      // Every key release in this field calls setModified(true), whether or not the text changed.
      companyField.addKeyListener(new KeyAdapter()
      {
        @Override
        public final void keyReleased(KeyEvent evt)
        {
          setModified(true);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      // Adds 25 pixels of internal width so the company field is wider than its 200-pixel
      // preferred size.
      gridBagConstraints.ipadx = 25;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(companyField, gridBagConstraints);

      contactField.setMaxLength(30);
      contactField.setMinimumSize(new Dimension(130, 27));
      contactField.setPreferredSize(new Dimension(130, 27));
      contactField.addKeyListener(new KeyAdapter()
      {
        @Override
        public final void keyReleased(KeyEvent evt)
        {
          setModified(true);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(contactField, gridBagConstraints);

      contactLabel.setLabelFor(contactField);
      contactLabel.setText(Messages.getString("editcustomer.profile.contact"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(contactLabel, gridBagConstraints);

      emailLabel.setLabelFor(emailField);
      emailLabel.setText(Messages.getString("newclient.profile.email"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(emailLabel, gridBagConstraints);

      emailField.setMaxLength(50);
      emailField.setMaximumSize(new Dimension(200, 27));
      emailField.setMinimumSize(new Dimension(200, 27));
      emailField.setPreferredSize(new Dimension(200, 27));
      emailField.addKeyListener(new KeyAdapter()
      {
        @Override
        public final void keyReleased(KeyEvent evt)
        {
          setModified(true);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(emailField, gridBagConstraints);

      groupLabel.setLabelFor(groupComboBox);
      groupLabel.setText(Messages.getString("extendfs.group"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(groupLabel, gridBagConstraints);

      // The combo has no listener, so picking another group does not call setModified. keep()
      // still reads the current selection.
      groupComboBox.setMaximumSize(new Dimension(32767, 20));
      groupComboBox.setMinimumSize(new Dimension(200, 27));
      groupComboBox.setPreferredSize(new Dimension(200, 27));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      profilePanel.add(groupComboBox, gridBagConstraints);

      browseButton.setText("...");
      browseButton.setMaximumSize(new Dimension(30, 27));
      browseButton.setMinimumSize(new Dimension(30, 27));
      browseButton.setPreferredSize(new Dimension(30, 27));
      // Saves the selected group id (0 if the combo is empty), shows the storage-group dialog,
      // rebuilds the list and selects that id again. If the group no longer exists, the first
      // item, the default group, stays selected.
      browseButton.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent evt)
        {
          StorageGroupDialog	groupDialog;
          long								currentGroupId;
          ComboItem						cItem;
          
          //Launch the storage group Dialog
          currentGroupId = 0L;
          if (groupComboBox.getItemCount() > 0)
          {
            cItem = (ComboItem) groupComboBox.getSelectedItem();
            currentGroupId  = cItem.id;
          }

          // register and unregister bracket show(), so dialogTracker holds this dialog only while
          // show() has not returned.
          groupDialog = new StorageGroupDialog(ownerDialog, api);
          groupDialog.setLocationRelativeTo(CustomerProfilePanel.this);
          dialogTracker.register(groupDialog);
          groupDialog.show();
          dialogTracker.unregister(groupDialog);
          
          // Refresh the list of storage groups
          notifyListeners();
          
          // re-select current group
          for (int i = 0; i < groupComboBox.getItemCount(); i++)
          {
            ComboItem	item = (ComboItem) groupComboBox.getItemAt(i);
            if (currentGroupId == item.id)
            {
              groupComboBox.setSelectedIndex(i);
              break;
            }
          }
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 5);
      profilePanel.add(browseButton, gridBagConstraints);

      // Shown only when replicationAvail was true in the loading constructor. keep() writes its
      // state into visits either way.
      replicationCheckBox.setText(Messages.getString("editcustomer.profile.replication"));
      replicationCheckBox.setMargin(new Insets(0, 2, 0, 2));
      replicationCheckBox.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent evt)
        {
          setModified(true);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      profilePanel.add(replicationCheckBox, gridBagConstraints);

      showStoredSizeCheckBox.setText(Messages.getString("editcustomer.profile.showstoredsize"));
      showStoredSizeCheckBox.setMargin(new Insets(0, 2, 0, 2));
      showStoredSizeCheckBox.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent evt)
        {
          setModified(true);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      profilePanel.add(showStoredSizeCheckBox, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      add(profilePanel, gridBagConstraints);

      // Loads the title bundle directly by path. All other texts come from Messages.
      ResourceBundle OperatorMsg = java.util.ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
      backupPanel.setBorder(BorderFactory.createTitledBorder(OperatorMsg.getString("editclient.advancedoptions.dsclientbackuppolicy")));
      backupPanel.setLayout(new GridBagLayout());

      enableBackupCheckBox.setMnemonic('k');
      enableBackupCheckBox.setText(Messages.getString("newcustomer.profile.enablebackuppolicy"));
      // Unchecking while a policy exists shows a notice. backupPolicy itself is kept, but keep()
      // then sends seqStep 0 with no chunks. The edit button is enabled only while the box is
      // ticked.
      enableBackupCheckBox.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent evt)
        {    		
          if (!enableBackupCheckBox.isSelected() && backupPolicy.length() != 0)
            ErrorDialogs.showMessage(CustomerProfilePanel.this, Messages.getString("newcustomer.profile.disablebackuppolicy"));
          editPolicyButton.setEnabled(enableBackupCheckBox.isSelected());
          setModified(true);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      backupPanel.add(enableBackupCheckBox, gridBagConstraints);

      editPolicyButton.setIcon(IconCatalog.buttonModify);
      editPolicyButton.setText(Messages.getString("dialogs.panels.advancedoptions.EditBackupPolicy"));
      editPolicyButton.setEnabled(false);
      // Opens the policy dialog with the current text. Only a getCursorType() result of 1 replaces
      // backupPolicy with the trimmed text and marks the page modified; any other result changes
      // nothing.
      editPolicyButton.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent evt)
        {
          BackupPolicyDialog  policyDialog;

          policyDialog = new BackupPolicyDialog(ownerDialog, api);
          policyDialog.setPolicy(backupPolicy);
          dialogTracker.register(policyDialog);
          policyDialog.setLocationRelativeTo(CustomerProfilePanel.this);
          policyDialog.show();
          dialogTracker.unregister(policyDialog);
          if (policyDialog.getCursorType() == 1)
          {
            backupPolicy = policyDialog.getPolicy().trim();
            setModified(true);	
          }
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.insets = new Insets(5, 0, 5, 5);
      backupPanel.add(editPolicyButton, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      add(backupPanel, gridBagConstraints);
    }

    /**
     * Returns the email field text with surrounding whitespace removed. keep() writes this trimmed
     * value back into the field before validating.
     */
    public final String getEmail()
    {
      return emailField.getText().trim();
    }
    
    /**
     * Returns false to keep the page open after a validation or server failure, and true after
     * every write has succeeded. Requests go out in a fixed order: contact, then the customer
     * record, then stored size, then the backup policy. A failure stops the sequence, but requests
     * already sent stay applied.
     */
    @Override
    public final boolean keep()
    {
      AddressRecord		address;
      ProfileRecord		profileRequest;
      SequenceEntry		scheduleQuery;
      TokenRecord2		profileActual6;
      TextValue				textValue;
      String					remainingPolicy;
      ComboItem				cItem;
      int							response;

      try
      {
        // Anything in this block that throws CancelledException is handled by the catch at the
        // bottom, which treats the save as done.
        operationGuard.acquire();
      
        // Validate backup policy
        if (enableBackupCheckBox.isSelected() && backupPolicy.length() == 0)
        {
      	  ErrorDialogs.showMessage(this,
              Messages.getString("newcustomer.profile.emptybackuppolicy"));
          editPolicyButton.requestFocus();
          return false;
        }

        try
        {
          emailField.setText(getEmail());
          // An empty email is allowed; only a non-empty address goes through EmailValidator.
          if (getEmail().length() != 0 && !EmailValidator.isValid(emailField.getText().trim()))
          {
            ErrorDialogs.showMessage(this, Messages.getString("InvalidEMailAddress"));
            emailField.requestFocus();
            return false;
          }
          	
          // Update the contact profile if email address changed
          if (contact.notes.compareTo(getEmail()) != 0)
          {
            //Update profile
            contact.notes = getEmail();
            // Gives a nameless contact a name built from the account field. Example: account A100
            // gives "For Customer A100".
            if (contact.nameFirst.length() == 0)
              contact.nameFirst = new StringBuilder("For Customer ").append(accountField.getText()).toString();
            profileActual6 = new TokenRecord2();
            profileActual6.requests.add(contact);
            api.sendAndRemove(profileActual6, TokenRecord2.KIND_B);
            response = ErrorDialogs.reportError(this, profileActual6);
            if (response == 1)
              return false;
          }


          // Update the customer profile
          address = new AddressRecord();
          // Builds a new record with the same field mapping the constructor used for loading.
          // registeredAt links the record to the contact's serial, and joinDate is set to the
          // epoch.
          address.firstName = companyField.getText();
          address.lastName  = accountField.getText();
          address.city      = contactField.getText();
          cItem = (ComboItem) groupComboBox.getSelectedItem();
          address.clicks    = cItem.id;
          address.registeredAt = contact.serial;
          address.joinDate = new Date(0L);

          // 0x100000: show stored size, 0x40: replication
          if (showStoredSizeCheckBox.isSelected())
            address.visits |= 0x100000L; 
          if (replicationCheckBox.isSelected())
            address.visits |= 0x40L;

          profileRequest = new ProfileRecord();
          profileRequest.requests.add(address);
          api.sendAndRemove(profileRequest, ProfileRecord.THIRD_TYPE);
          response = ErrorDialogs.reportError(this, profileRequest);
          // Here any non-zero result aborts, while the other requests in keep() abort only on 1.
          if (response != 0)
            return false;
          saved = 1;

          // Extra SECOND_TYPE request, sent only when show stored size is ticked. Its exceptions
          // are printed and the save goes on, unlike the other requests, where an exception
          // returns false.
          if (showStoredSizeCheckBox.isSelected())
          {
            try
            {
              profileRequest = new ProfileRecord();
              profileRequest.familyName = clientKey;
              profileRequest.anchor = -999L;
              profileRequest.age = 1;
              api.sendAndRemove(profileRequest, ProfileRecord.SECOND_TYPE);
              response = ErrorDialogs.reportError(this, profileRequest);
              if (response == 1)
                return false;
            } catch (Exception e) {ExceptionHandler.printException(e);}
          }

          // Update the backup policy
          try
          {
        	// Save the general setting
            scheduleQuery = new SequenceEntry();
            // seqStep tells the server whether a policy is enabled: 1 sends the text in chunks,
            // and 0 sends no chunks at all.
            scheduleQuery.seqStart = clientId;
            scheduleQuery.seqEnd   = 0L;
        	scheduleQuery.seqStep  = 0L;
        	if (enableBackupCheckBox.isSelected())
        	{
          	  scheduleQuery.seqStep = 1L;
          	  remainingPolicy = backupPolicy;
          	  while (remainingPolicy.length() != 0)
        	  {
                textValue = new TextValue();
                  
                // Backup policy may be large
                //  write in chunks of at most 1024 chars
                if (remainingPolicy.length() > 1024)
                {
                  textValue.text = remainingPolicy.substring(0, 1024);
                  remainingPolicy = remainingPolicy.substring(1024);
                }
                else
                {
                  textValue.text = remainingPolicy;
                  remainingPolicy = "";
                }
          
                scheduleQuery.requests.add(textValue);
        	  }
        	}

            // Sent as headKind. The constructor reads with tailKind.
            api.sendAndRemove(scheduleQuery, SequenceEntry.headKind);
            response = ErrorDialogs.reportError(this, scheduleQuery);
            if (response == 1)
              return false;
          } catch (Exception e) {ExceptionHandler.printException(e); return false;}
        } catch (Exception e) {ExceptionHandler.printException(e); return false;}
        
        setModified(false);
        return true;
      } catch (CancelledException e) {
        setModified(false);
        return true;
      }
      finally
      {
        // Runs on every return path, including the early false returns, so the guard is never left
        // held.
        operationGuard.release();
      }
    }

    @Override
    public final void close()
    {
      // Calls runAll on the tracked child dialogs before hiding this panel.
      dialogTracker.runAll();
      setVisible(false);
    }
}
