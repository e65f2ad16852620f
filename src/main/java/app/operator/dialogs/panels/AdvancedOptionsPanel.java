/*
 * Builds and runs a wizard page that edits a client's advanced settings: report options, history
 * interval, storage group, e-mail and description, mass deployment and backup policy. The
 * three-argument constructor lays out the widgets and then fills them from the server through the
 * shared MessageHandler. Each request object is sent with sendAndRemove, checked with
 * ErrorDialogs.reportError, and its responses list is read. The checkbox and button listeners keep
 * the related controls in step. isFinishable validates the choices and, only once they pass, sends
 * the chosen storage group back through the same handler.
 */
package app.operator.dialogs.panels;

import wire.api.AddressRecord;
import wire.api.IntPairRecord;
import wire.api.MessageBatch;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TitledRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.dialogs.BackupPolicyDialog;
import app.operator.dialogs.extendfs.StorageGroupDialog;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.EmailValidator;
import ds.util.dialog.DefaultWizardPage;
import ds.util.windows.CloseHandlers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AdvancedOptionsPanel extends DefaultWizardPage {

    /**
     * Channel for every server request on this page; it is null under the no-argument constructor,
     * so only the three-argument path may load or save.
     */
    MessageHandler api;
    /**
     * Owner for error messages and for the child dialogs; both dialog launchers cast it to Dialog,
     * so it must be one before either button is used.
     */
    Container parentContainer;
    /**
     * Client being edited; its lastName, lastLogin and visits fields key the constructor's server
     * lookups.
     */
    public AddressRecord client;
    /**
     * Tracks the child dialogs while they are shown; each launcher registers a dialog before
     * show() and unregisters it after.
     */
    CloseHandlers windowManager = new CloseHandlers();
    /**
     * Backup policy text; it is filled from the account policy in the constructor or replaced by
     * the edit dialog, and an empty value blocks finishing while the enable box is ticked.
     */
    public String backupPolicy = "";
    
    /**
     * Supplies sendEmailBox, which isValidPage and isFinishable read to decide whether an e-mail
     * address is required.
     */
    public ClientQuotaPanel2 emailSection;
    
    private boolean enabledFlag = false;


	@Override
	public final String getTitle() {
		return HelpTopics.dsClientAdvancedTab;
	}


	@Override
	public final String getPageTitle() {
		return Messages.getString("newclient.advanced.title");
	}

    
    /**
     * Builds the widgets and applies mnemonics only; nothing is loaded, because api and client
     * stay null.
     */
    public AdvancedOptionsPanel() {
        initComponents();
        HtmlExportUtils.applyMnemonics((Component) this);
    }
    
    
    /**
     * Order matters: initComponents must run first so that the combos and boxes exist before the
     * loaders fill them, and the storage group list must be loaded before the client's group can
     * be selected in it.
     */
    public AdvancedOptionsPanel(Container parent, MessageHandler api, AddressRecord client) {
    	this.api = api;
        parentContainer = parent;
        this.client = client;
    	
    	initComponents();
    	
    	String [] split;
    	
    	// Move the part after the colon into the separate label
    	if ((split = autoRegistrationBox.getText().split(":",2)).length == 2) {
    	    int width1 = autoRegistrationBox.getPreferredSize().width;
    	    Dimension d1=autoRegistrationValueLabel.getPreferredSize();
    	    autoRegistrationBox.setText(split[0]+":");
    	    autoRegistrationValueLabel.setText(split[1]);
    	    int width2 = autoRegistrationBox.getPreferredSize().width;
    	    // Keeps the combined width unchanged: the label gets the width the checkbox gave up.
    	    // Example: full box width 300, trimmed width 180, label preferred width 120 (set in
    	    // initComponents) gives 300 + 120 - 180 = 240, with the label height from d1 (16).
    	    int width = width1 + autoRegistrationValueLabel.getPreferredSize().width - width2;
    	    autoRegistrationValueLabel.setPreferredSize(new Dimension(width,d1.height));
    	}
    	
    	loadHistoryIntervals(client);
        
        // When bit 0x100000 of client.visits is set, the stored-size box is forced on and locked
        // so that it can't be cleared.
        if ((client.visits & 0x100000L) != 0L) {
			showStoredSizeBox.setSelected(true);
			showStoredSizeBox.setEnabled(false);
        }

    	
    	loadStorageGroups();
    	
		try {
			// Looks up the client by last name and reads the group id from the clicks field of the
			// first response, then selects the group combo entry whose value matches; with no
			// match, the default entry stays selected.
			ProfileRecord request = new ProfileRecord();
			request.familyName = client.lastName;
			api.sendAndRemove(request, ProfileRecord.SEVENTH_TYPE);
			ErrorDialogs.reportError(parentContainer, request);
			long clientGroupId = ((AddressRecord)request.responses.get(0)).clicks;
			for (int i = 0; i < groupCombo.getItemCount(); i++) {
				ComboItem item = (ComboItem)groupCombo.getItemAt(i);
				if (clientGroupId == item.value) {
					groupCombo.setSelectedIndex(i);
					break;
				}
			}
			 
		} catch (Exception ex) {
	           ExceptionHandler.printException(ex);
		}

    	
		
		// Account backup policy, if any
		try {
			// Asks for the account backup policy keyed by client.lastLogin; a reportError result
			// of 0 together with a non-zero seqCount enables and ticks useAccountPolicyBox.
			SequenceEntry beanBackup = new SequenceEntry();
			beanBackup.seqStart = client.lastLogin;
			beanBackup.seqEnd = 0;
			api.sendAndRemove(beanBackup, SequenceEntry.tailKind);
			if (ErrorDialogs.reportError(this, beanBackup) == 0) {
				if (beanBackup.seqCount != 0) {
					useAccountPolicyBox.setEnabled(true);
					useAccountPolicyBox.setSelected(true);
					// Concatenates the text of each response in order with no separator, e.g.
					// "abc" and "def" give "abcdef"; the += appends to the initial empty string.
					for (int i = 0; i < beanBackup.responses.size(); i++) {
						TextValue tv = (TextValue)beanBackup.responses.get(i);
						backupPolicy+=tv.text;
					}
					
				}
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
		   	
    }
    
    
    /**
     * Rebuilds the group combo from scratch. The default entry with value 0 is always added first,
     * so the combo is never empty afterwards, even when the request fails.
     */
    final void loadStorageGroups() {
		groupCombo.removeAllItems();
		
		// Add default storage group
		ComboItem item = new ComboItem(Messages
				.getString("storagegroup.default.name"), 0);
		groupCombo.addItem(item);
		
		try {
			MessageBatch request = new MessageBatch();
			api.sendAndRemove(request, MessageBatch.LIST_TYPE);
			// A reportError result of 1 stops here, leaving only the default entry.
			if (ErrorDialogs.reportError(this, request) == 1) {
				return;
			}
			for (int i = 0; i < request.responses.size(); i++) {
				TitledRecord clientGroup = (TitledRecord)request.responses.get(i);
				// Each entry shows as "title (id)" and carries the id as its value, e.g. a group
				// titled Finance with identifier 7 appears as "Finance (7)" with value 7.
				item = new ComboItem(MessageFormat.format("{0} ({1})", //$NON-NLS-1$
						new Object[] { clientGroup.title, Long.valueOf(clientGroup.identifier) }),
						clientGroup.identifier);
				groupCombo.addItem(item);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}
    
    
    

    /**
     * Fills the interval combo with minute values in this order: 1440, 60, 30, 15, 10, 5. It then
     * selects the entry matching the server's setting.
     */
    private void loadHistoryIntervals(AddressRecord client) {
        ComboItem item;

        item = new ComboItem(Messages.getString("common.oneday"), 24 * 60);
        historyIntervalCombo.addItem(item);

        item = new ComboItem(Messages.getString("common.onehour"), 60);
        historyIntervalCombo.addItem(item);

        item = new ComboItem(Messages.getString("common.30minutes"), 30);
        historyIntervalCombo.addItem(item);

        item = new ComboItem(Messages.getString("common.15minutes"), 15);
        historyIntervalCombo.addItem(item);

        item = new ComboItem(Messages.getString("common.10minutes"), 10);
        historyIntervalCombo.addItem(item);

        item = new ComboItem(Messages.getString("common.5minutes"), 5);
        historyIntervalCombo.addItem(item);

        try {
            // Requests the stored history interval keyed by client.lastLogin; firstCount of the
            // first response must equal one of the minute values above to be selected, e.g. 30
            // selects index 2.
            PairRecord2 request = new PairRecord2();
            
            request.offset = client.lastLogin;
            request.length = 0L;
            
            api.sendAndRemove(request, PairRecord2.SECOND_KIND);
            if (ErrorDialogs.reportError(this, request) == 0) {
                IntPairRecord response = (IntPairRecord) request.responses.get(0);
                for (int i = 0; i < historyIntervalCombo.getItemCount(); i++) {
                    item = (ComboItem) historyIntervalCombo.getItemAt(i);
                    // With no match, the combo keeps the first item added, which Swing selects by
                    // default, so the interval shows one day.
                    if (item.value == response.firstCount) {
                        historyIntervalCombo.setSelectedIndex(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }
    
    /**
     * Makes the e-mail field's required state follow sendEmailBox on every check; it always
     * returns true, because the real blocking is done in isFinishable.
     */
    @Override
    public final boolean isValidPage() {
        emailField.setRequiresContent(emailSection.sendEmailBox.isSelected());
        return true;
    }

    /**
     * Checks run in a fixed order, each returning false at the first failure: backup policy text,
     * then e-mail, then the server call that stores the group. Only when all checks pass does the
     * group request go out.
     */
    @Override
    public final boolean isFinishable() {
    	if (enableBackupPolicyBox.isSelected() && (backupPolicy.length() == 0)) {
    		
            ErrorDialogs.showMessage(parentContainer, Messages
                    .getString("newcustomer.profile.emptybackuppolicy"));
            editBackupPolicyButton.requestFocus();
            return false;

    	}
    	
        boolean useEMail = emailSection.sendEmailBox.isSelected();
        
        // Two-factor also demands an e-mail address, even when sendEmailBox is clear.
        if (twoFactorBox.isSelected()) {
        	useEMail = true;
        }

        // A non-empty address is always validated, whether or not e-mail is required; an exception
        // from the validator counts as invalid because isValid stays false.
        if (emailField.getText().trim().length() != 0) {
            boolean isValid = false;
            try {
            	isValid = EmailValidator.isValid(emailField.getText().trim());
            } catch (Exception ex) {
            	// Do nothing.
            }

            if (!isValid) {
                ErrorDialogs.showMessage(parentContainer, Messages
                        .getString("InvalidEMailAddress"));
                emailField.requestFocus();
                return false;
            }

        } else if (useEMail) {
            ErrorDialogs.showMessage(parentContainer, Messages
                    .getString("InvalidEMailAddress"));
            emailField.requestFocus();
            return false;
        }

        try {
            // Set storage group.
        	MessageBatch request1 = new MessageBatch();
        	
        	// Sends a single TitledRecord whose identifier is the selected group id (0 for the
        	// default entry); a reportError result of 1 or any exception blocks finishing.
        	TitledRecord clientGroup = new TitledRecord();
        	clientGroup.identifier = getSelectedGroupId();
        	request1.requests.add(clientGroup);
        	
        	api.sendAndRemove(request1, MessageBatch.CREATE_TYPE);
            if (ErrorDialogs.reportError(this, request1) == 1) {
                return false;
            }
        } catch (Exception e) {
        	ExceptionHandler.printException(e);
            return false;
        }
        return true;
    }
    
    /**
     * Returns the value of the selected combo entry; it relies on loadStorageGroups having left at
     * least the default entry selected.
     */
    public final long getSelectedGroupId() {
        ComboItem item = (ComboItem) groupCombo.getSelectedItem();
        return item.value;
    }

    
    
    /**
     * Lays out six titled sections in one column: client report (row 0), storage history (1),
     * group (2), e-mail and description (3), mass deployment (4) and backup policy (5). Only the
     * backup row has weighty 1, so it takes up the spare height.
     */
    private void initComponents() {
        clientReportPanel = new JPanel();
        showStoredSizeBox = new JCheckBox();
        spacerPanel = new JPanel();
        storageHistoryPanel = new JPanel();
        historyIntervalLabel = new JLabel();
        historyIntervalCombo = new JComboBox();
        massDeploymentPanel = new JPanel();
        intervalField = new NumberSpinner();
        autoRegistrationBox = new JCheckBox();
        fillUpDescriptionBox = new JCheckBox();
        autoRegistrationValueLabel = new JLabel();
        groupPanel = new JPanel();
        groupLabel = new JLabel();
        groupCombo = new JComboBox();
        browseGroupsButton = new IconButton(false);
        twoFactorPanel = new JPanel();
        twoFactorBox = new JCheckBox();
        emailLabel = new JLabel();
        emailField = new StyledTextField();
        descriptionLabel = new JLabel();
        descriptionField = new StyledTextField();
        backupPanel = new JPanel();
        enableBackupPolicyBox = new JCheckBox();
        editBackupPolicyButton = new JButton();
        useAccountPolicyBox = new JCheckBox();

        setLayout(new GridBagLayout());


        clientReportPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editclient.profile.clientreport")));
        clientReportPanel.setLayout(new GridBagLayout());


        showStoredSizeBox.setText(Messages.getString("editclient.profile.showstoredsize"));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
        clientReportPanel.add(showStoredSizeBox, gridBagConstraints13);


        // The spacer takes all the extra width, which keeps the stored-size box at the left.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.weightx = 1.0;
        clientReportPanel.add(spacerPanel, gridBagConstraints10);


        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.NORTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        add(clientReportPanel, gridBagConstraints9);


        storageHistoryPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editclient.parameters.storagehistorysettings")));
        storageHistoryPanel.setLayout(new GridBagLayout());


        historyIntervalLabel.setLabelFor(historyIntervalCombo);
        historyIntervalLabel.setText(Messages.getString("editclient.parameters.historyinterval"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.insets = new Insets(0, 5, 2, 2);
        storageHistoryPanel.add(historyIntervalLabel, gridBagConstraints17);


        historyIntervalCombo.setMinimumSize(new Dimension(31, 27));
        historyIntervalCombo.setPreferredSize(new Dimension(90, 27));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new Insets(0, 0, 2, 4);
        storageHistoryPanel.add(historyIntervalCombo, gridBagConstraints18);


        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTH;
        gridBagConstraints15.insets = new Insets(0, 5, 5, 5);
        add(storageHistoryPanel, gridBagConstraints15);


        // Some texts come from this bundle, the rest through Messages.
        ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        massDeploymentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("editclient.advancedoptions.massdeployment")));

        massDeploymentPanel.setLayout(new GridBagLayout());


        // Starts disabled with default 10, minimum 1 and five integer digits; only
        // action_autoRegistrationBox turns it on.
        intervalField.setEnabled(false);
        intervalField.setMaximumSize(new Dimension(70, 20));
        intervalField.setMinimum(1.000000);
        intervalField.setMinimumSize(new Dimension(70, 20));
        intervalField.setText("10");
        intervalField.setIntegerDigits(5);
        intervalField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                action_intervalField();
            }
        });

        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.gridy = 0;
        gridBagConstraints30.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints30.weightx = 1.0;
        massDeploymentPanel.add(intervalField, gridBagConstraints30);


        autoRegistrationBox.setText(Messages.getString("dialogs.panels.advancedoptions.autoregistration"));
        autoRegistrationBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                action_autoRegistrationBox();
            }
        });

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.anchor = GridBagConstraints.WEST;
        gridBagConstraints29.insets = new Insets(0, 5, 0, 0);
        massDeploymentPanel.add(autoRegistrationBox, gridBagConstraints29);


        fillUpDescriptionBox.setText(Messages.getString("dialogs.panels.advancedoptions.FillUpDescription"));
        // Starts disabled and is only enabled while the auto-registration box is ticked.
        fillUpDescriptionBox.setEnabled(false);
        fillUpDescriptionBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                action_fillUpDescriptionBox();
            }
        });

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.gridwidth = 3;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.insets = new Insets(0, 5, 0, 0);
        massDeploymentPanel.add(fillUpDescriptionBox, gridBagConstraints22);


        // Preferred width 120 is the figure the constructor reads back when it resizes this label
        // after splitting the checkbox text.
        autoRegistrationValueLabel.setMaximumSize(new Dimension(900, 16));
        autoRegistrationValueLabel.setMinimumSize(new Dimension(120, 16));
        autoRegistrationValueLabel.setPreferredSize(new Dimension(120, 16));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.LINE_START;
        massDeploymentPanel.add(autoRegistrationValueLabel, gridBagConstraints14);


        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTH;
        gridBagConstraints8.insets = new Insets(0, 5, 5, 5);
        add(massDeploymentPanel, gridBagConstraints8);


        groupPanel.setBorder(BorderFactory.createTitledBorder(""));
        groupPanel.setLayout(new GridBagLayout());


        groupLabel.setLabelFor(groupCombo);
        groupLabel.setText(Messages.getString("extendfs.group"));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.insets = new Insets(5, 5, 5, 0);
        groupPanel.add(groupLabel, gridBagConstraints20);


        groupCombo.setMaximumSize(new Dimension(32767, 20));
        groupCombo.setMinimumSize(new Dimension(200, 27));
        groupCombo.setPreferredSize(new Dimension(200, 27));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        groupPanel.add(groupCombo, gridBagConstraints21);


        browseGroupsButton.setText("...");
        browseGroupsButton.setMaximumSize(new Dimension(30, 27));
        browseGroupsButton.setMinimumSize(new Dimension(30, 27));
        browseGroupsButton.setPreferredSize(new Dimension(30, 27));
        browseGroupsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                action_browseGroupsButton();
            }
        });

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = new Insets(5, 0, 5, 5);
        groupPanel.add(browseGroupsButton, gridBagConstraints23);


        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.insets = new Insets(0, 5, 5, 5);
        add(groupPanel, gridBagConstraints24);


        twoFactorPanel.setBorder(BorderFactory.createTitledBorder(""));
        twoFactorPanel.setMinimumSize(new Dimension(327, 100));
        twoFactorPanel.setPreferredSize(new Dimension(327, 100));
        twoFactorPanel.setLayout(new GridBagLayout());


        twoFactorBox.setText(bundle.getString("label.2FA"));
        twoFactorBox.setToolTipText(bundle.getString("tooltip.2FA"));
        twoFactorBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                action_twoFactorBox();
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(2, 4, 2, 4);
        twoFactorPanel.add(twoFactorBox, gridBagConstraints2);


        emailLabel.setLabelFor(emailField);
        emailLabel.setText(Messages.getString("newclient.profile.email"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(2, 4, 2, 4);
        twoFactorPanel.add(emailLabel, gridBagConstraints3);


        emailField.setMaxLength(50);
        emailField.setMaximumSize(new Dimension(200, 27));
        emailField.setMinimumSize(new Dimension(200, 27));
        emailField.setPreferredSize(new Dimension(200, 27));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(2, 4, 2, 5);
        twoFactorPanel.add(emailField, gridBagConstraints4);


        descriptionLabel.setLabelFor(descriptionField);
        descriptionLabel.setText(Messages.getString("newclient.profile.description"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(2, 4, 2, 4);
        twoFactorPanel.add(descriptionLabel, gridBagConstraints6);


        descriptionField.setMaxLength(100);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(2, 4, 2, 5);
        twoFactorPanel.add(descriptionField, gridBagConstraints7);


        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new Insets(0, 5, 5, 5);
        add(twoFactorPanel, gridBagConstraints16);


        backupPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("editclient.advancedoptions.dsclientbackuppolicy")));
        backupPanel.setLayout(new GridBagLayout());


        enableBackupPolicyBox.setText(Messages.getString("dialogs.panels.advancedoptions.enablebackuppolicy"));
        // The backup section puts useAccountPolicyBox on row 0 and the enable box on row 1, with
        // the edit button beside it; each is wired to its own listener instance.
        enableBackupPolicyBox.addActionListener(new FClosure6(this));

        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.anchor = GridBagConstraints.WEST;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new Insets(0, 5, 0, 5);
        backupPanel.add(enableBackupPolicyBox, gridBagConstraints27);


        editBackupPolicyButton.setIcon(IconCatalog.buttonModify);
        editBackupPolicyButton.setText(Messages.getString("dialogs.panels.advancedoptions.EditBackupPolicy"));
        // Starts disabled; action_enableBackupPolicyBox and action_useAccountPolicyBox set it to
        // match the enable box.
        editBackupPolicyButton.setEnabled(false);
        editBackupPolicyButton.addActionListener(new FClosure7(this));

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 1;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.insets = new Insets(0, 0, 0, 5);
        backupPanel.add(editBackupPolicyButton, gridBagConstraints28);


        useAccountPolicyBox.setText(Messages.getString("dialogs.panels.advancedoptions.UseAccountBackupPolicy"));
        // Starts disabled and is only enabled by the constructor when an account policy exists.
        useAccountPolicyBox.setEnabled(false);
        useAccountPolicyBox.addActionListener(new FClosure8(this));

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.insets = new Insets(0, 5, 0, 5);
        backupPanel.add(useAccountPolicyBox, gridBagConstraints26);


        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 5;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.anchor = GridBagConstraints.NORTH;
        gridBagConstraints25.weighty = 1.0;
        gridBagConstraints25.insets = new Insets(0, 5, 5, 5);
        add(backupPanel, gridBagConstraints25);

    }

    /**
     * Picking the account policy clears the page-level policy box, so the edit button ends up
     * disabled; the two boxes never stay ticked together through these handlers.
     */
    private void action_useAccountPolicyBox() {
    	enableBackupPolicyBox.setSelected(false);
    	editBackupPolicyButton.setEnabled(enableBackupPolicyBox.isSelected());

    }

    /**
     * Opens the policy editor preloaded with the current text; the text is replaced only when
     * getCursorType() returns 1, and any other result keeps the previous policy.
     */
    private void action_editBackupPolicyButton() {
    	BackupPolicyDialog dlg = new BackupPolicyDialog((Dialog) parentContainer, api);
    	dlg.setBackupPolicy(backupPolicy);
        windowManager.register(dlg);
    	dlg.setLocationRelativeTo(this);
    	dlg.show();
        windowManager.unregister(dlg);
    	
        if ( dlg.getCursorType() == 1 ) {
        	backupPolicy = dlg.getBackupPolicy();
        }
    }

    /**
     * Mirror of action_useAccountPolicyBox: this clears the account box and enables editing only
     * while this box is ticked.
     */
    private void action_enableBackupPolicyBox() {
    	useAccountPolicyBox.setSelected(false);
    	editBackupPolicyButton.setEnabled(enableBackupPolicyBox.isSelected());
    }

    private void action_twoFactorBox() {
    	// No action.
    }

    private void action_fillUpDescriptionBox() {
    	// No action.
    }

    /**
     * Enables the interval and fill-up controls while auto-registration is ticked, and always
     * clears fill-up, so it starts unticked each time the box is toggled either way.
     */
    private void action_autoRegistrationBox() {
        intervalField.setEnabled(autoRegistrationBox.isSelected());
        fillUpDescriptionBox.setEnabled(autoRegistrationBox.isSelected());
        fillUpDescriptionBox.setSelected(false);
    }

    /**
     * Remembers the selected id before opening the dialog, because loadStorageGroups empties the
     * combo; afterwards the same id is reselected if it still exists, otherwise the default entry
     * stays selected.
     */
    private void action_browseGroupsButton() {
        long selectedGroupId = 0L;
        if (groupCombo.getItemCount() > 0) {
            selectedGroupId = ((ComboItem) groupCombo.getSelectedItem()).value;
        }
        StorageGroupDialog dlg = new StorageGroupDialog((java.awt.Dialog) parentContainer, api);

        dlg.setLocationRelativeTo(this);
        windowManager.register(dlg);
        dlg.show();
        windowManager.unregister(dlg);

        // Reload groups.
        loadStorageGroups();
        for (int i = 0; i < groupCombo.getItemCount(); i++) {
            ComboItem item = (ComboItem) groupCombo.getItemAt(i);
            if (selectedGroupId == item.value) {
                groupCombo.setSelectedIndex(i);
                break;
            }
        }
    }

    private void action_intervalField() {
    	// No action.
    }

    /**
     * Static forwarders that let code outside this class run the private backup-policy handlers;
     * the event argument is ignored.
     */
    static void access$500(AdvancedOptionsPanel panel, ActionEvent event) {
        panel.action_enableBackupPolicyBox();
    }

    /**
     * Forwards to the edit-button handler, which opens the policy dialog.
     */
    static void access$600(AdvancedOptionsPanel panel, ActionEvent event) {
        panel.action_editBackupPolicyButton();
    }

    /**
     * Forwards to the account-policy handler, which clears the page-level policy box.
     */
    static void access$700(AdvancedOptionsPanel panel, ActionEvent event) {
        panel.action_useAccountPolicyBox();
    }

    // Variables declaration
    public JCheckBox twoFactorBox;
    public JCheckBox fillUpDescriptionBox;
    public JCheckBox autoRegistrationBox;
    public JCheckBox showStoredSizeBox;
    public JCheckBox enableBackupPolicyBox;
    public JCheckBox useAccountPolicyBox;
    /**
     * Holds ComboItem entries whose values are group ids, with 0 for the default entry.
     */
    JComboBox groupCombo;
    /**
     * Holds ComboItem entries whose values are interval lengths in minutes.
     */
    public JComboBox historyIntervalCombo;
    private JLabel descriptionLabel;
    private JLabel emailLabel;
    private JLabel groupLabel;
    private JLabel historyIntervalLabel;
    private JPanel massDeploymentPanel;
    private JPanel twoFactorPanel;
    private JPanel clientReportPanel;
    private JPanel storageHistoryPanel;
    private JPanel groupPanel;
    private JPanel backupPanel;
    private JPanel spacerPanel;
    private JButton browseGroupsButton;
    JButton editBackupPolicyButton;
    private JLabel autoRegistrationValueLabel;
    public StyledTextField descriptionField;
    /**
     * Validated in isFinishable; its required flag is set in isValidPage.
     */
    public StyledTextField emailField;
    public NumberSpinner intervalField;
    // End of variables declaration

}
