package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import wire.api.ProfileRecord5;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpLauncher;
import ds.help.HelpTopics;
import app.operator.tables.CdOrdersTableModel;
import ds.pictures.IconCatalog;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;
import util.DSUtils;

/**
 * Dialog listing the disc/tape order requests (ProfileRecord5 rows in a CdOrdersTableModel). The
 * user can view an order's details, send the order of a finished request (KClosure7: state check,
 * price, billing dialog, order) and delete requests (KClosure8). The server round trips run on
 * worker threads behind the glass pane, and each ends with refreshList.
 */
public final class AddressListModel extends BaseDialog {
    MessageHandler api;
    CdOrdersTableModel tableModel = new CdOrdersTableModel();
    TableSorter sorter = new TableSorter(tableModel);
    /** The orders shown; refreshList puts them into the table again. */
    private ArrayList orders = new ArrayList();

    JTable table;
    private JScrollPane tableScroll;
    private JPanel buttonPanel;
    private JButton refreshButton;
    private JButton detailsButton;
    private JButton orderButton;
    private JButton deleteButton;
    private JButton closeButton;
    private JButton helpButton;
    private JPopupMenu popupMenu;
    private JMenuItem detailsItem;
    private JMenuItem orderItem;
    private JMenuItem deleteItem;
    private JMenuItem refreshItem;
    private JMenuItem printItem;

    public AddressListModel(Frame parent, boolean modal, MessageHandler api) {
        super(parent, modal);
        this.api = api;
        initComponents();
    }

