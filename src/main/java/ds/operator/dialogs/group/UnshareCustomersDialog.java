/*
 * Shows a modal dialog that lists customers fetched from the server and sends the rows the
 * operator selects back in one unshare request. The constructor builds the form, sets column
 * widths and calls reload. After that, initialize keeps the unshare button enabled only while the
 * table has a selection. Both reload and the unshare action build a HeartbeatMessage with sequence
 * 3L, send it through the MessageHandler's sendAndRemove and check the reply with ErrorDialogs.
 * Reload reads message.responses, while the unshare action fills message.requests. The table's
 * model is a TableSorter wrapping tableModel, so all reads from the table go through the sorter.
 */
package ds.operator.dialogs.group;

import wire.api.HeartbeatMessage;
import ds.errmsg.Messages;

import java.awt.Frame;

import javax.swing.JButton;

/**
 * <p>
 * This dialog lets the operator unshare the selected customers.
 * </p>
 * 
 */
public final class UnshareCustomersDialog extends ds.util.windows.BaseDialog {

    /**
     * Holds rows as (Long id, account number, customer name). The unshare action finds the columns
     * by these localized headers, so a key change here must also be made there.
     */
    private javax.swing.table.DefaultTableModel tableModel = new javax.swing.table.DefaultTableModel(
            new Object[][] {}, new String[] { Messages.getString(
                    "common.account.id"), //$NON-NLS-1$
                    Messages.getString("common.accountno"), //$NON-NLS-1$
                    Messages.getString("common.customername") }) { //$NON-NLS-1$

        // The class of each column.
        final private Class[] columnClasses = { Long.class, String.class,
                String.class };

        // Column 0 is typed Long because the unshare action casts that cell back to Long; reload
        // adds a boxed Long there.
        final public Class getColumnClass(int columnIndex) {
            return columnClasses[columnIndex];
        }

        // No cell is editable; the table is used only for selection.
        final public boolean isCellEditable(int rowIndex, int colIndex) {
            return false;
        }
    };
    /**
     * Wraps tableModel and becomes the table's model in initComponents.
     */
    private ds.util.table.allsorter.TableSorter sorter = new ds.util.table.allsorter.TableSorter(
            tableModel);
    /**
     * Used for both the list query and the unshare request; only the constructor that takes it
     * calls reload.
     */
    messaging.api.abstractapi.MessageHandler api;
    /**
     * close() runs this helper's handlers.
     */
    private ds.util.windows.CloseHandlers windowHelper = new ds.util.windows.CloseHandlers();
    private java.awt.Frame owner;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton unshareButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Package-private so the anonymous listeners, which reach the dialog through their dialog
     * field, can use the table.
     */
    javax.swing.JTable customerTable;

    /** Creates a new instance of UnshareCustomersDialog */
    public UnshareCustomersDialog() {
        // Only builds the form: no server query, and api stays null.
        super();
        initComponents();
    }

    /** Creates a new instance of UnshareCustomersDialog */
    public UnshareCustomersDialog(final Frame owner,
            final messaging.api.abstractapi.MessageHandler api) {
        super(owner, true);
        this.owner = owner;
        this.api = api;

        // Has to come first: installing the model in initComponents creates the three columns that
        // the width calls below index.
        initComponents();

        // With AUTO_RESIZE_OFF these preferred widths (80 + 160 + 240 = 480) become the actual
        // widths, matching the 480-pixel scroll pane.
        customerTable.getColumnModel().getColumn(0).setPreferredWidth(80);
        customerTable.getColumnModel().getColumn(1).setPreferredWidth(160);
        customerTable.getColumnModel().getColumn(2).setPreferredWidth(240);

        // Hands the table to the sorter once its model and columns exist.
        sorter.setTable(customerTable);

        // Loads the list before the selection listener is added; reload finishes with initialize,
        // so the button starts disabled because the new table has no selection.
        reload();

        /** Listen to list selection changes to enable the unshare button. */
        customerTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Each selection change re-runs initialize, so the unshare button follows whether any row
        // is selected.
        customerTable.getSelectionModel().addListSelectionListener(
                new javax.swing.event.ListSelectionListener() {

                    /** Outer instance, for use by inner classes. */
                    private UnshareCustomersDialog dialog = UnshareCustomersDialog.this;

                    /**
                     * Updates the UI to reflect the new state of the list of
                     * selected items.
                     **/
                    final public void valueChanged(
                            javax.swing.event.ListSelectionEvent event) {
                        dialog.initialize();
                    }
                });

        // Recomputes the button state now that the listener is installed.
        initialize();

        /** Make sure the buttons on the right are the same size. */
        util.DSUtils.equalizeButtonWidths(new JButton[] { refreshButton,
                unshareButton, cancelButton, });

        // -- Register the table with the HTML export context menu -----------
        final String reportDescription = ds.errmsg.Messages.getString(
                "GrpAdmin.customers.unshare.title"); //$NON-NLS-1$
        // Example: with a MachineName property of "hostB", the export subtitle is "(hostB)".
        final String reportSubtitle = "(" + (String) api.getProperties().get( //$NON-NLS-1$
                "MachineName") + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        // Adds the export menu to the table under the identifier "customer_unshare", with the
        // localized unshare title and the machine subtitle.
        ds.export.html.HtmlExportUtils.addContextMenu(this, customerTable,
                "customer_unshare", reportDescription, //$NON-NLS-1$
                reportSubtitle);
    }

