/*
 * Lists the locations returned for a given record and lets the user pick one. The constructor
 * builds the table and buttons, then sets column widths and renderers. It then calls
 * loadUpgradeList, which sends a request built from the passed record's startTime, endTime and
 * count and loads the responses into the LocationTableModel. The table reads that model through a
 * TableSorter, so a selected view row is mapped back to a model row before use. Select stores the
 * chosen entry in selected and hides the dialog, asking for confirmation first when the entry's
 * used space reaches its total. Close only hides the dialog.
 */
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

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public final class LocationSelectionDialog extends BaseDialog {
    /**
     * Sends the location request during construction, so it must be non-null before the
     * constructor reaches loadUpgradeList.
     */
    private MessageHandler api;
    /**
     * Supplies startTime, endTime and count for the request; it is read only in loadUpgradeList,
     * and an exception thrown there is caught and printed.
     */
    private MessageRecord3 location = null;
    /**
     * Stays null unless Select is pressed with a row chosen and any confirmation accepted; Close,
     * or Select with no row chosen, leaves it as it was.
     */
    MessageRecord3 selected = null;
    /**
     * The single data source; sortedModel wraps it, and the table and SpaceBarCellRenderer see
     * rows only through sortedModel.
     */
    LocationTableModel model = new LocationTableModel();
    TableSorter sortedModel = new TableSorter(model);
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    private JButton closeButton;
    private JButton selectButton;
    private JPanel spacerPanel;
    private ButtonGroup buttonGroup;
    private MaxRestoreButton infoLabel;
    JTable table;

    /**
     * Returns a fixed key string; the constructor separately sets the visible title from a
     * localized message.
     */
    @Override
    public final String getDefaultTitle() {
        return "DBLocation_Selection";
    }

    public LocationSelectionDialog(Dialog parent, MessageHandler api, MessageRecord3 location) {
        super(parent, true);
        this.api = api;
        this.location = location;
        this.buttonGroup = new ButtonGroup();
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.buttonPanel = new JPanel();
        this.selectButton = new IconButton();
        this.closeButton = new IconButton();
        this.spacerPanel = new JPanel();
        this.infoLabel = new MaxRestoreButton();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(Messages.getString("dialogs.dblocation.select.title"));
        getContentPane().setLayout(new GridBagLayout());
        this.scrollPane.setOpaque(false);
        this.scrollPane.setPreferredSize(new Dimension(580, 200));
        this.table.setFont(new Font("Tahoma", 0, 12));
        this.table.setModel(this.sortedModel);
        // With auto-resize off, the preferred widths set in initialize are kept as given: 150 +
        // 120 + 305 = 575 pixels, which fits the 580-pixel scroll pane, and anything wider would
        // scroll horizontally.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(28);
        this.scrollPane.setViewportView(this.table);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(this.scrollPane, gridBagConstraints);
        this.buttonPanel.setLayout(new GridBagLayout());
        this.selectButton.setIcon(IconCatalog.buttonApply);
        this.selectButton.setText(Messages.getString("button.select"));
        this.selectButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent actionEvent) {
                LocationSelectionDialog dialog = LocationSelectionDialog.this;
                // getSelectedRow returns -1 when nothing is selected; in that case the dialog just
                // hides and selected keeps its value.
                int select = dialog.table.getSelectedRow();
                if (select >= 0) {
                    // The selection is a view index, so it is converted to the model row before
                    // fetching the entry.
                    int row = dialog.sortedModel.getModelIndex(select);
                    MessageRecord3 entry = dialog.model.getRow(row);
                    // Used space is latitude plus weight: with longitude 50, latitude 40 and
                    // weight 10, 50 <= 50 triggers the prompt, and any answer other than yes
                    // returns early, leaving the dialog open and selected unchanged.
                    if (entry.longitude <= entry.latitude + entry.weight) {
                        if (ErrorDialogs.confirm(dialog, Messages.getString("upgradeconfig.location.space.confirm")) != JOptionPane.YES_OPTION)
                            return;
                    }
                    dialog.selected = entry;
                }
                // Reached both when no row is selected and when the entry was accepted, so Select
                // always closes the dialog unless the confirmation is declined.
                dialog.setVisible(false);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.selectButton, gridBagConstraints);
        this.closeButton.setIcon(IconCatalog.buttonCancel);
        this.closeButton.setText(Messages.getString("button.close"));
        this.closeButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent actionEvent) {
                LocationSelectionDialog dialog = LocationSelectionDialog.this;
                dialog.setVisible(false);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.closeButton, gridBagConstraints);
        // The spacer in grid column 1 has weightx 1.0 and takes all spare width, so infoLabel
        // stays at the left and the Select and Close buttons at the right.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        this.buttonPanel.add(this.spacerPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.infoLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(this.buttonPanel, gridBagConstraints);
        this.pack();
        // Header clicks on the table are wired to the sorter, so sorting changes the view order
        // that every getModelIndex call translates back.
        this.sortedModel.addMouseListenerToHeaderInTable(this.table);
        // initialize reads the table's column model, which JTable creates from the sorted model
        // set earlier, so it has to run after setModel.
        initialize();
        // Single selection guarantees that getSelectedRow names the only row the Select handler
        // acts on.
        this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent event) {
                if (!event.getValueIsAdjusting()) {
                    // selection changes need no further handling here
                }
            }
        });
        HtmlExportUtils.addContextMenu(this, this.table, "dblocations.txt", "Database Location Selection", "");
        // Rows are loaded after the renderers are in place, and the second pack resizes the dialog
        // once the content is known.
        this.loadUpgradeList();
        this.pack();
        DSUtils.installLocationTracking(this);
    }

    /**
     * Builds an AccountRecord5 from the location, sends it with sendAndRemove and then passes it
     * to ErrorDialogs.reportError. Its responses are loaded into the model only when the returned
     * code is not 1. Any exception is printed, and the table keeps whatever rows it already had,
     * which is none during construction.
     */
    private void loadUpgradeList() {
        try {
            AccountRecord5 outgoing = new AccountRecord5();
            outgoing.id = this.location.startTime;
            outgoing.parentId = this.location.endTime;
            outgoing.groupId = this.location.count;
            this.api.sendAndRemove(outgoing, AccountRecord5.KIND_THREE);
            int error = ErrorDialogs.reportError(this, outgoing);
            if (error != 1)
                this.model.setRows(outgoing.responses);
        } catch (Exception exception) {
            ExceptionHandler.printException(exception);
        }
    }

    private void initialize() {
        // One preferred width per column in model order (name, purpose, space); the loop bound 3
        // matches LocationTableModel.getColumnCount.
        int columnWidths[] = new int[]{150, 120, 305};

        for (int columnIndex = 0; columnIndex < 3; columnIndex++) {
            TableColumn column = null;
            column = this.table.getColumnModel().getColumn(columnIndex);
            column.setPreferredWidth(columnWidths[columnIndex]);
            // Column 1 has no case here, so it keeps the table's default renderer for its class.
            switch (columnIndex) {
                case 0:
                    column.setCellRenderer(new NameCellRenderer());
                    break;
                case 2:
                    column.setCellRenderer(new SpaceBarCellRenderer(this.sortedModel));
                    break;
            }
        }
    }
}