    public AddressListModel(Dialog parent, boolean modal, MessageHandler api) {
        super(parent, modal);
        this.api = api;
        initComponents();
    }

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.discTapeOrderDetails;
    }

    /** Gives the dialog the order requests to list and shows them. */
    public final void setOrders(ArrayList orders) {
        this.orders = orders != null ? orders : new ArrayList();
        refreshList();
    }

    /**
     * Puts the order list into the table again (on the event thread, as the workers call it) and
     * updates the buttons for the selection that is left.
     */
    final void refreshList() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tableModel.setRows(orders);
                updateButtons();
            }
        });
    }

    /** Details and Order work on one selected request, Delete on one or more. */
    final void updateButtons() {
        int count = table.getSelectedRowCount();
        detailsButton.setEnabled(count == 1);
        orderButton.setEnabled(count == 1);
        deleteButton.setEnabled(count > 0);
        detailsItem.setEnabled(count == 1);
        orderItem.setEnabled(count == 1);
        deleteItem.setEnabled(count > 0);
    }

    /** The billing dialog is a child of this dialog while it is shown. */
    final void showBillingDialog(DiscTapeBillingDialog d) {
        addCloseHandler(d);
    }

    final void afterBilling(DiscTapeBillingDialog d) {
        removeCloseHandler(d);
    }

    /** The request in the selected row, or null with no single row selected. */
    private ProfileRecord5 selectedRequest() {
        if (table.getSelectedRowCount() != 1) {
            return null;
        }
        return tableModel.getRow(sorter.toModelRow(table.getSelectedRow()));
    }

    private void showDetails() {
        ProfileRecord5 request = selectedRequest();
        if (request == null) {
            return;
        }
        CdOrderDetailsDialog d = new CdOrderDetailsDialog(this, true);
        d.usernameField.setText(request.nickname);
        d.accountIdField.setText(request.handle);
        d.clientIdField.setText(request.bio);
        d.backupIdField.setText(request.region);
        d.timeMailedField.setText(request.phone);
        d.fileSizeField.setText(NumberFormat.getInstance().format(request.score));
        d.contactField.setText(request.postal);
        d.telephoneField.setText(request.city);
        d.mailingAddrPane.setText(request.street);
        d.setLocation(DSUtils.centeredOffset(this, d));
        addCloseHandler(d);
        d.show();
        removeCloseHandler(d);
    }

    /** Runs the order flow of the selected request on a worker thread. */
    private void orderSelected() {
        ProfileRecord5 request = selectedRequest();
        if (request == null) {
            return;
        }
        getGlassPane().setVisible(true);
        new Thread(new KClosure7(this, request)).start();
    }

    /** Deletes the selected requests on a worker thread after the user confirms. */
    private void deleteSelected() {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        if (ErrorDialogs.confirm(this, Messages.getString("cdorders.confirmdelete")) != 0) {
            return;
        }
        ArrayList pending = new ArrayList();
        for (int i = 0; i < rows.length; i++) {
            pending.add(tableModel.getRow(sorter.toModelRow(rows[i])));
        }
        getGlassPane().setVisible(true);
        new Thread(new KClosure8(this, pending)).start();
    }

    private void closeDialog() {
        setVisible(false);
        dispose();
    }

    private void initComponents() {
        table = new JTable(sorter);
        tableScroll = new JScrollPane(table);
        buttonPanel = new JPanel();
        refreshButton = new IconButton();
        detailsButton = new IconButton();
        orderButton = new IconButton();
        deleteButton = new IconButton();
        closeButton = new IconButton();
        helpButton = new IconButton();
        popupMenu = new JPopupMenu();
        detailsItem = new JMenuItem(Messages.getString("cdordersdetails.title"));
        orderItem = new JMenuItem(Messages.getString("cdorders.order"));
        deleteItem = new JMenuItem(Messages.getString("button.delete"));
        refreshItem = new JMenuItem(Messages.getString("button.refresh"));
        printItem = new JMenuItem(Messages.getString("button.print"));

        setTitle(Messages.getString("cdorders.title"));
        addWindowListener(new KClosure10(this));
        getContentPane().setLayout(new GridBagLayout());

        sorter.installOn(table);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(new KClosure(this));
        tableScroll.setPreferredSize(new Dimension(750, 300));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(tableScroll, constraints);

        detailsItem.addActionListener(new KClosure2(this));
        orderItem.addActionListener(new KClosure3(this));
        deleteItem.addActionListener(new KClosure4(this));
        refreshItem.addActionListener(new KClosure5(this));
        printItem.addActionListener(new KClosure6(this));
        popupMenu.add(detailsItem);
        popupMenu.add(orderItem);
        popupMenu.add(deleteItem);
        popupMenu.addSeparator();
        popupMenu.add(refreshItem);
        popupMenu.add(printItem);
        table.setComponentPopupMenu(popupMenu);

        buttonPanel.setLayout(new GridBagLayout());
        JButton[] buttons = { refreshButton, detailsButton, orderButton, deleteButton, closeButton, helpButton };
        refreshButton.setText(Messages.getString("button.refresh"));
        refreshButton.addActionListener(new KClosure11(this));
        detailsButton.setText(Messages.getString("cdordersdetails.title"));
        detailsButton.addActionListener(new KClosure12(this));
        orderButton.setIcon(IconCatalog.buttonOk);
        orderButton.setText(Messages.getString("cdorders.order"));
        orderButton.addActionListener(new KClosure13(this));
        deleteButton.setText(Messages.getString("button.delete"));
        deleteButton.addActionListener(new KClosure14(this));
        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("cdorders.close"));
        closeButton.addActionListener(new KClosure15(this));
        helpButton.setIcon(IconCatalog.tbuttonHelp);
        helpButton.setText(Messages.getString("cdorders.help"));
        helpButton.addActionListener(new KClosure16(this));
        for (int i = 0; i < buttons.length; i++) {
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = i;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 5, 0);
            buttonPanel.add(buttons[i], constraints);
        }
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(5, 0, 5, 5);
        getContentPane().add(buttonPanel, constraints);

        updateButtons();
        pack();
        DSUtils.equalizeButtonWidths(buttons);
    }

    static void access$000(AddressListModel dialog, WindowEvent event) {
        dialog.closeDialog();
    }

    static void access$100(AddressListModel dialog, ActionEvent event) {
        dialog.refreshList();
    }

    static void access$200(AddressListModel dialog, ActionEvent event) {
        dialog.showDetails();
    }

    static void access$300(AddressListModel dialog, ActionEvent event) {
        dialog.orderSelected();
    }

    static void access$400(AddressListModel dialog, ActionEvent event) {
        dialog.deleteSelected();
    }

    static void access$500(AddressListModel dialog, ActionEvent event) {
        dialog.closeDialog();
    }

    static void access$600(AddressListModel dialog, ActionEvent event) {
        HelpLauncher.showHelp(dialog.getDefaultTitle());
    }

    static void access$700(AddressListModel dialog, ActionEvent event) {
        dialog.showDetails();
    }

    static void access$800(AddressListModel dialog, ActionEvent event) {
        dialog.orderSelected();
    }

    static void access$900(AddressListModel dialog, ActionEvent event) {
        dialog.deleteSelected();
    }

    static void access$1000(AddressListModel dialog, ActionEvent event) {
        dialog.refreshList();
    }

    static void access$1100(AddressListModel dialog, ActionEvent event) {
        try {
            dialog.table.print();
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    /** The dialog itself, the parent of the messages and the billing dialog of the workers. */
    static Dialog access$1300(AddressListModel dialog) {
        return dialog;
    }
}
