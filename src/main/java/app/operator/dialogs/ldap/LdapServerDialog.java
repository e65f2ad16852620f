package app.operator.dialogs.ldap;

import wire.api.ContactRecord4;
import wire.api.MetricsMessage;
import messaging.api.abstractapi.MessageHandler;
import ds.help.HelpTopics;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Adds or modifies one LDAP server: its address and port, description, logon method with the
 * user name and domain or the DN, password and replication. LdapServerDialog2 fills the fields
 * of a server it modifies; OK sends the server and sets the result to 1.
 */
public final class LdapServerDialog extends BaseDialog
{
    @Override
    public final String getDefaultTitle()
    {
        return HelpTopics.ldapServer;
    }

    /** The text shown in the password fields instead of a stored password. */
    final String passwordMask = "********";
    /** The password field's text when the dialog opened, to tell whether it was changed. */
    String lastPassword = "";
    /** The server being modified; a new server when adding. */
    ContactRecord4 original = new ContactRecord4();

    JTextField addressField = new JTextField(20);
    JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(389, 1, 65535, 1));
    JTextField descriptionField = new JTextField(20);
    JComboBox logonMethodCombo = new JComboBox();
    JTextField usernameField = new JTextField(20);
    JTextField domainField = new JTextField(20);
    JTextField dnNameField = new JTextField(20);
    JPasswordField passwordField = new JPasswordField(20);
    JPasswordField repasswordField = new JPasswordField(20);
    JCheckBox replicationCheckBox = new JCheckBox(Messages.getString("ldap.server.replication"));

    private MessageHandler api;
    private boolean adding;
    private int result = 0;

    public LdapServerDialog(Dialog parent, boolean modal, MessageHandler api, boolean adding)
    {
        super(parent, modal);
        this.api = api;
        this.adding = adding;
        setTitle(Messages.getString(adding ? "ldap.server.add.title" : "ldap.server.modify.title"));
        logonMethodCombo.addItem(new ComboItem(Messages.getString("ldap.server.method.domain"), 4));
        logonMethodCombo.addItem(new ComboItem(Messages.getString("ldap.server.method.dn"), 8));
        logonMethodCombo.addItem(new ComboItem(Messages.getString("ldap.server.method.user"), 16));
        logonMethodCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                initialize();
            }
        });

        JPanel fields = new JPanel(new GridBagLayout());
        int row = 0;
        addRow(fields, row++, "ldap.server.address", addressField);
        addRow(fields, row++, "ldap.server.port", portSpinner);
        addRow(fields, row++, "ldap.server.description", descriptionField);
        addRow(fields, row++, "ldap.server.method", logonMethodCombo);
        addRow(fields, row++, "ldap.server.username", usernameField);
        addRow(fields, row++, "ldap.server.domain", domainField);
        addRow(fields, row++, "ldap.server.dn", dnNameField);
        addRow(fields, row++, "ldap.server.password", passwordField);
        addRow(fields, row++, "ldap.server.repassword", repasswordField);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        fields.add(replicationCheckBox, c);

        JButton okButton = new JButton(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButtonActionPerformed();
            }
        });
        JButton cancelButton = new JButton(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        initialize();
        pack();
    }

    private static void addRow(JPanel panel, int row, String key, JComponent field)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 5, 3, 5);
        JLabel label = new JLabel(Messages.getString(key));
        label.setLabelFor(field);
        panel.add(label, c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }

    /** The result: 1 when the server was saved, 0 otherwise. */
    public final int getResult()
    {
        return result;
    }

    private long selectedMethod()
    {
        return ((ComboItem) logonMethodCombo.getSelectedItem()).value;
    }

    /**
     * Enables the fields of the chosen logon method: the DN for method 8, else the user name, and
     * the domain for method 4 only.
     */
    final void initialize()
    {
        long method = selectedMethod();
        dnNameField.setEnabled(method == 8);
        usernameField.setEnabled(method != 8);
        domainField.setEnabled(method == 4);
    }

    /**
     * An address and matching passwords are required. The server is then sent, as new or as
     * changed, and the dialog closes with result 1; an error from the server keeps it open.
     */
    void okButtonActionPerformed()
    {
        String address = addressField.getText().trim();
        if (address.length() == 0)
        {
            addressField.requestFocus();
            ErrorDialogs.showMessage(this, Messages.getString("common.enter.address"));
            return;
        }
        String password = new String(passwordField.getPassword());
        if (!password.equals(new String(repasswordField.getPassword())))
        {
            passwordField.requestFocus();
            ErrorDialogs.showMessage(this, Messages.getString("ldap.server.password.mismatch"));
            return;
        }
        long method = selectedMethod();
        ContactRecord4 server = original;
        server.firstName = address + ":" + portSpinner.getValue();
        server.lastName = descriptionField.getText().trim();
        server.city = method == 8 ? dnNameField.getText().trim() : usernameField.getText().trim();
        server.addressLine = method == 4 ? domainField.getText().trim() : "";
        server.timestamp = method | (replicationCheckBox.isSelected() ? 2L : 0L);
        // An unchanged mask sends no password, so the stored one stays.
        server.password = password.equals(lastPassword) ? "" : password;
        try
        {
            MetricsMessage request = new MetricsMessage();
            request.requests.add(server);
            api.sendAndRemove(request, adding ? MetricsMessage.SEQUENCE_FIELD : MetricsMessage.THROUGHPUT_FIELD);
            if (ErrorDialogs.hasMessage(request))
            {
                ErrorDialogs.alertMessage(this, request);
                return;
            }
            result = 1;
            dispose();
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
    }
}
