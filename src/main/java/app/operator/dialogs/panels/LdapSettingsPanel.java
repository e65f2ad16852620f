/*
 * Dialog page for linking a customer to an LDAP server and a user domain. loadSettings sends one
 * request for the customer's link and, when that names a server, a second for the server's display
 * name. The user may then toggle the link, pick a server through LdapServerDialog2 and edit the
 * domain. keep saves only when the page is marked modified, after isFinishable has checked that an
 * enabled link has a server, and on success records the saved domain as the new baseline. The
 * enable checkbox decides which controls are usable and which save request is sent.
 */
package app.operator.dialogs.panels;

import wire.api.ContactRecord4;
import wire.api.MetricsMessage;

import messaging.api.abstractapi.MessageHandler;
import ds.util.dialog.DefaultPage;
import ds.util.windows.BaseDialog;
import util.DSUtils;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.export.html.HtmlExportUtils;
import app.operator.dialogs.ldap.LdapServerDialog2;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class LdapSettingsPanel
  extends DefaultPage
{
  /**
   * Set only by loadSettings; saving or browsing before it runs has no handler to send through.
   */
  MessageHandler api;
  public long customerId;
  /**
   * Id of the chosen server; 0 or less means none, which isFinishable rejects while the link is
   * enabled.
   */
  long ldapServerId;
  BaseDialog parentWindow;
  /**
   * Domain text as last loaded or kept; the key listener marks the page modified when the field
   * differs from it.
   */
  String domainName;
  private JButton browseButton;
  public JCheckBox enableCheckBox;
  private JPanel settingsPanel;
  private JLabel domainLabel;
  private JLabel serverLabel;
  JTextField serverField;
  JTextField domainField;
  
  @Override
  public final String getTitle()
  {
    return HelpTopics.setCustomerLdap;
  }
  
  public LdapSettingsPanel()
  {
    notifyListeners();
    HtmlExportUtils.applyMnemonics((Component) this);
  }
  
  /**
   * Used when a parent window is given: the domain row is hidden, and the window hosts error
   * messages and the server picker.
   */
  public LdapSettingsPanel(BaseDialog parentWindow)
  {
    notifyListeners();
    HtmlExportUtils.applyMnemonics((Component) this);
    this.parentWindow = parentWindow;
    domainLabel.setVisible(false);
    domainField.setVisible(false);
  }
  
  /**
   * A customer id of 0 only refreshes the enabled state. Since that marks the page modified and
   * the clearing at the end is skipped, the page stays modified.
   */
  public final void loadSettings(MessageHandler api, long customerId)
  {
    this.api = api;
    this.customerId = customerId;
    if (this.customerId == 0L)
    {
      updateEnabledState();
      return;
    }
    try
    {
      MetricsMessage message;
      (message = new MetricsMessage()).memoryUsage = this.customerId;
      // The customer id travels in memoryUsage; any response means a link exists, and its first
      // record supplies the domain and server id.
      this.api.sendAndRemove(message, MetricsMessage.UPTIME_FIELD);
      if (ErrorDialogs.hasMessage(message))
      {
        ErrorDialogs.alertMessage(settingsPanel, message);
        return;
      }
      if (message.responses.size() > 0)
      {
        ContactRecord4 contact = message.getItem(0);
        domainField.setText(contact.addressLine);
        ldapServerId = contact.recordId;
        domainName = contact.addressLine;
        enableCheckBox.setSelected(true);
      }
      else
      {
        // With no link, the stored values are cleared but the checkbox is left as it was.
        domainField.setText("");
        ldapServerId = 0L;
        domainName = "";
      }
      // The same message is reused for the server lookup, so its old responses are cleared first;
      // the server's name comes back in firstName.
      if (ldapServerId > 0L)
      {
        message.responses.clear();
        message.cpuUsage = ldapServerId;
        this.api.sendAndRemove(message, MetricsMessage.ERRORS_FIELD);
        if (ErrorDialogs.hasMessage(message))
        {
          ErrorDialogs.alertMessage(settingsPanel, message);
          return;
        }
        if (message.responses.size() > 0)
        {
          ContactRecord4 contact = message.getItem(0);
          serverField.setText(contact.firstName);
        }
      }
      // updateEnabledState marks the page modified; the setModified(false) below undoes that, but
      // the error returns above skip it.
      updateEnabledState();
    }
    catch (Exception exception)
    {
      ExceptionHandler.printException(exception);
    }
    setModified(false);
  }
  
  @Override
  public final String getPageTitle()
  {
    return Messages.getString("newcustomer.ldapsettings.title");
  }
  
  /**
   * A disabled link always passes. An enabled one without a server shows a message, moves focus to
   * the browse button and blocks finishing.
   */
  @Override
  public final boolean isFinishable()
  {
    if (!enableCheckBox.isSelected()) {
      return true;
    }
    if (ldapServerId <= 0L)
    {
      ErrorDialogs.showMessage(parentWindow, Messages.getString("editcustomer.ldapserver.mandatory"));
      DSUtils.focusDefault(browseButton);
      return false;
    }
    return true;
  }
  
  /**
   * Sends one request and reports success. An enabled link sends a record with the server id, the
   * customer id in version and the domain text; a disabled link sends the customer id alone under
   * a different field. Any error message or exception yields false.
   */
  public boolean saveSettings()
  {
    MetricsMessage message;
    try
    {
      (message = new MetricsMessage()).memoryUsage = customerId;
      if (enableCheckBox.isSelected())
      {
        ContactRecord4 contact;
        (contact = new ContactRecord4()).recordId = ldapServerId;
        contact.version = customerId;
        contact.addressLine = domainField.getText();
        message.requests.add(contact);
        api.sendAndRemove(message, MetricsMessage.LATENCY_FIELD);
      }
      else
      {
        api.sendAndRemove(message, MetricsMessage.NETWORK_FIELD);
      }
      if (ErrorDialogs.hasMessage(message))
      {
        ErrorDialogs.alertMessage(settingsPanel, message);
        return false;
      }
    }
    catch (Exception exception)
    {
      ExceptionHandler.printException(exception);
      return false;
    }
    return true;
  }
  
  /**
   * Order matters: an unmodified page returns true without saving, and validation runs before
   * saving. The baseline domain and modified flag change only after a successful save, so a failed
   * keep can be retried.
   */
  @Override
  public final boolean keep()
  {
    if (!isModified()) {
      return true;
    }
    if (!isFinishable()) {
      return false;
    }
    if (!saveSettings()) {
      return false;
    }
    domainName = domainField.getText();
    setModified(false);
    return true;
  }
  
  /**
   * Builds the components and lays them out in a titled grid: row 0 holds the checkbox across
   * three columns, row 1 the label, read-only server field and browse button, and row 2 the domain
   * label and field.
   */
  private void notifyListeners()
  {
    settingsPanel = new JPanel();
    enableCheckBox = new JCheckBox();
    serverLabel = new JLabel();
    serverField = new JTextField();
    browseButton = new JButton();
    domainLabel = new JLabel();
    domainField = new JTextField();
    setLayout(new GridBagLayout());
    settingsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("newcustomer.ldap.settings")));
    settingsPanel.setLayout(new GridBagLayout());
    enableCheckBox.setText(Messages.getString("newcustomer.ldap.eanble"));
    // Toggling the checkbox refreshes the controls and, through updateEnabledState, marks the page
    // modified.
    enableCheckBox.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent event)
      {
        LdapSettingsPanel.this.updateEnabledState();
      }
    });
    GridBagConstraints enableConstraints;
    (enableConstraints = new GridBagConstraints()).gridx = 0;
    enableConstraints.gridy = 0;
    enableConstraints.gridwidth = 3;
    enableConstraints.anchor = GridBagConstraints.WEST;
    enableConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(enableCheckBox, enableConstraints);
    serverLabel.setLabelFor(browseButton);
    serverLabel.setText(Messages.getString("newcustomer.ldap.server"));
    GridBagConstraints serverLabelConstraints;
    (serverLabelConstraints = new GridBagConstraints()).gridx = 0;
    serverLabelConstraints.gridy = 1;
    serverLabelConstraints.anchor = GridBagConstraints.WEST;
    serverLabelConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(serverLabel, serverLabelConstraints);
    // Not editable, so the browse dialog is the only way to change the server here.
    serverField.setEditable(false);
    GridBagConstraints serverFieldConstraints;
    (serverFieldConstraints = new GridBagConstraints()).gridx = 1;
    serverFieldConstraints.gridy = 1;
    serverFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    serverFieldConstraints.weightx = 1.0D;
    serverFieldConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(serverField, serverFieldConstraints);
    browseButton.setText("...");
    browseButton.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent event)
      {
        LdapSettingsPanel panel = LdapSettingsPanel.this;
        try
        {
          // The glass pane covers the parent while the modal picker is open; finally hides it
          // again, even after an exception.
          panel.parentWindow.getGlassPane().setVisible(true);
          LdapServerDialog2 dialog;
          (dialog = new LdapServerDialog2(panel.parentWindow, true, panel.api, panel.ldapServerId)).setLocationRelativeTo(panel.parentWindow);
          panel.parentWindow.addChildDialog(dialog);
          dialog.setVisible(true);
          panel.parentWindow.removeChildDialog(dialog);
          // Any cursor type other than 1 leaves the server unchanged.
          if (dialog.getCursorType() != 1) {
            return;
          }
          ContactRecord4 server = dialog.getSelectedServer();
          panel.serverField.setText(server.firstName);
          // Caret at 0 keeps the start of a long server name visible.
          panel.serverField.setCaretPosition(0);
          if (panel.ldapServerId != server.recordId) {
            panel.ldapServerId = server.recordId;
          }
          // Marked modified even when the same server is picked again.
          panel.setModified(true);
        }
        catch (Exception exception)
        {
          ExceptionHandler.printException(exception);
        }
        finally
        {
          panel.parentWindow.getGlassPane().setVisible(false);
        }
      }
    });
    GridBagConstraints browseConstraints;
    (browseConstraints = new GridBagConstraints()).gridx = 2;
    browseConstraints.gridy = 1;
    browseConstraints.fill = GridBagConstraints.VERTICAL;
    browseConstraints.insets = new Insets(5, 0, 5, 5);
    settingsPanel.add(browseButton, browseConstraints);
    domainLabel.setLabelFor(domainField);
    domainLabel.setText(Messages.getString("newcustomer.ldap.userdoamin"));
    GridBagConstraints domainLabelConstraints;
    (domainLabelConstraints = new GridBagConstraints()).gridx = 0;
    domainLabelConstraints.gridy = 2;
    domainLabelConstraints.anchor = GridBagConstraints.WEST;
    domainLabelConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(domainLabel, domainLabelConstraints);
    // Each key event compares the whole text with domainName; typing back to the saved text does
    // not clear the modified flag.
    domainField.addKeyListener(new KeyAdapter()
    {
      @Override
      public final void keyPressed(KeyEvent event)
      {
        LdapSettingsPanel panel;
        String text;
        if (!(text = (panel = LdapSettingsPanel.this).domainField.getText()).equals(panel.domainName)) {
          panel.setModified(true);
        }
      }
      
      @Override
      public final void keyReleased(KeyEvent event)
      {
        LdapSettingsPanel panel;
        String text;
        if (!(text = (panel = LdapSettingsPanel.this).domainField.getText()).equals(panel.domainName)) {
          panel.setModified(true);
        }
      }
      
      @Override
      public final void keyTyped(KeyEvent e)
      {
        LdapSettingsPanel panel;
        String text;
        if (!(text = (panel = LdapSettingsPanel.this).domainField.getText()).equals(panel.domainName)) {
          panel.setModified(true);
        }
      }
    });
    GridBagConstraints domainFieldConstraints;
    (domainFieldConstraints = new GridBagConstraints()).gridx = 1;
    domainFieldConstraints.gridy = 2;
    domainFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    domainFieldConstraints.insets = new Insets(5, 5, 5, 5);
    settingsPanel.add(domainField, domainFieldConstraints);
    // The settings panel sits at the top of this page, stretched horizontally; weighty pushes
    // spare height below it.
    GridBagConstraints panelConstraints;
    (panelConstraints = new GridBagConstraints()).gridx = 0;
    panelConstraints.gridy = 0;
    panelConstraints.fill = GridBagConstraints.HORIZONTAL;
    panelConstraints.anchor = GridBagConstraints.NORTH;
    panelConstraints.weightx = 1.0D;
    panelConstraints.weighty = 1.0D;
    panelConstraints.insets = new Insets(5, 5, 5, 5);
    add(settingsPanel, panelConstraints);
  }
  
  /**
   * Enables the two labels, two fields and browse button to match the checkbox, and always marks
   * the page modified. A caller that wants a clean state must clear the flag afterward, as
   * loadSettings does.
   */
  final void updateEnabledState()
  {
    boolean selected = enableCheckBox.isSelected();
    serverLabel.setEnabled(selected);
    domainLabel.setEnabled(selected);
    serverField.setEnabled(selected);
    domainField.setEnabled(selected);
    browseButton.setEnabled(selected);
    setModified(true);
  }
}