    /** (overrides superclass) */
    @Override
    final public String getDefaultTitle() {
        // Returns a help topic constant, which is separate from the window title set in
        // initComponents.
        return ds.help.HelpTopics.grpAdminCustomersUnshare;
    }

    /** Updates the button state based on selections. */
    final void initialize() {
        // No selected rows disables unshare; one or more enables it.
        boolean hasRow = customerTable.getSelectedRowCount() > 0;
        this.unshareButton.setEnabled(hasRow);
    }

    /* Queries the server for an updated customer list, and updates the panel. */
    final void reload() {
        // The glass pane covers the dialog during the round trip; finally hides it even when an
        // exception escapes.
        try {
            getGlassPane().setVisible(true);
            /** Send the request to the server. */
            wire.api.HeartbeatMessage message = new wire.api.HeartbeatMessage();
            // The unshare request uses the same sequence value, 3L. Here sendAndRemove is given
            // SEQUENCE_FIELD, while the unshare action passes PAYLOAD_FIELD.
            message.sequence = 3L;
            api.sendAndRemove(message,
                    HeartbeatMessage.SEQUENCE_FIELD);
            // The result is not checked: the rows are rebuilt from message.responses whatever
            // reportError returns.
            ds.errmsg.ErrorDialogs.reportError(this, message);
            /** Clear out the current list. */
            tableModel.setRowCount(0);

            /**
             * Go through the reply from the server, pulling out the customers.
             */
            for (int i = 0; i < message.responses.size(); i++) {
                // Each response is cast to TaggedLink and mapped: key to the id column (boxed to
                // Long), source to account number, target to customer name. Example: key 7, source
                // "B-3", target "Jones" becomes row [7, "B-3", "Jones"].
                wire.api.TaggedLink entry = (wire.api.TaggedLink) message.responses
                        .get(i);
                /** Add the customer to our table. */
                tableModel.addRow(new Object[] { Long.valueOf(entry.key),
                        entry.source, entry.target });
            }
        } catch (Exception e) {
            // Exceptions, including a failed cast, are printed and the dialog remains. An
            // exception before the row clear leaves the old rows showing.
            ds.errmsg.ExceptionHandler.printException(e);

        } finally {
            getGlassPane().setVisible(false);
        }
        /** Update the panel. */
        initialize();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        scrollPane = new javax.swing.JScrollPane();
        customerTable = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        unshareButton = new forms.beans.IconButton();
        refreshButton = new forms.beans.IconButton();
        cancelButton = new forms.beans.IconButton();

        // The title-bar close disposes the dialog; the window listener below also hides and
        // disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("GrpAdmin.customers.unshare.title")); //$NON-NLS-1$
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {

            /** Outer instance, for use by inner classes. */
            private UnshareCustomersDialog dialog = UnshareCustomersDialog.this;

            /**
             * Closes the dialog when the window is closed.
             */
            final public void windowClosing(java.awt.event.WindowEvent evt) {

                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Gives the table area a 480x480 preferred size for pack().
        scrollPane.setPreferredSize(new java.awt.Dimension(480, 480));
        customerTable.setModel(sorter);
        // Keeps the constructor's column widths fixed, so the scroll pane scrolls horizontally
        // when the columns are wider than the view.
        customerTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(customerTable);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // The table cell spans three grid columns and takes all extra space through both weights,
        // while the unweighted button panel keeps its preferred width.
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 0);
        getContentPane().add(scrollPane, gridBagConstraints1);

        buttonPanel.setMaximumSize(new java.awt.Dimension(200, 400));
        buttonPanel.setPreferredSize(new java.awt.Dimension(130, 100));
        // The buttons stack vertically in their own GridBagLayout.
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        unshareButton.setIcon(ds.pictures.IconCatalog.buttonApply);
        unshareButton.setText(Messages.getString("button.unshare")); //$NON-NLS-1$
        unshareButton.addActionListener(new java.awt.event.ActionListener() {

            /** Outer instance, for use by inner classes. */
            private UnshareCustomersDialog dialog = UnshareCustomersDialog.this;

            /**
             * Sends the selected customers to the server to be unshared, and
             * closes the dialog unless the reply reports an error.
             */
            final public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    // The glass pane stays up through the lookup, the send and the close; finally
                    // hides it on every exit, including the early returns.
                    dialog.getGlassPane().setVisible(true);

                    int primaryKeyColumn = -1;
                    int sourceColumn = -1;
                    int payloadColumn = -1;
                    // Locates the three columns by comparing header names, ignoring case, with the
                    // localized strings used to build tableModel; an index stays -1 when its
                    // header is absent. Example: with the headers as built, the indexes are 0, 1
                    // and 2.
                    for (int i = 0; i < dialog.customerTable.getModel()
                            .getColumnCount(); i++) {
                        if (dialog.customerTable.getModel().getColumnName(i)
                                .equalsIgnoreCase(
                                        Messages.getString("common.account.id"))) //$NON-NLS-1$
                            primaryKeyColumn = i;
                        if (dialog.customerTable.getModel().getColumnName(i)
                                .equalsIgnoreCase(
                                        Messages.getString("common.accountno"))) //$NON-NLS-1$
                            sourceColumn = i;
                        if (dialog.customerTable.getModel().getColumnName(i)
                                .equalsIgnoreCase(
                                        Messages.getString("common.customername"))) //$NON-NLS-1$
                            payloadColumn = i;
                    }
                    // If any header is not found, nothing is sent and the dialog stays open.
                    if (primaryKeyColumn < 0 || sourceColumn < 0
                            || payloadColumn < 0)
                        return; // All three columns are required
                    wire.api.HeartbeatMessage message = new wire.api.HeartbeatMessage();
                    message.sequence = 3L;

                    // Add the selected rows to the request.
                    int selectedRows[] = dialog.customerTable.getSelectedRows();
                    // Without a RowSorter on the JTable, the selected indices refer to the table's
                    // own model, the sorter, which getValueAt also reads below.
                    for (int i = 0; i < selectedRows.length; i++) {
                        int row = selectedRows[i];
                        wire.api.TaggedLink entry = new wire.api.TaggedLink();
                        // The id cell must hold a Long, which reload guarantees for every row it
                        // adds.
                        entry.key = ((Long) dialog.customerTable.getModel()
                                .getValueAt(row, primaryKeyColumn)).longValue();
                        entry.source = (String) dialog.customerTable.getModel()
                                .getValueAt(row, sourceColumn);
                        entry.target = (String) dialog.customerTable.getModel()
                                .getValueAt(row, payloadColumn);
                        // Adds one TaggedLink per selected row, in selection order. Selecting rows
                        // 1 and 4 sends two entries.
                        message.requests.add(entry);
                    }

                    dialog.api.sendAndRemove(message,
                            HeartbeatMessage.PAYLOAD_FIELD);

                    // A return value of 1 keeps the dialog open for another try; any other value
                    // closes it.
                    if (ds.errmsg.ErrorDialogs.reportError(dialog, message) == 1)
                        return;

                    dialog.setVisible(false);
                    dialog.dispose();

                } catch (Exception x) {
                    // Failures are printed and the dialog is left open.
                    ds.errmsg.ExceptionHandler.printException(x);
                }

                finally {
                    dialog.getGlassPane().setVisible(false);
                }
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        // Unshare sits on grid row 0 with a 10-pixel top inset, refresh on row 1 and cancel on row
        // 2.
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints2.insets = new java.awt.Insets(10, 3, 3, 3);
        buttonPanel.add(unshareButton, gridBagConstraints2);

        refreshButton.setIcon(ds.pictures.IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh.r")); //$NON-NLS-1$
        refreshButton.addActionListener(new java.awt.event.ActionListener() {

            /** Outer instance, for use by inner classes. */
            private UnshareCustomersDialog dialog = UnshareCustomersDialog.this;

            /** Reloads the customer list. */
            final public void actionPerformed(java.awt.event.ActionEvent e) {
                // Fetches the list again and rebuilds the table; reload resets the button state at
                // its end.
                dialog.reload();
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        buttonPanel.add(refreshButton, gridBagConstraints3);

        cancelButton.setIcon(ds.pictures.IconCatalog.buttonCancelAlt);
        cancelButton.setText(Messages.getString("button.cancel")); //$NON-NLS-1$
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            /** Outer instance, for use by inner classes. */
            private UnshareCustomersDialog dialog = UnshareCustomersDialog.this;

            /** Closes the dialog. */
            final public void actionPerformed(java.awt.event.ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTH;
        // Cancel takes weighty 1.0, so the panel's extra height goes to its cell. With NORTH
        // anchoring, the buttons stay grouped at the top.
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        buttonPanel.add(cancelButton, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTH;
        // The button panel fills its cell to the right of the table, with no left inset because
        // the table cell has no right inset.
        gridBagConstraints5.insets = new java.awt.Insets(3, 0, 3, 3);
        getContentPane().add(buttonPanel, gridBagConstraints5);

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

    /** (overrides superclass) */
    @Override
    final public void close() {
        // Delegates closing to the CloseHandlers helper instead of disposing directly.
        windowHelper.runAll();
    }
}
