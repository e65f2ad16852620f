/*
 * Builds a dialog in which the user either keeps an "all" checkbox ticked or unticks it and picks
 * rows from an ImportSetTableModel table shown through a TableSorter; the choice is reported as
 * row kind values. The constructor lays out the checkbox, a select/cancel column, and a table and
 * an empty placeholder that share one grid cell. It then loads the rows and uses the related ids
 * to pick the starting mode and preselect matching rows. initialize keeps the visible widget and
 * the select button's enabled state in step with the checkbox and the selection, and both of their
 * listeners drive it. After the dialog closes, collectSelection tells apart cancel, "all" and an
 * explicit list of kinds.
 */
package app.operator.schedule.panel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.schedule.model.ImportSetTableModel;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

/**
 * The table displays the sorter, so indices are translated in both directions: model to view when
 * preselecting, and view to model when collecting.
 */
public final class ScheduleSetDialog extends BaseDialog {
    private ImportSetTableModel model = new ImportSetTableModel();
    private TableSorter sorter = new TableSorter(model);

    /**
     * Set only by the select button; collectSelection returns false while it is false.
     */
    boolean accepted = false;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton selectButton;
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * Its state decides the mode: ticked means all, with the table hidden; unticked means only the
     * rows selected in the table.
     */
    private javax.swing.JCheckBox backupAllCheckBox;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel rootPanel;
    private javax.swing.JPanel checkPanel;
    private javax.swing.JScrollPane tableScroll;
    /**
     * Placeholder that takes the table's grid cell while the table is hidden, so the layout keeps
     * its shape.
     */
    private javax.swing.JPanel emptyPanel;
    private javax.swing.JTable table;



