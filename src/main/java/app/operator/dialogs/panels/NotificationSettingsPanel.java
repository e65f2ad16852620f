/*
 * A configuration page for e-mail notification: it loads one notification profile record and a
 * test-recipient record from configService, shows them in fields, and writes them back when keep
 * runs. notifyListeners fills the fields at construction and caches both records in
 * notificationEntry and mailSettings. The SMTP dialog, the notification settings dialog,
 * validateInput, the test button and keep all read or change those two shared objects in place.
 * The send-e-mail checkbox drives updateEnabledState, which enables or disables every input and
 * marks the page modified. keep either validates and stamps the entry or blanks its outgoing
 * fields, then sends the entry and the recipient record.
 */
package app.operator.dialogs.panels;

import wire.api.ConfigRecord2;
import wire.api.LabelRecord2;
import wire.api.ProfileRecord4;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.NotificationSettingsDialog;
import app.operator.dialogs.SmtpServerDialog;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.EmailValidator;
import util.OperationLock;
import ds.util.dialog.PagePanel;
import ds.util.windows.CloseHandlers;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.security.InvalidParameterException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for the e-mail notification settings.
 */
public final class NotificationSettingsPanel extends PagePanel
{
  /**
   * Held by keep for its whole save, from before the modified check until the finally block
   * releases it.
   */
  private OperationLock busyCursor = new OperationLock();
	MessageHandler configService;

	CloseHandlers windowManager;
  /**
   * The single profile record this page edits; it is shared by reference with SmtpServerDialog and
   * is changed in place by validateInput and keep before being sent.
   */
  ProfileRecord4 notificationEntry;

	//cached values
  private LabelRecord2 mailSettings = null;

  JDialog owner;
  private IconButton notificationSettingsButton;
  public IconButton browseButton;
  JButton testButton;

  public JCheckBox sendEmailCheckBox;
  private JLabel fromLabel;
  private JPanel notificationButtonPanel;
  private JPanel smtpPanel;
  private JPanel settingsPanel;
  private JLabel smtpServerLabel;
  private JLabel emailLabel;

  public StyledTextField testRecipientField;
  public StyledTextField fromAddressField;
  StyledTextField smtpServerField;


  /**
   * Unlike the other constructor, this one leaves configService, windowManager and owner unset,
   * and it applies mnemonics instead of equalizing the label widths.
   */
  public NotificationSettingsPanel()
  {
    initComponents();
    HtmlExportUtils.applyMnemonics((Component) this);
    notifyListeners();
    updateEnabledState();
  }

  public NotificationSettingsPanel(JDialog owner, CloseHandlers windowManager, MessageHandler configService)
  {
    initComponents();
    this.configService = configService;
    this.windowManager = windowManager;
    this.owner = owner;
    notifyListeners();
    updateEnabledState();
    // Runs after initComponents, so all three labels exist and have their texts before their
    // widths are equalized.
    DSUtils.equalizeLabelWidths(new JLabel[]{smtpServerLabel, emailLabel, fromLabel});
  }

  @Override public final String getHelpId() {return HelpTopics.dsSystemConfigurationNotificationTab;}
	/**
	 * Loads the notification entry and the test recipient.
	 */
  private void notifyListeners()
	{
		try
		{
      ConfigRecord2 request = new ConfigRecord2();
      configService.sendAndRemove(request, ConfigRecord2.GET);
      ErrorDialogs.reportError(this, request);

      // Every entry that is not skipped overwrites notificationEntry and the fields, so the last
      // such response decides what the page shows.
      for (int i=0;i<request.responses.size(); ++i)
      {
        ProfileRecord4 icommEntry;
        icommEntry = (ProfileRecord4) request.responses.get(i);
        //entries of type 65535 or -1 are skipped
        if (icommEntry.count == 65535 || icommEntry.count == -1)
          continue;
        notificationEntry = icommEntry;
        fromAddressField.setText(icommEntry.address);
        //both bits 4 and 8 must be set for e-mail notification to be on
        if ( (icommEntry.count & 4) == 0 || (icommEntry.count & 8) == 0)
        {
          sendEmailCheckBox.setSelected(false);
          updateEnabledState();          
        }
        else
        {
          sendEmailCheckBox.setSelected(true);
          smtpServerField.setText(icommEntry.password);
          fromAddressField.setText(icommEntry.address);
          updateEnabledState();
        }
      }

      //Load the test recipient.
  		mailSettings = new LabelRecord2();
      configService.sendAndRemove(mailSettings, LabelRecord2.TESTRECIPIENT_GET);
      ErrorDialogs.reportError(owner, mailSettings);
      // Copies stored into current and caption into text, so the field and any later save start
      // from the values just loaded.
      mailSettings.current = mailSettings.stored;
      mailSettings.text = mailSettings.caption;
      testRecipientField.setText(mailSettings.text);
		}
		catch (Exception exign)
		{
      ErrorDialogs.showMessage(this, exign.getMessage());
		}
	}


