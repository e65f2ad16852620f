/*
 * Builds a dialog that lists the customers from the supplied list in a multi-select table, shown
 * through a TableSorter, and reports which ones the user picked. The constructor lays out a grid:
 * the table, a column with select and cancel buttons beside it, and a select-all/unselect-all row
 * beneath. It then loads the rows into the CustomerTableModel behind the sorter. The listeners and
 * collectSelection share two pieces of state: the accepted flag, which only the select button
 * sets, and the table selection. Callers construct the dialog and show it. After it closes they
 * call collectSelection to learn whether the user confirmed and which customers were chosen.
 */
package app.operator.schedule.panel;

import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.schedule.model.CustomerTableModel;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

/**
 * The table displays the sorter, not the model, so table row numbers are view positions and have
 * to be mapped back before the customer model is read.
 */
public final class ClientScheduleDialog extends BaseDialog {
    private CustomerTableModel model = new CustomerTableModel();
    private TableSorter sorter = new TableSorter(model);

    /**
     * Becomes true only when the select button is pressed. Cancel and closing the window leave it
     * false, which is how collectSelection tells a confirmation from a dismissal.
     */
    boolean accepted = false;
    private IconButton unselectAllButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton selectButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel rootPanel;
    private javax.swing.JPanel selectAllPanel;
    private javax.swing.JScrollPane tableScroll;
    private IconButton selectAllButton;
    /**
     * Package-private and reached by the anonymous listeners through self; its model is the
     * sorter, never the raw customer model.
     */
    JTable table;



    public ClientScheduleDialog(Dialog parent, boolean modal, ArrayList data) {
        super(parent, true);
        ClientScheduleDialog self = this;
        this.rootPanel = new javax.swing.JPanel();
        this.buttonGroup = new javax.swing.ButtonGroup();
        this.tableScroll = new javax.swing.JScrollPane();
        this.table = new javax.swing.JTable();
        this.buttonPanel = new javax.swing.JPanel();
        this.selectButton = new IconButton();
        this.cancelButton = new IconButton();
        this.spacerPanel = new javax.swing.JPanel();
        this.selectAllPanel = new javax.swing.JPanel();
        this.selectAllButton = new IconButton();
        this.unselectAllButton = new IconButton();
        this.setTitle(Messages.getString("schedule.validation.client.title")); // NOI18N
        this.setName("ScheduleClientDialog"); // NOI18N
        // Closing from the window frame only hides the dialog and leaves accepted untouched, so it
        // counts the same as cancel.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                self.setVisible(false);
            }
        });
        this.getContentPane().setLayout(new java.awt.GridBagLayout());
        // 330 pixels wide, which fits the 200 + 120 column widths set further down with 10 pixels
        // to spare.
        this.tableScroll.setPreferredSize(new java.awt.Dimension(330, 400));
        this.table.setModel(this.sorter);
        // With auto-resize off, columns keep the widths set below, and the scroll pane shows a
        // horizontal bar when they exceed the viewport instead of squeezing them.
        this.table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.tableScroll.setViewportView(this.table);
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.getContentPane().add(this.tableScroll, gridBagConstraints);
        this.buttonPanel.setLayout(new java.awt.GridBagLayout());
        this.selectButton.setIcon(IconCatalog.buttonOk);
        this.selectButton.setText(Messages.getString("button.select")); // NOI18N
        this.selectButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The flag is set before hiding, so anything that runs once the dialog is hidden
                // already sees accepted as true.
                self.accepted = true;
                self.setVisible(false);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 0);
        this.buttonPanel.add(this.selectButton, gridBagConstraints1);
        this.cancelButton.setIcon(IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel")); // NOI18N
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.setVisible(false);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 5, 0);
        this.buttonPanel.add(this.cancelButton, gridBagConstraints2);
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        // The spacer sits at grid row 3 with full weight and takes all extra height, so the two
        // buttons stay packed at the top; grid row 2 is left empty.
        this.buttonPanel.add(this.spacerPanel, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridheight = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints4.insets = new java.awt.Insets(5, 0, 5, 5);
        // The button column spans both content rows, standing beside the table and the select-all
        // row.
        this.getContentPane().add(this.buttonPanel, gridBagConstraints4);
        this.selectAllPanel.setLayout(new java.awt.GridBagLayout());
        this.selectAllButton.setIcon(IconCatalog.buttonSelectAll);
        this.selectAllButton.setText(Messages.getString("button.selectall.e")); // NOI18N
        this.selectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Selecting or clearing everything fires the selection listener, which re-runs
                // initialize and so toggles the select button.
                self.table.selectAll();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.weightx = 1.0;
        this.selectAllPanel.add(this.selectAllButton, gridBagConstraints5);
        this.unselectAllButton.setIcon(IconCatalog.buttonUnselectAll);
        this.unselectAllButton.setText(Messages.getString("button.unselectall")); // NOI18N
        this.unselectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.table.clearSelection();
            }
        });
        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.weightx = 1.0;
        this.selectAllPanel.add(this.unselectAllButton, gridBagConstraints6);
        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(0, 5, 5, 5);
        this.getContentPane().add(this.selectAllPanel, gridBagConstraints7);
        pack();
        this.setResizable(true);

        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Needs at least two columns, since getColumn(1) is called unconditionally; the columns
        // already exist here because setModel created them from the sorter.
        this.table.getColumnModel().getColumn(0).setPreferredWidth(200);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(120);

        this.sorter.setTable(this.table);

        // Every selection change, including those from select all and unselect all, re-evaluates
        // whether the select button may be enabled.
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent ev) {
                self.initialize();
            }
        });

        this.model.setCustomers(data);

        this.accepted = false;
        // Each pair is equalized separately: select with cancel, and select-all with unselect-all.
        DSUtils.equalizeButtonWidths(new JButton[]{this.selectButton, this.cancelButton});
        DSUtils.equalizeButtonWidths(new JButton[]{this.selectAllButton, this.unselectAllButton});

        // Run once explicitly, because an initially empty selection fires no selection event;
        // without this the button state would not reflect the empty selection.
        this.initialize();

    }

    // The select button is only enabled while at least one row is selected.
    final void initialize() {
        // getSelectedRowCount counts view rows, but sorting only reorders rows, so the count and
        // the result are the same either way.
        this.selectButton.setEnabled(this.table.getSelectedRowCount() > 0);
    }

    /**
     * Supplies the help-topic constant for this dialog; the visible window title is set separately
     * from Messages in the constructor.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.scheduleValidationClient;
    }

    /**
     * Appends to the caller's list and keeps what it already holds. Returns false and adds nothing
     * when the dialog was cancelled or closed; otherwise adds one customer per selected row and
     * returns true.
     */
    public final boolean collectSelection(ArrayList result) {
        if (!this.accepted) {
            return false;
        }
        int[] rows = this.table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            // Selected rows are view positions. For example, if sorting puts model row 4 first on
            // screen, selecting the top row gives view index 0, which maps to 4 here, so customer
            // 4 is the one added.
            row = this.sorter.toModelIndex(row);
            result.add(this.model.getCustomer(row));
        }
        return true;
    }
}
