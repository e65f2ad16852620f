package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.CustomerEntry;
import wire.api.ProfileRecord;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Finds a customer of the system by name or account number (wildcards allowed; blank fields match
 * all). result is 1 after Select, with the chosen row selected in table; tableModel gives the
 * customer's id for the row.
 */
public final class FindCustomerDialog extends BaseDialog {
    public int result = 0;
    public final CustomerModel tableModel = new CustomerModel();
    public final TableSorter sorter = new TableSorter(tableModel);
    public final JTable table = new JTable(sorter);
    final MessageHandler api;
    JTextField nameField = new JTextField();
    private JTextField accountField = new JTextField();
    private JButton findButton = new IconButton();
    private JButton selectButton = new IconButton();
    private JButton cancelButton = new IconButton();

    /** The customers found: name in firstName, account number in lastName, id in lastLogin. */
    public static final class CustomerModel extends AbstractTableModel {
        ArrayList rows = new ArrayList();

        public final CustomerEntry getCustomer(int row) {
            CustomerEntry entry = new CustomerEntry();
            entry.id = ((AddressRecord) rows.get(row)).lastLogin;
            return entry;
        }

        public final int getRowCount() {
            return rows.size();
        }

        public final int getColumnCount() {
            return 2;
        }

        public final String getColumnName(int column) {
            return Messages.getString(column == 0 ? "common.customername" : "common.accountno");
        }

        public final Object getValueAt(int row, int column) {
            AddressRecord customer = (AddressRecord) rows.get(row);
            return column == 0 ? customer.firstName : customer.lastName;
        }
    }

    public FindCustomerDialog(Frame owner, boolean modal, MessageHandler api) {
        super(owner, modal);
        this.api = api;
        setTitle(Messages.getString("popupmenu.customer.findcustomer"));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        addField(0, Messages.getString("common.customername"), nameField);
        addField(1, Messages.getString("common.accountno"), accountField);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter.bindTable(table);
        table.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                selectButton.setEnabled(table.getSelectedRow() >= 0);
            }
        });
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new java.awt.Dimension(400, 250));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 2;
        constraints.gridwidth = 2;
        constraints.gridheight = 3;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, constraints);

        findButton.setIcon(IconCatalog.buttonFind);
        findButton.setText(Messages.getString("button.find"));
        findButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                find();
            }
        });
        getRootPane().setDefaultButton(findButton);
        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setText(Messages.getString("button.select"));
        selectButton.setEnabled(false);
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.getSelectedRow() >= 0)
                    finish(1);
            }
        });
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish(0);
            }
        });
        JButton[] buttons = { findButton, selectButton, cancelButton };
        for (int i = 0; i < buttons.length; i++) {
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = i + 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.weighty = i == 2 ? 1.0 : 0.0;
            constraints.insets = new Insets(5, 0, 5, 5);
            getContentPane().add(buttons[i], constraints);
        }
        pack();
        DSUtils.equalizeButtonWidths(buttons);
    }

    private void addField(int row, String label, JTextField field) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(new JLabel(label), constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 0, 0, 5);
        getContentPane().add(field, constraints);
    }

    /** Lists the system's customers (as the server tree loads them) that match both fields. */
    final void find() {
        try {
            ProfileRecord profiles = new ProfileRecord();
            profiles.serial = -1;
            profiles.anchor = -1;
            api.sendAndRemove(profiles, ProfileRecord.FOURTH_TYPE);
            if (ErrorDialogs.reportError(this, profiles) == 1)
                return;
            ArrayList found = new ArrayList();
            String name = nameField.getText().trim();
            String account = accountField.getText().trim();
            for (int i = 0; i < profiles.responses.size(); i++) {
                AddressRecord customer = (AddressRecord) profiles.responses.get(i);
                if ((name.length() == 0 || DSUtils.matchesWildcard(customer.firstName, name, false))
                        && (account.length() == 0 || DSUtils.matchesWildcard(customer.lastName, account, false)))
                    found.add(customer);
            }
            tableModel.rows = found;
            tableModel.fireTableDataChanged();
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    private void finish(int value) {
        result = value;
        setVisible(false);
        dispose();
    }
}
