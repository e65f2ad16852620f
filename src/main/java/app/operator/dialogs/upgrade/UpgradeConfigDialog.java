package app.operator.dialogs.upgrade;

import wire.api.AccountRecord5;
import wire.api.MessageRecord3;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

/**
 * Lists the clients the server offers a software upgrade to. The operator ticks rows, approves or
 * withdraws their upgrade and picks the location it goes to; the edits stay in the table (marked
 * modified) until Apply or OK sends the modified records back to the server.
 */
public final class UpgradeConfigDialog extends BaseDialog {
    private MessageHandler api;
    UpgradeTableModel2 model = new UpgradeTableModel2();
    TableSorter sortedModel = new TableSorter(model);
    JTable table = new JTable();
    private JScrollPane scrollPane = new JScrollPane();
    private JPanel editPanel = new JPanel();
    private JButton selectAllButton = new IconButton();
    private JButton unselectAllButton = new IconButton();
    private JButton invertButton = new IconButton();
    private JButton approveButton = new IconButton();
    private JButton withdrawButton = new IconButton();
    private JButton locationButton = new IconButton();
    private JButton detailsButton = new IconButton();
    private JPanel buttonPanel = new JPanel();
    private JButton refreshButton = new IconButton();
    private JButton applyButton = new IconButton();
    private JButton okButton = new IconButton();
    private JButton closeButton = new IconButton();
    private JPanel spacerPanel = new JPanel();
    private MaxRestoreButton infoLabel = new MaxRestoreButton();

    /** Width in pixels of the "..." button the location renderers draw at the right of a cell. */
    private static final int INFO_BUTTON_WIDTH = 18;

    public UpgradeConfigDialog(Frame parent, MessageHandler api) {
        super(parent, true);
        this.api = api;
        jbInit();
        // Must run after setModel, since it looks up the columns the model created.
        initialize();
        loadUpgradeList();
        pack();
        DSUtils.installLocationTracking(this);
    }

    @Override
    public final String getDefaultTitle() {
        // This key, unlike the localized title, stays fixed across languages.
        return "UpgradeConfig";
    }