    /**
     * related holds kind values to preselect. It must not be null or contain null elements, since
     * it is sized and unboxed without checks. An empty list starts the dialog in the all mode.
     */
    public ScheduleSetDialog(Dialog parent, boolean modal, ArrayList data, ArrayList<Long> related) {
        super(parent, true);
        ScheduleSetDialog self = this;
        this.rootPanel = new javax.swing.JPanel();
        this.buttonGroup = new javax.swing.ButtonGroup();
        this.checkPanel = new javax.swing.JPanel();
        this.backupAllCheckBox = new javax.swing.JCheckBox();
        this.tableScroll = new javax.swing.JScrollPane();
        this.table = new javax.swing.JTable();
        this.buttonPanel = new javax.swing.JPanel();
        this.selectButton = new IconButton();
        this.cancelButton = new IconButton();
        this.spacerPanel = new javax.swing.JPanel();
        this.emptyPanel = new javax.swing.JPanel();
        this.setTitle(Messages.getString("schedule.validation.set.title")); // NOI18N
        this.setName("ScheduleSetDialog"); // NOI18N
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                self.setVisible(false);
            }
        });
        this.getContentPane().setLayout(new java.awt.GridBagLayout());
        this.checkPanel.setLayout(new GridBagLayout());
        // Initial state only; it is set again from related further down, before initialize first
        // runs.
        this.backupAllCheckBox.setSelected(true);
        // The checkbox label comes from the OperatorMsg bundle rather than from Messages.
        // getBundle and getString throw MissingResourceException if the bundle or the key is
        // absent.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        this.backupAllCheckBox.setText(bundle.getString("schedule.validation.backup.all.label"));
        // Toggling the checkbox immediately swaps the table and the placeholder and rechecks
        // whether select is allowed.
        this.backupAllCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                self.initialize();
            }
        });
        GridBagConstraints gridBagConstraints0;
        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 0;
        gridBagConstraints0.gridy = 0;
        gridBagConstraints0.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.weighty = 1.0;
        this.checkPanel.add(this.backupAllCheckBox, gridBagConstraints0);

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.getContentPane().add(this.checkPanel, gridBagConstraints);

        // 480 pixels wide to match the two column widths set later, 20 + 460.
        this.tableScroll.setPreferredSize(new java.awt.Dimension(480, 400));
        this.table.setModel(this.sorter);
        this.table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.tableScroll.setViewportView(this.table);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        this.getContentPane().add(this.tableScroll, gridBagConstraints1);
        this.buttonPanel.setLayout(new java.awt.GridBagLayout());
        this.selectButton.setIcon(IconCatalog.buttonOk);
        this.selectButton.setText(Messages.getString("button.select")); // NOI18N
        this.selectButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.accepted = true;
                self.setVisible(false);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 5, 0);
        this.buttonPanel.add(this.selectButton, gridBagConstraints2);

        this.cancelButton.setIcon(IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel")); // NOI18N
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.setVisible(false);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new java.awt.Insets(5, 0, 5, 0);
        this.buttonPanel.add(this.cancelButton, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        // The spacer in row 2 takes the extra height, so the buttons stay at the top of their
        // column.
        this.buttonPanel.add(this.spacerPanel, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        // Spans rows 0 and 1, so the buttons stand beside both the checkbox panel and the table.
        gridBagConstraints5.gridheight = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints5.insets = new java.awt.Insets(5, 0, 5, 5);
        this.getContentPane().add(this.buttonPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        // Same cell (0, 1) and same weights as the table scroll pane; initialize makes exactly one
        // of the two visible, so the cell is never empty or doubled.
        this.getContentPane().add(this.emptyPanel, gridBagConstraints6);


        // pack runs while both occupants of the shared cell are still visible, so the dialog is
        // sized to hold the table even if initialize later hides it.
        pack();
        this.setResizable(true);

        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Requires the model to expose at least two columns, since both getColumn calls are
        // unconditional.
        this.table.getColumnModel().getColumn(0).setPreferredWidth(20);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(460);

        this.sorter.setTable(this.table);

        // Every selection change, including the preselection below, re-runs initialize.
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent ev) {
                self.initialize();
            }
        });

        // Rows are loaded before the preselection, so the lookup below has rows to scan.
        this.model.setRows(data);
        this.accepted = false;
        DSUtils.equalizeButtonWidths(new JButton[]{this.selectButton, this.cancelButton});

        // A non-empty related list switches to the explicit mode and selects matching rows; an
        // empty one keeps the all mode.
        if(related.size() > 0) {
            this.backupAllCheckBox.setSelected(false);
            // Preselect the rows whose ids are in the related list
            for (int i = 0; i < related.size(); i++) {
                // Auto-unboxing here throws NullPointerException on a null element.
                long id = related.get(i);
                int row;
                // Linear scan for the first model row whose kind equals the id. Ids with no
                // matching row are skipped, and a repeated id just reselects the same row. For
                // example, related [7] with kind 7 at model row 2 selects whichever view row the
                // sorter maps model row 2 to.
                for (int j = 0; j < model.getRowCount(); j++) {
                    if(id == model.getRow(j).kind) {
                        row = j;
                        // The selection model works in view positions, so the model index is
                        // converted before it is selected.
                        row = this.sorter.toViewIndex(row);
                        this.table.getSelectionModel().addSelectionInterval(row, row);
                        break;
                    }
                }
            }
        }
        else {
            this.backupAllCheckBox.setSelected(true);
        }

        // Final sync, so the visible widget and the button state match the mode chosen above even
        // if no selection event fired.
        this.initialize();
    }

    // With "all" checked the table is hidden and selecting is always allowed.
    final void initialize() {
        if(this.backupAllCheckBox.isSelected()) {
            this.selectButton.setEnabled(true);
            this.tableScroll.setVisible(false);
            this.emptyPanel.setVisible(true);
        }
        else {
            // Once the placeholder is hidden and the table shown, the shared cell has one
            // occupant. Select then depends on at least one row being selected.
            this.emptyPanel.setVisible(false);
            this.tableScroll.setVisible(true);
            this.selectButton.setEnabled(this.table.getSelectedRowCount() > 0);
        }
    }

    @Override
    public final String getDefaultTitle() {
        // Supplies the help-topic constant for this dialog; the window title is set from Messages
        // in the constructor.
        return HelpTopics.scheduleValidationSet;
    }

    /**
     * Appends to result and keeps what it already holds. Returns false when the dialog was
     * cancelled or closed. Returns true with nothing added in the all mode, so a true result with
     * no new entries means all.
     */
    public final boolean collectSelection(ArrayList<Long> result) {
        if (!this.accepted) {
            return false;
        }

        if(this.backupAllCheckBox.isSelected()) {
            return true;
        }

        // In the explicit mode, each selected view row is mapped to its model row and that row's
        // kind is added as a Long. For example, selecting view rows 0 and 3 adds the kinds of
        // whichever model rows they map to, in view order.
        int[] rows = this.table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            row = this.sorter.toModelIndex(row);
            result.add(new Long(this.model.getRow(row).kind));
        }
        return true;
    }


}
