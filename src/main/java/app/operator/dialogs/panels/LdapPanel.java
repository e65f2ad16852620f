/*
 * Shows a customer's LDAP server, user domain and username in read-only fields, and offers a
 * button to reset the LDAP account. The full constructor runs two lookups in a row through the
 * message handler, reusing one MetricsMessage. The first request, keyed by the customer's record
 * id, returns the server. The second, keyed by the customer and parent ids, returns the account.
 * The reset button is enabled only when both lookups succeed. When pressed and confirmed, it sends
 * the same id pair in a third request and clears the account fields.
 */
package app.operator.dialogs.panels;

import wire.api.ContactRecord4;
import wire.api.MetricsMessage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.dialog.DefaultPage;
import ds.util.windows.BaseDialog;

public final class LdapPanel extends DefaultPage {
   /**
    * Handler used for both lookups in the constructor and for the reset request in the button
    * listener.
    */
   MessageHandler api;
   private ContactRecord4 customer;
   /**
    * Sent with parentId as memoryUsage and diskUsage, both in the account lookup and in the reset
    * request.
    */
   long customerId;
   long parentId;
   BaseDialog parentWindow;
   /**
    * Starts disabled and is enabled only at the end of a fully successful load. A successful reset
    * disables it again.
    */
   JButton resetButton;
   JPanel ldapPanel;
   private JLabel domainLabel;
   private JLabel serverLabel;
   private JLabel usernameLabel;
   private JTextField serverField;
   JTextField domainField;
   JTextField usernameField;

   @Override
   public final String getTitle() {
      return HelpTopics.setClientLdap;
   }

   /**
    * Builds and lays out the components without loading any data. The handler, window, id and
    * record fields stay unset.
    */
   public LdapPanel() {
      this.notifyListeners();
      HtmlExportUtils.applyMnemonics(this);
   }

   public LdapPanel(BaseDialog parentWindow, MessageHandler api, long customerId, long parentId, ContactRecord4 customer) {
      // Must run before the lookup below, because that code writes to resetButton and the text
      // fields that this call creates.
      this.notifyListeners();
      HtmlExportUtils.applyMnemonics(this);
      this.parentWindow = parentWindow;
      this.api = api;
      this.customerId = customerId;
      this.parentId = parentId;
      this.customer = customer;

      try {
         // Disabled before any request, so every early return and any caught exception leaves
         // reset unavailable.
         this.resetButton.setEnabled(false);
         MetricsMessage message;
         (message = new MetricsMessage()).cpuUsage = this.customer.recordId;
         this.api.sendAndRemove(message, MetricsMessage.ERRORS_FIELD);
         // On an error reply, the alert is anchored to the LDAP group and loading stops with all
         // fields blank.
         if (ErrorDialogs.hasMessage(message)) {
            ErrorDialogs.alertMessage(this.ldapPanel, message);
            return;
         }

         // With no server configured, the panel stays empty and reset stays disabled.
         if (message.responses.isEmpty()) {
            return;
         }

         ContactRecord4 server;
         // The display name is firstName, with lastName in parentheses when that is non-empty. For
         // example, firstName "dc1" and lastName "main" show as "dc1 (main)", and an empty
         // lastName shows just "dc1".
         String serverName = (server = message.getItem(0)).firstName;
         if (!server.lastName.isEmpty()) {
            serverName = serverName + " (" + server.lastName + ")";
         }

         this.serverField.setText(serverName);
         // The same message object is reused, so its responses are cleared first. This keeps the
         // server record from the first reply out of getItem(0) below.
         message.responses.clear();
         message.memoryUsage = this.customerId;
         message.diskUsage = this.parentId;
         this.api.sendAndRemove(message, MetricsMessage.UPTIME_FIELD);
         if (ErrorDialogs.hasMessage(message)) {
            ErrorDialogs.alertMessage(this.ldapPanel, message);
            return;
         }

         // With no account, the server text set above is cleared again, so a server name appears
         // only together with an account.
         if (message.responses.isEmpty()) {
            this.serverField.setText("");
            return;
         }

         ContactRecord4 account = message.getItem(0);
         this.usernameField.setText(account.city);

         // The account's addressLine is used when it is non-empty. When it is empty and the
         // customer's addressLine is also empty, the account's empty value is written. The
         // server's addressLine is used only when the account's is empty and the customer's is
         // not.
         if (!account.addressLine.isEmpty()) {
            this.domainField.setText(account.addressLine);
         } else if (this.customer.addressLine.isEmpty()) {
            this.domainField.setText(account.addressLine);
         } else {
            this.domainField.setText(server.addressLine);
         }

         this.resetButton.setEnabled(true);
      } catch (Exception e) {
         ExceptionHandler.printException(e);
      }

   }