  private void initComponents()
  {
    smtpPanel = new JPanel();
    smtpServerLabel = new JLabel();
    fromLabel = new JLabel();
    smtpServerField = new StyledTextField();
    browseButton = new IconButton();
    fromAddressField = new StyledTextField();
    settingsPanel = new JPanel();
    notificationButtonPanel = new JPanel();
    notificationSettingsButton = new IconButton();
    emailLabel = new JLabel();
    testButton = new IconButton(false);
    testRecipientField = new StyledTextField();
    sendEmailCheckBox = new JCheckBox();

    setLayout(new GridBagLayout());

    smtpPanel.setBorder(BorderFactory.createTitledBorder("SMTP Server"));
    smtpPanel.setLayout(new GridBagLayout());

    smtpServerLabel.setLabelFor(browseButton);
    smtpServerLabel.setText(Messages.getString("configuration.notification.smtpserver"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    smtpPanel.add(smtpServerLabel, gridBagConstraints);

    fromLabel.setLabelFor(fromAddressField);
    fromLabel.setText(Messages.getString("configuration.notification.emailaddr.from"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    smtpPanel.add(fromLabel, gridBagConstraints);

    // Not editable: the field changes only when data is loaded, when the SMTP dialog is accepted,
    // or when keep blanks it.
    smtpServerField.setEditable(false);
    smtpServerField.setMinimumSize(new Dimension(6, 22));
    smtpServerField.setPreferredSize(new Dimension(6, 22));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    smtpPanel.add(smtpServerField, gridBagConstraints);

    browseButton.setText("...");
    browseButton.setCompact(false);
    browseButton.setMinimumSize(new Dimension(27, 20));
    browseButton.setPreferredSize(new Dimension(27, 20));
    browseButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        SmtpServerDialog dialog;
        // The SMTP dialog edits notificationEntry in place. Only its accepted flag decides
        // whether the panel refreshes and marks the page modified.
        dialog = new SmtpServerDialog(owner, true, notificationEntry, configService);
        dialog.setLocationRelativeTo(NotificationSettingsPanel.this);
        windowManager.register(dialog);
        // register and unregister bracket show(), so windowManager tracks the dialog only while it
        // is open.
        dialog.show();
        windowManager.unregister(dialog);
        if (dialog.accepted)
        {
          smtpServerField.setText(notificationEntry.password);
          setModified(true);
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    smtpPanel.add(browseButton, gridBagConstraints);

    fromAddressField.setMinimumSize(new Dimension(230, 22));
    fromAddressField.setPreferredSize(new Dimension(230, 22));
    // Both a change event and any key release mark the page modified, so typing counts as an edit
    // even if the change listener does not fire.
    fromAddressField.addChangeListener(new ChangeListener()
    {
      public final void stateChanged(ChangeEvent evt)
      {
        setModified(true);
      }
    });
    fromAddressField.addKeyListener(new KeyAdapter()
    {
      public final void keyReleased(KeyEvent evt)
      {
        setModified(true);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    // Spans columns 1 and 2, under the server field and the browse button in row 0.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    smtpPanel.add(fromAddressField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(6, 6, 6, 6);
    add(smtpPanel, gridBagConstraints);

    settingsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("notification.settings.title")));
    settingsPanel.setLayout(new GridBagLayout());

    notificationButtonPanel.setLayout(new GridBagLayout());

    notificationSettingsButton.setIcon(IconCatalog.buttonNotificationSettings);
    notificationSettingsButton.setText(Messages.getString("configuration.notification.notificationsettings"));
    notificationSettingsButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        if (openSettingsDialog())
        {
          setModified(true);
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    notificationButtonPanel.add(notificationSettingsButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(notificationButtonPanel, gridBagConstraints);

    emailLabel.setLabelFor(testRecipientField);
    emailLabel.setText(Messages.getString("configuration.notification.emailaddr"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(emailLabel, gridBagConstraints);

    testButton.setText(Messages.getString("configuration.notification.btn.test"));
    testButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        // The empty branch makes a failed validation do nothing further; validateInput has already
        // shown the message and moved the focus.
        if (!validateInput())
          ;
        else
        {
          try
          {
            // The owner's glass pane is shown for the whole send, and the finally block hides it
            // on every exit, including the early return and a caught exception.
            owner.getGlassPane().setVisible(true);
            ConfigRecord2 transmit;
            transmit = new ConfigRecord2();
            // Sends the in-memory entry, which validateInput has just stamped with bits 4 and 8
            // and the current from address, even if the page has not been saved.
            transmit.requests.add(notificationEntry);
            transmit.payload = testRecipientField.getText();
            configService.sendAndRemove(transmit, ConfigRecord2.SEND_TEST);
            // A result of 1 ends the handler with no success message; the error itself is shown by
            // reportError.
            if (ErrorDialogs.reportError(NotificationSettingsPanel.this, transmit) == 1)
              return;
            // The message is formatted from transmit.payload as it stands after the send, not read
            // again from the field.
            ErrorDialogs.showMessage(NotificationSettingsPanel.this,
                    Messages.getFormatted("configuration.notification.testmessage", transmit.payload),
                    JOptionPane.INFORMATION_MESSAGE);
          }
          catch (Exception exign)
          {
            ExceptionHandler.printException(exign);
          }
          finally
          {
            owner.getGlassPane().setVisible(false);
          }
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(testButton, gridBagConstraints);

    testRecipientField.setMinimumSize(new Dimension(6, 22));
    testRecipientField.setPreferredSize(new Dimension(6, 22));
    testRecipientField.addChangeListener(new ChangeListener()
    {
      public final void stateChanged(ChangeEvent evt)
      {
        setModified(true);
        // Example: a text of "  " trims to length 0, so the test button is disabled while the page
        // is still marked modified.
        testButton.setEnabled(testRecipientField.getText().trim().length() > 0);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(testRecipientField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    // The only component with weighty set, so it takes any extra height and keeps the other
    // sections at the top.
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(settingsPanel, gridBagConstraints);

    sendEmailCheckBox.setText(Messages.getString("configuration.notification.sendemail"));
    sendEmailCheckBox.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        updateEnabledState();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(sendEmailCheckBox, gridBagConstraints);
  }

  /**
   * The checks run in a fixed order, and the first failure shows a message, moves the focus to the
   * field at fault, and returns false. The SMTP check uses the raw length, while the address
   * checks trim first. The focus requests are queued with invokeLater, so they run after the
   * current event has been handled.
   */
  final boolean validateInput()
  {
    if (smtpServerField.getText().length() == 0)
    {
      ErrorDialogs.showMessage(this, Messages.getString("configuration.notification.enter.smtpserver"));
      SwingUtilities.invokeLater(new Runnable()
      {
        public final void run() {browseButton.requestFocus();}
      });
      return false;
    }
    if (fromAddressField.getText().trim().length() == 0)
    {
      ErrorDialogs.showMessage(this, Messages.getString("configuration.notification.enter.email"));
      SwingUtilities.invokeLater(new Runnable()
      {
        public final void run() {fromAddressField.requestFocus();}
      });
      return false;
    }
    // The from address is checked with isValidEmail, while the test recipient below is checked
    // with isValidRecipient.
    boolean valid = EmailValidator.isValidEmail(fromAddressField.getText());
    if (!valid)
    {
      ErrorDialogs.showMessage(this, Messages.getString("InvalidEMailAddress"));
      SwingUtilities.invokeLater(new Runnable()
      {
        public final void run() {fromAddressField.requestFocus();}
      });
      return false;
    }
    if (testRecipientField.getText().trim().length() == 0)
    {
      ErrorDialogs.showMessage(this, Messages.getString("configuration.notification.enter.email"));
      SwingUtilities.invokeLater(new Runnable()
      {
        public final void run() {testRecipientField.requestFocus();}
      });
      return false;
    }
    valid = EmailValidator.isValidRecipient(testRecipientField.getText());
    if (!valid)
    {
      ErrorDialogs.showMessage(this, Messages.getString("InvalidEMailAddress"));
      SwingUtilities.invokeLater(new Runnable()
      {
        public final void run() {testRecipientField.requestFocus();}
      });
      return false;
    }
    
    // Passing validation has a side effect: the shared entry is changed in place, with both enable
    // bits set, user cleared and address copied, so the test button and keep both send this
    // stamped entry.
    ProfileRecord4 icommEntry = notificationEntry;
    icommEntry.count |= 4;
    icommEntry.count |= 8;
    icommEntry.user = ""; 
    icommEntry.address = fromAddressField.getText();   
    return true;
  }

  /**
   * Saves the notification entry and the test recipient.
   */
  @Override
  public final boolean keep()
  {
    // The outer try covers lock acquisition; a CancelledException from anywhere in it returns
    // false, and the finally still restores the cursor and calls release.
    try
    {
      busyCursor.acquire();
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Returning here still runs the finally block. Because updateEnabledState marks the page
      // modified, a page that has just been constructed does not return early.
      if (!isModified())
        return true;
      try
      {
        ProfileRecord4 icommEntry;
        icommEntry = notificationEntry;

        if (sendEmailCheckBox.isSelected())
        {
          // A failed validation returns false before anything is sent, so nothing is saved and the
          // page stays modified.
          if (!validateInput())
            return false;
        }
        else
        {
          //zero out all outgoing notification information
          icommEntry.count &= ~4;
          // Only bits 4 and 0x20 are cleared, so bit 8 is kept. Example: a count of 44 (4|8|0x20)
          // becomes 40 and then 8, which notifyListeners later reads as notification off because
          // bit 4 is missing.
          icommEntry.count &= ~0x20;
          icommEntry.user = ""; 
          icommEntry.password = ""; 
          icommEntry.port = "";
          icommEntry.scheme = "";
          icommEntry.path = "";
          icommEntry.domain = "";
          icommEntry.query = "";
          icommEntry.address = "";
          fromAddressField.setText("");
          smtpServerField.setText("");
        }

        ConfigRecord2 transmit;
        transmit = new ConfigRecord2();
        transmit.requests.add(icommEntry);
        configService.sendAndRemove(transmit, ConfigRecord2.PUT);
        // The entry is saved before the recipient, so a failure here returns false and leaves the
        // recipient record unsent.
        if (ErrorDialogs.reportError(this, transmit) == 1)
          return false;

        // The field is copied into mailSettings.text just before the send, because the cached
        // record still holds the loaded value or whatever the settings dialog left in it.
        mailSettings.text = testRecipientField.getText();
        configService.sendAndRemove(mailSettings, LabelRecord2.TESTRECIPIENT_PUT);
        if (ErrorDialogs.reportError(this, mailSettings) == 1)
          return false;

        // Cleared only after both sends succeed, so any failure path leaves the page modified.
        setModified(false);
      }
      catch (InvalidParameterException exc)
      {
        ErrorDialogs.showMessage(this, exc.getMessage());
        return false;
      }
      catch (Exception exc)
      {
        ExceptionHandler.printException(exc);
        return false;
      }
    }
    catch (CancelledException ignore)
    {
      return false;
    }
    finally
    {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      busyCursor.release();
    }
    return true;
  }

  /**
   * This method launches the NotificationSettingsDialog.
   */
  final boolean openSettingsDialog()
  {
    boolean ok = false;
    try
    {
      NotificationSettingsDialog dialog;
      // Passes the cached mailSettings, so changes the dialog makes to it are included in the next
      // keep.
      dialog = new NotificationSettingsDialog(owner, true, mailSettings, configService);
      dialog.setLocationRelativeTo(this);
      windowManager.register(dialog);
      dialog.show();
      windowManager.unregister(dialog);
      // Only a confirmed value of exactly 1 counts as accepted; any other value, or an exception
      // while opening the dialog, gives false and leaves the page's modified state as it was.
      if (dialog.confirmed == 1)
        ok = true;
    }
    catch (Exception exc)
    {
      ExceptionHandler.printException(exc);
      return false;
    }
    
    return ok;
  }

  /**
   * Called by both constructors, by notifyListeners and by the checkbox. The test button needs
   * both the box checked and a non-blank recipient, so it can stay disabled while everything else
   * is enabled.
   */
  final void updateEnabledState()
  {
    boolean flag = sendEmailCheckBox.isSelected();
    smtpServerLabel.setEnabled(flag);
    fromLabel.setEnabled(flag);
    emailLabel.setEnabled(flag);
    fromAddressField.setEnabled(flag);
    browseButton.setEnabled(flag);
    smtpServerField.setEnabled(flag);
    notificationSettingsButton.setEnabled(flag);
    testRecipientField.setEnabled(flag);
    testButton.setEnabled(flag && testRecipientField.getText().trim().length() > 0);
    // Runs on every call, even when the enabled state does not change, so loading data also marks
    // the page modified.
    setModified(true);
  }
}
