package app.operator.dialogs;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.multiconn.ConnectionInfo;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.ComboItem;
import util.DSUtils;

/**
 * Logs on to a system of the connection list: user name, password and protocol, shown with what
 * the entry last used (its label, description and comment). OK opens the session through the main
 * window while the dialog is still shown; on success result is 1, session holds it and the dialog
 * is hidden, and the caller reads the fields and calls closeDialog. A failed logon leaves the
 * dialog open.
 */
public final class ConnectionDialog extends BaseDialog {
    public int result = 0;
    public MessageHandler session;
    public JTextField labelField = new JTextField();
    public JPasswordField passwordField = new JPasswordField();
    public JComboBox sessionCombo = new JComboBox();
    private ConnectionInfo connection;
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    public ConnectionDialog(Frame owner, boolean modal) {
        super(owner, modal);
        setTitle(Messages.getString("RemoteConnect.systemaddress"));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                result = 0;
                closeDialog();
            }
        });
        sessionCombo.addItem(new ComboItem(Messages.getString("dsconnect.encrypted"), 1L));
        sessionCombo.addItem(new ComboItem(Messages.getString("dsconnect.standard"), 0L));

        JPanel fieldPanel = new JPanel(new GridBagLayout());
        EditProvinceDialog.addField(fieldPanel, 0, Messages.getString("cdordersdetails.username"), labelField);
        EditProvinceDialog.addField(fieldPanel, 1, Messages.getString("2fa.password"), passwordField);
        EditProvinceDialog.addField(fieldPanel, 2, Messages.getString("dsconnect.protocol"), sessionCombo);
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(fieldPanel, constraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logon();
            }
        });
        getRootPane().setDefaultButton(okButton);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                result = 0;
                closeDialog();
            }
        });
        EditProvinceDialog.addButtons(getContentPane(), 1, okButton, cancelButton);
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    /**
     * Shows the entry's logon and, the dialog being modal, returns once it was logged on, cancelled
     * or closed.
     */
    public final void loadConnection(ConnectionInfo where) {
        connection = where;
        result = 0;
        session = null;
        if (where.getLabel() != null)
            labelField.setText(where.getLabel());
        if (where.getDescription() != null)
            passwordField.setText(where.getDescription());
        for (int i = 0; i < sessionCombo.getItemCount(); i++) {
            if (sessionCombo.getItemAt(i).toString().equals(where.getComment()))
                sessionCombo.setSelectedIndex(i);
        }
        setSubtitle(where.getDisplayName());
        show();
    }

    public final void closeDialog() {
        setVisible(false);
        dispose();
    }

    /** A user name is needed; the session is opened at the entry's address. */
    final void logon() {
        String user = labelField.getText().trim();
        if (user.length() == 0) {
            labelField.requestFocus();
            return;
        }
        try {
            session = DSOperator.instance.openSession(connection, user, new String(passwordField.getPassword()));
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
            ErrorDialogs.showErrorMessage(this, ex.getMessage() != null ? ex.getMessage() : ex.toString());
            return;
        }
        result = 1;
        setVisible(false);
    }
}