   @Override
   public final String getPageTitle() {
      return Messages.getString("newcustomer.customerquota.title");
   }

   @Override
   public final boolean isFinishable() {
      return true;
   }

   @Override
   public final boolean keep() {
      return true;
   }

   @Override
   public final boolean canCancel() {
      return true;
   }

   /**
    * Creates and places every component of the page. Both constructors call it first.
    */
   private void notifyListeners() {
      this.ldapPanel = new JPanel();
      this.serverLabel = new JLabel();
      this.serverField = new JTextField();
      this.domainLabel = new JLabel();
      this.domainField = new JTextField();
      this.usernameLabel = new JLabel();
      this.usernameField = new JTextField();
      this.resetButton = new IconButton();
      this.setLayout(new GridBagLayout());
      this.ldapPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("client.ldap.settings")));
      this.ldapPanel.setLayout(new GridBagLayout());
      this.serverLabel.setLabelFor(this.serverField);
      this.serverLabel.setText(Messages.getString("newcustomer.ldap.server"));
      GridBagConstraints constraints;
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.serverLabel, constraints);
      this.serverField.setEditable(false);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      // Only the server field carries weightx, which gives column 1 all extra width. The domain
      // and username fields share that column and fill it horizontally.
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.serverField, constraints);
      this.domainLabel.setLabelFor(this.domainField);
      this.domainLabel.setText(Messages.getString("newcustomer.ldap.userdoamin"));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.domainLabel, constraints);
      this.domainField.setEditable(false);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.domainField, constraints);
      this.usernameLabel.setLabelFor(this.usernameField);
      this.usernameLabel.setText(Messages.getString("newcustomer.ldap.username"));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.usernameLabel, constraints);
      this.usernameField.setEditable(false);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 3;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.usernameField, constraints);
      this.resetButton.setIcon(IconCatalog.buttonRemove);
      this.resetButton.setText(Messages.getString("button.reset"));
      this.resetButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            try {
               // The glass pane blocks input on the parent dialog during the request. The outer
               // finally hides it again even if the confirm or the send throws.
               LdapPanel.this.parentWindow.getGlassPane().setVisible(true);

               try {
                  String question = Messages.getString("editclient.ldap.reset.msg");
                  // A confirm result of 0 is treated as yes. Any other answer leaves everything
                  // unchanged.
                  if (ErrorDialogs.confirm(LdapPanel.this.parentWindow, question) == 0) {
                     MetricsMessage message;
                     (message = new MetricsMessage()).memoryUsage = LdapPanel.this.customerId;
                     message.diskUsage = LdapPanel.this.parentId;
                     LdapPanel.this.api.sendAndRemove(message, MetricsMessage.NETWORK_FIELD);
                     if (ErrorDialogs.hasMessage(message)) {
                        ErrorDialogs.alertMessage(LdapPanel.this.ldapPanel, message);
                     } else {
                        // On success, only the account fields are cleared. The server name stays
                        // visible.
                        LdapPanel.this.usernameField.setText("");
                        LdapPanel.this.domainField.setText("");
                        LdapPanel.this.resetButton.setEnabled(false);
                     }
                  }
               } catch (Exception e) {
                  ExceptionHandler.printException(e);
               }
            } finally {
               LdapPanel.this.parentWindow.getGlassPane().setVisible(false);
            }

         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 4;
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.ldapPanel.add(this.resetButton, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      // With fill HORIZONTAL, anchor NORTH and weighty 1, the group stretches to the page width
      // but stays at the top instead of growing downward.
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.NORTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.ldapPanel, constraints);
   }
}