    private void jbInit() {
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(Messages.getString("dialogs.upgradeconfig.title"));
        getContentPane().setLayout(new GridBagLayout());

        scrollPane.setOpaque(false);
        scrollPane.setPreferredSize(new Dimension(900, 300));
        table.setFont(new Font("Tahoma", 0, 12));
        // The table shows the sorter, so view rows go through getModelIndex to reach model rows.
        table.setModel(sortedModel);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(new MClosure(this));
        table.addMouseListener(new MClosure10(this));
        table.addKeyListener(new MClosure11(this));
        scrollPane.setViewportView(table);
        getContentPane().add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
            1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));

        // Row commands: ticking, approving, withdrawing, the location and the failure text.
        editPanel.setLayout(new GridBagLayout());
        selectAllButton.setIcon(IconCatalog.buttonSelectAll);
        selectAllButton.setText(Messages.getString("button.selectall"));
        selectAllButton.addActionListener(new MClosure7(this));
        editPanel.add(selectAllButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        unselectAllButton.setIcon(IconCatalog.buttonUnselectAll);
        unselectAllButton.setText(Messages.getString("button.unselectall"));
        unselectAllButton.addActionListener(new MClosure8(this));
        editPanel.add(unselectAllButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        invertButton.setIcon(IconCatalog.buttonInvertSelection);
        invertButton.setText(Messages.getString("button.invertselection"));
        invertButton.addActionListener(new MClosure9(this));
        editPanel.add(invertButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        approveButton.setIcon(IconCatalog.buttonApply);
        approveButton.setText(Messages.getString("upgradeconfig.button.approve"));
        approveButton.addActionListener(new MClosure12(this));
        editPanel.add(approveButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        withdrawButton.setIcon(IconCatalog.buttonCancel);
        withdrawButton.setText(Messages.getString("upgradeconfig.button.withdraw"));
        withdrawButton.addActionListener(new MClosure13(this));
        editPanel.add(withdrawButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        locationButton.setIcon(IconCatalog.buttonModify);
        locationButton.setText(Messages.getString("upgradeconfig.button.location"));
        locationButton.addActionListener(new MClosure14(this));
        editPanel.add(locationButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        detailsButton.setIcon(IconCatalog.buttonDetail);
        detailsButton.setText(Messages.getString("upgradeconfig.button.details"));
        detailsButton.addActionListener(new MClosure6(this));
        editPanel.add(detailsButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        editPanel.add(new JPanel(), new GridBagConstraints(7, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(editPanel, new GridBagConstraints(0, 1, 1, 1,
            1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 0, 0));

        // Dialog commands: the spacer pushes them to the right edge and keeps the icon left.
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.add(infoLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(spacerPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh"));
        refreshButton.addActionListener(new MClosure2(this));
        buttonPanel.add(refreshButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        applyButton.setIcon(IconCatalog.buttonApply);
        applyButton.setText(Messages.getString("button.apply"));
        applyButton.addActionListener(new MClosure3(this));
        buttonPanel.add(applyButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new MClosure4(this));
        buttonPanel.add(okButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new MClosure5(this));
        buttonPanel.add(closeButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1,
            1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
        pack();
    }

    private void initialize() {
        // Widths line up with the model's thirteen columns.
        int columnWidths[] = new int[]{25, 120, 120, 80, 150, 90, 90, 80, 150, 120, 160, 90, 120};

        sortedModel.addMouseListenerToHeaderInTable(table);
        for (int columnIndex = 0; columnIndex < columnWidths.length; columnIndex++) {
            TableColumn column = table.getColumnModel().getColumn(columnIndex);
            column.setPreferredWidth(columnWidths[columnIndex]);
            switch (columnIndex) {
                case 0:
                    // The tick box keeps the Boolean renderer the table picks for its class.
                    break;
                case 8:
                    column.setCellRenderer(new LocationCellRenderer(sortedModel));
                    break;
                case 10:
                    column.setCellRenderer(new LocationActionCellRenderer(sortedModel));
                    break;
                default:
                    column.setCellRenderer(new UpgradeCellRenderer(sortedModel));
            }
        }
        // Adds a context menu to the table; the text arguments are passed through as given.
        HtmlExportUtils.addContextMenu(this, table, "upgradeconfig.txt", "Upgrade Configuration", "");
    }

    /**
     * Requests the upgrade list and loads the replies into the table; on an error text the table
     * keeps its earlier rows.
     */
    private void loadUpgradeList() {
        try {
            AccountRecord5 outgoing = new AccountRecord5();
            api.sendAndRemove(outgoing, AccountRecord5.KIND_ONE);
            if (ErrorDialogs.reportError(this, outgoing) != 1)
                model.setEntries(outgoing.responses);
        } catch (Exception exception) {
            ExceptionHandler.printException(exception);
        }
        updateButtons();
    }

    /**
     * Sends every modified record back to the server, then reloads the list so the table shows
     * the server's state. Returns false when the server answered with an error text or the send
     * failed.
     */
    private boolean applyChanges() {
        if (!model.hasModified()) return true;
        // The tick and modified markers are the table's own: the records go without them, and the
        // table keeps them until the list is loaded again.
        long markers = UpgradeTableModel2.FLAG_SELECTED | UpgradeTableModel2.FLAG_MODIFIED;
        long[] priorities = new long[model.getRowCount()];
        try {
            AccountRecord5 outgoing = new AccountRecord5();
            for (int i = 0; i < model.getRowCount(); i++) {
                MessageRecord3 rec = model.getEntry(i);
                priorities[i] = rec.priority;
                if ((rec.priority & UpgradeTableModel2.FLAG_MODIFIED) != 0) {
                    rec.priority &= ~markers;
                    outgoing.requests.add(rec);
                }
            }
            api.sendAndRemove(outgoing, AccountRecord5.KIND_ZERO);
            if (ErrorDialogs.reportError(this, outgoing) == 1) return false;
        } catch (Exception exception) {
            ExceptionHandler.printException(exception);
            return false;
        } finally {
            for (int i = 0; i < priorities.length; i++) model.getEntry(i).priority = priorities[i];
        }
        loadUpgradeList();
        return true;
    }

    private static boolean isEligible(MessageRecord3 rec) {
        return rec != null && (rec.priority & UpgradeTableModel2.FLAG_APPROVABLE) != 0
            && (rec.priority & UpgradeTableModel2.FLAG_ILLEGIBLE) == 0;
    }

    /** The client types whose location cell shows the "..." button (see LocationCellRenderer). */
    private static boolean hasLocation(MessageRecord3 rec) {
        if (!isEligible(rec)) return false;
        switch ((int)rec.size) {
            case 100: case 101: case 102: case 103: case 104: case 105:
            case 106: case 107: case 115: case 116: case 117: case 118:
                return true;
            default:
                return false;
        }
    }

    /** The model row of the table's lead selection, or -1 when no row is selected. */
    private int selectedModelRow() {
        int select = table.getSelectedRow();
        if (select < 0) return -1;
        return sortedModel.getModelIndex(select);
    }

    private void updateButtons() {
        approveButton.setEnabled(model.hasPendingSelected());
        withdrawButton.setEnabled(model.hasApprovedSelected());
        applyButton.setEnabled(model.hasModified());
        int row = selectedModelRow();
        MessageRecord3 rec = (row >= 0) ? model.getEntry(row) : null;
        locationButton.setEnabled(hasLocation(rec));
        detailsButton.setEnabled(rec != null && (rec.priority & UpgradeTableModel2.FLAG_FAILED) != 0);
    }

    /** Ticks or clears the rows, repaints them (toggleSelected fires no event) and the buttons. */
    private void toggleRows(int[] modelRows) {
        for (int i = 0; i < modelRows.length; i++) {
            model.toggleSelected(modelRows[i]);
        }
        table.repaint();
        updateButtons();
    }

    /**
     * Opens the location list for the row's client; the location chosen there replaces the row's
     * location name and space, and the row is marked modified.
     */
    private void chooseLocation(int row) {
        MessageRecord3 rec = model.getEntry(row);
        if (!hasLocation(rec)) return;
        LocationSelectionDialog dialog = new LocationSelectionDialog(this, api, rec);
        dialog.setVisible(true);
        MessageRecord3 chosen = dialog.selected;
        dialog.dispose();
        if (chosen != null) {
            rec.category = chosen.category;
            rec.latitude = chosen.latitude;
            rec.longitude = chosen.longitude;
            rec.weight = chosen.weight;
            model.updateEntry(row, rec);
        }
        updateButtons();
    }

    /** Shows the failure text of a row whose upgrade failed. */
    private void showFailure(int row) {
        MessageRecord3 rec = model.getEntry(row);
        if (rec == null || (rec.priority & UpgradeTableModel2.FLAG_FAILED) == 0) return;
        new UpgradeFailedDialog(this, rec.status).setVisible(true);
    }

    // selection settled: the buttons follow the selected row
    static void access$000(UpgradeConfigDialog dialog) {
        dialog.updateButtons();
    }

    // Select all
    static void access$100(UpgradeConfigDialog dialog, ActionEvent event) {
        dialog.model.selectAll(true);
        dialog.updateButtons();
    }

    // Unselect all
    static void access$200(UpgradeConfigDialog dialog, ActionEvent event) {
        dialog.model.selectAll(false);
        dialog.updateButtons();
    }

    // Invert selection: toggleSelected leaves ineligible rows as they are
    static void access$300(UpgradeConfigDialog dialog, ActionEvent event) {
        int[] rows = new int[dialog.model.getRowCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = i;
        dialog.toggleRows(rows);
    }

    /**
     * A click on the tick column toggles the row; a click on the "..." button at the right of a
     * location or action cell opens the location list; a double click on a failed row shows its
     * failure text.
     */
    static void access$400(UpgradeConfigDialog dialog, MouseEvent event) {
        JTable table = dialog.table;
        int viewRow = table.rowAtPoint(event.getPoint());
        int viewColumn = table.columnAtPoint(event.getPoint());
        if (viewRow < 0 || viewColumn < 0) return;
        int row = dialog.sortedModel.getModelIndex(viewRow);
        int column = table.convertColumnIndexToModel(viewColumn);
        if (column == 0) {
            dialog.toggleRows(new int[]{row});
            return;
        }
        if (column == 8 || column == 10) {
            Rectangle cell = table.getCellRect(viewRow, viewColumn, false);
            if (event.getX() >= cell.x + cell.width - INFO_BUTTON_WIDTH) {
                MessageRecord3 rec = dialog.model.getEntry(row);
                // The action cell shows its button only for grid clients not yet marked (see
                // LocationActionCellRenderer); elsewhere the click falls through.
                if (column == 8 || (rec != null && (rec.priority & UpgradeTableModel2.FLAG_MARKED) == 0
                    && (rec.size == 106 || rec.size == 107 || rec.size == 117 || rec.size == 118))) {
                    dialog.chooseLocation(row);
                    return;
                }
            }
        }
        if (event.getClickCount() == 2) {
            dialog.showFailure(row);
        }
    }

    // The space bar toggles the selected rows.
    static void access$500(UpgradeConfigDialog dialog, KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.VK_SPACE) return;
        int[] viewRows = dialog.table.getSelectedRows();
        int[] rows = new int[viewRows.length];
        for (int i = 0; i < viewRows.length; i++) {
            rows[i] = dialog.sortedModel.getModelIndex(viewRows[i]);
        }
        dialog.toggleRows(rows);
        event.consume();
    }

    // Approve: ticked pending rows get the current time as their approval time.
    static void access$600(UpgradeConfigDialog dialog, ActionEvent event) {
        UpgradeTableModel2 model = dialog.model;
        for (int i = 0; i < model.getRowCount(); i++) {
            MessageRecord3 rec = model.getEntry(i);
            if (isEligible(rec) && (rec.priority & UpgradeTableModel2.FLAG_SELECTED) != 0
                && rec.expiryDate.getTime() <= 0) {
                rec.expiryDate = new Date();
                model.updateEntry(i, rec);
            }
        }
        dialog.updateButtons();
    }

    // Withdraw: ticked approved rows lose their approval time and go back to pending.
    static void access$700(UpgradeConfigDialog dialog, ActionEvent event) {
        UpgradeTableModel2 model = dialog.model;
        for (int i = 0; i < model.getRowCount(); i++) {
            MessageRecord3 rec = model.getEntry(i);
            if (isEligible(rec) && (rec.priority & UpgradeTableModel2.FLAG_SELECTED) != 0
                && rec.expiryDate.getTime() > 0) {
                rec.expiryDate = new Date(0);
                model.updateEntry(i, rec);
            }
        }
        dialog.updateButtons();
    }

    // Location of the selected row
    static void access$800(UpgradeConfigDialog dialog, ActionEvent event) {
        int row = dialog.selectedModelRow();
        if (row >= 0) dialog.chooseLocation(row);
    }

    // Refresh: reloads the list from the server, dropping unsent edits.
    static void access$900(UpgradeConfigDialog dialog, ActionEvent event) {
        dialog.loadUpgradeList();
    }

    // Apply
    static void access$1000(UpgradeConfigDialog dialog, ActionEvent event) {
        dialog.applyChanges();
    }

    // OK: applies, and closes only when the server took the changes.
    static void access$1100(UpgradeConfigDialog dialog, ActionEvent event) {
        if (dialog.applyChanges()) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    // Close without sending.
    static void access$1200(UpgradeConfigDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    // Details: the failure text of the selected row
    static void access$1300(UpgradeConfigDialog dialog, ActionEvent event) {
        int row = dialog.selectedModelRow();
        if (row >= 0) dialog.showFailure(row);
    }
}
