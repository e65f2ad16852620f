package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.ProfileRecord;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import messaging.api.abstractapi.MessageHandler;
import app.operator.tables.CustomerTableModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Modal list of the system's customers to pick from: name in firstName, account number in
 * lastName. The mode is 1 after Select and 0 after Cancel or close.
 */
public class SelectionDialog extends AbstractSelectionDialog {
    final MessageHandler api;
    int result = 0;
    JTable table;
    private JScrollPane scrollPane;
    JButton selectButton;
    private JButton cancelButton;

    private final CustomerTableModel customerModel = new CustomerTableModel();

    public SelectionDialog(Dialog owner, boolean modal, MessageHandler api) {
        super(owner, modal);
        this.api = api;
        initComponents();
    }

    public SelectionDialog(Frame owner, boolean modal, MessageHandler api) {
        super(owner, modal);
        this.api = api;
        initComponents();
    }

    /** The customer list is the one the server tree loads (a ProfileRecord of the fourth type). */
    private void loadRows() throws Exception {
        ProfileRecord profiles = new ProfileRecord();
        profiles.serial = -1;
        profiles.anchor = -1;
        api.sendAndRemove(profiles, ProfileRecord.FOURTH_TYPE);
        ErrorDialogs.reportError(this, profiles);
        customerModel.setRows(profiles.responses);
    }

    @Override
    public final int getMode() {
        return result;
    }

    /** The first selected record, or null after Cancel or with no row selected. */
    @Override
    public final AddressRecord getSelection() {
        int row = table.getSelectedRow();
        if (result == 0 || row < 0)
            return null;
        return getRecord(row);
    }

    /** All selected records, or null after Cancel. */
    @Override
    public final ArrayList getItems() {
        if (result == 0)
            return null;
        ArrayList items = new ArrayList();
        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            items.add(getRecord(rows[i]));
        return items;
    }

    private AddressRecord getRecord(int row) {
        return customerModel.getEntry(row);
    }

    /** Selects the rows whose account number is in the list. */
    @Override
    public final void setItems(ArrayList accounts) {
        HashSet keys = new HashSet(accounts);
        for (int row = 0; row < customerModel.getRowCount(); row++) {
            if (keys.contains(getRecord(row).lastName))
                table.addRowSelectionInterval(row, row);
        }
    }

    /** As in ClientSelectDialog, a read-only picker lets several rows be chosen. */
    @Override
    public final void setReadOnly(boolean readOnly) {
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    final void selectionChanged() {
        selectButton.setEnabled(table.getSelectedRowCount() > 0);
    }

    private void initComponents() {
        table = new JTable(customerModel);
        scrollPane = new JScrollPane(table);
        selectButton = new IconButton();
        cancelButton = new IconButton();
        setTitle(Messages.getString("healing.monitor.selectcustomer"));
        setModal(true);
        addComponentListener(new EClosure3(this));
        addWindowListener(new EClosure4(this));
        getContentPane().setLayout(new GridBagLayout());

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new EClosure(this));
        scrollPane.setPreferredSize(new java.awt.Dimension(400, 300));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridheight = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, constraints);

        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setText(Messages.getString("button.select"));
        selectButton.addActionListener(new EClosure5(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 0, 5, 5);
        getContentPane().add(selectButton, constraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new EClosure6(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 0, 5, 5);
        getContentPane().add(cancelButton, constraints);

        try {
            loadRows();
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        }
        selectionChanged();
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { selectButton, cancelButton });
    }

    static void access$000(SelectionDialog dialog, ComponentEvent event) {
        dialog.scrollPane.revalidate();
    }

    static void access$100(SelectionDialog dialog, WindowEvent event) {
        dialog.result = 0;
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void access$200(SelectionDialog dialog, ActionEvent event) {
        dialog.result = 1;
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void access$300(SelectionDialog dialog, ActionEvent event) {
        dialog.result = 0;
        dialog.setVisible(false);
        dialog.dispose();
    }
}
