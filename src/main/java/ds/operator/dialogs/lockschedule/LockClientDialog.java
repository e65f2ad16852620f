/*
 * Shows, in a modal dialog, the clients of the account typed into the account field, each with its
 * current lock schedule, and assigns one chosen schedule to the selected clients. Each constructor
 * builds the widgets, stores the message handler and schedule id, then calls initialize, which
 * wires the sorter and selection listener and runs reloadClients. reloadClients sends two
 * requests, one for all lock schedules and one for the account's clients, and hands both result
 * lists to LockClientTableModel. scheduleId is shared state: -1 means no schedule is chosen yet,
 * and updateSetButton enables Set only when a schedule is chosen and at least one row is selected.
 * doApplyLockSchedule sends one batched change request for the selected rows and then reloads, so
 * the table always shows the server's state afterwards.
 */
package ds.operator.dialogs.lockschedule;

import app.operator.dialogs.SelectionDialog;
import ds.util.table.allsorter.TableSorter;
import forms.beans.StyledTextField;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import wire.api.AddressRecord;
import wire.api.LabelRecord6;
import wire.api.NamedRecord;
import wire.api.NullRecordC;
import wire.api.TripleRecord;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class LockClientDialog extends BaseDialog { 
    /**
     * Holds the client rows and schedule list, and is replaced in place by setData on every
     * reload.
     */
    LockClientTableModel clientModel = new LockClientTableModel();
    /**
     * Wraps clientModel and is the model the table actually uses, so table row numbers are view
     * indices that must go through toModelIndex before reaching clientModel.
     */
    TableSorter sorter = new TableSorter(clientModel);
    
/** Creates new form LockClientDialog */
    public LockClientDialog(Frame container, MessageHandler api, String accountNo) {
        super(container, true);
        initComponents();
        // The handler is stored after initComponents but before initialize, because initialize
        // ends in reloadClients, which sends requests through api.
        this.api = api;
        // -1 means no schedule chosen, which keeps Set disabled until doPickSchedule supplies a
        // schedule id.
        scheduleId = -1;
        accountField.setText(accountNo);
        initialize();
    }
    
    public LockClientDialog(Dialog container, MessageHandler api, long scheduleId, String scheduleName) {
        super(container, true);
        initComponents();
        this.api = api;
        this.scheduleId = scheduleId;
        this.nameField.setText(scheduleName);
        initialize();
        // Here the schedule is fixed by the caller, so the picker is turned off after initialize
        // and only the account can change.
        browseScheduleButton.setEnabled(false);
    }
        
    private void initialize() {
        HtmlExportUtils.addContextMenu(this, table, "LockClient", null);

        // Sorting reorders only the view, and doApplyLockSchedule maps each selected row back
        // through this sorter.
        sorter.attachTo(table);
        // These four widths follow the model's column order: customer name, account number, client
        // number, schedule name.
        table.getColumnModel().getColumn(0).setPreferredWidth(180);
        table.getColumnModel().getColumn(1).setPreferredWidth(140);
        table.getColumnModel().getColumn(2).setPreferredWidth(160);
        table.getColumnModel().getColumn(3).setPreferredWidth(120);
        
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Each selection change re-evaluates whether Set may be pressed.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent ev) {
                updateSetButton();
            }
        });
        
        DSUtils.equalizeButtonWidths(new JButton[] {
        	setButton,
        	refreshButton,
        	closeButton
        });
        
        // The first load runs here, so the table is filled before the dialog is shown.
        reloadClients();
    }
    
    @Override
    public final String getDefaultTitle() {
        return "Lock_Schedule_Lock_Clients";
    } 

    // internal
    MessageHandler api;
    long scheduleId = -1;
    
    /**
     * Both conditions are needed: with scheduleId -1 there is nothing to assign, and with no
     * selected rows there is no one to assign it to.
     */
    final void updateSetButton() {
        setButton.setEnabled(scheduleId >= 0 && table.getSelectedRowCount() > 0);
    }
    
    final void reloadClients() {
        try {
            // The glass pane stays up while both requests block, and the finally clause hides it
            // again even when a request throws.
            getGlassPane().setVisible(true);
            
            // load lock schedules
            NullRecordC schedulerq = new NullRecordC();
            // The result is read from the request's responses list after the call, so this request
            // must complete before setData runs.
            api.sendAndRemove(schedulerq, NullRecordC.KIND_D);
            
            // load client infoset
            NamedRecord clientrq = new NamedRecord();
            clientrq.createdAt = -1;
            clientrq.name = accountField.getText().trim();
            api.sendAndRemove(clientrq, NamedRecord.KIND_B);
            ErrorDialogs.reportError(LockClientDialog.this, clientrq);
            // Both lists go in together because the model finds each client's schedule name by
            // matching the client's stamp against a schedule's code.
            clientModel.setData(schedulerq.responses, clientrq.responses);
            // With exactly one client the row is preselected, so once a schedule is chosen Set can
            // be pressed at once.
            if (clientModel.getRowCount() == 1)
                table.selectAll();
        } catch (Exception ex1) {
            // The exception is only printed; if it happens before setData, the table keeps the
            // rows from the previous load.
            ExceptionHandler.printException(ex1);
        } finally {
            getGlassPane().setVisible(false);
        }
        
        // update toolbar
        updateSetButton();        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        tablePanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        inputPanel = new javax.swing.JPanel();
        accountLabel = new javax.swing.JLabel();
        accountField = new forms.beans.StyledTextField();
        browseCustomerButton = new forms.beans.IconButton();
        nameLabel = new javax.swing.JLabel();
        nameField = new forms.beans.StyledTextField();
        browseScheduleButton = new forms.beans.IconButton();
        buttonPanel = new javax.swing.JPanel();
        setButton = new forms.beans.IconButton();
        refreshButton = new forms.beans.IconButton();
        closeButton = new forms.beans.IconButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("lock.schedule.client.lock.title"));
        setMinimumSize(new java.awt.Dimension(640, 480));
        setModal(true);
        setName("LockClient");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                doCloseThis(evt);
            }
        });

        getContentPane().setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        mainPanel.setLayout(new java.awt.GridBagLayout());

        tablePanel.setBorder(null);
        tablePanel.setLayout(new java.awt.GridBagLayout());

        tableScroll.setPreferredSize(new java.awt.Dimension(320, 400));
        // The table sees the sorter rather than clientModel, which is why selections must be
        // converted before rows are looked up.
        table.setModel(sorter);
        // Auto-resize is off so the preferred widths set in initialize are kept and a horizontal
        // scroll bar appears instead of squeezed columns.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setEditingColumn(0);
        table.setRowHeight(22);
        tableScroll.setViewportView(table);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        tablePanel.add(tableScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        mainPanel.add(tablePanel, gridBagConstraints);

        inputPanel.setLayout(new java.awt.GridBagLayout());

        accountLabel.setLabelFor(accountField);
        accountLabel.setText(Messages.getString("selectcustomer.accountno"));
        accountLabel.setMaximumSize(new java.awt.Dimension(65536, 65536));
        accountLabel.setMinimumSize(new java.awt.Dimension(100, 17));
        accountLabel.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        inputPanel.add(accountLabel, gridBagConstraints);

        accountField.setMaximumSize(new java.awt.Dimension(65536, 65536));
        accountField.setMinimumSize(new java.awt.Dimension(100, 20));
        accountField.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        inputPanel.add(accountField, gridBagConstraints);

        browseCustomerButton.setText("...");
        browseCustomerButton.setMaximumSize(new java.awt.Dimension(65536, 65536));
        browseCustomerButton.setMinimumSize(new java.awt.Dimension(30, 20));
        browseCustomerButton.setPreferredSize(new java.awt.Dimension(30, 27));
        browseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doPickUser(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        inputPanel.add(browseCustomerButton, gridBagConstraints);

        nameLabel.setLabelFor(browseScheduleButton);
        nameLabel.setText(Messages.getString("lock.schedule.name.label"));
        nameLabel.setMaximumSize(new java.awt.Dimension(65536, 65536));
        nameLabel.setPreferredSize(new java.awt.Dimension(170, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        inputPanel.add(nameLabel, gridBagConstraints);

        // The schedule name can't be typed; it changes only through the constructor or
        // doPickSchedule, which keeps it matched with scheduleId.
        nameField.setEditable(false);
        nameField.setEnabled(false);
        nameField.setMaximumSize(new java.awt.Dimension(65536, 65536));
        nameField.setMinimumSize(new java.awt.Dimension(100, 20));
        nameField.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        inputPanel.add(nameField, gridBagConstraints);

        browseScheduleButton.setText("...");
        browseScheduleButton.setMaximumSize(new java.awt.Dimension(65536, 65536));
        browseScheduleButton.setMinimumSize(new java.awt.Dimension(30, 20));
        browseScheduleButton.setPreferredSize(new java.awt.Dimension(30, 27));
        browseScheduleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doPickSchedule(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        inputPanel.add(browseScheduleButton, gridBagConstraints);

        // The input rows sit below the table in mainPanel and stretch only horizontally, so extra
        // height goes to the table.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(inputPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // mainPanel takes all extra space in the content pane, while the button row below only
        // stretches horizontally.
        getContentPane().add(mainPanel, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        setButton.setIcon(IconCatalog.buttonApply);
        setButton.setText(Messages.getString("button.set"));
        setButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doApplyLockSchedule(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // Giving the first button all the horizontal weight and anchoring it east pushes the whole
        // row of buttons to the right edge.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(setButton, gridBagConstraints);

        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.schedule.refresh"));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doRefresh(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(refreshButton, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    private void doApplyLockSchedule(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doApplyLockSchedule
        try {
            getGlassPane().setVisible(true);
            
            NamedRecord configrq = new NamedRecord();
            
            // Selected rows are view indices from the sorted table and are turned into model
            // indices one by one below.
            int[] sel = table.getSelectedRows();
            for (int i = 0; i < sel.length; ++i) {
                int row = sel[i];
                int idx = sorter.toModelIndex(row);
                // Clients already on scheduleId are skipped, so for example three selected rows
                // with one already on that schedule produce two entries in the request.
                if (clientModel.getClientAt(idx).stamp != scheduleId) {
                    TripleRecord sched = new TripleRecord();
                    // Each entry carries only the client's third value and the new schedule id in
                    // stamp.
                    sched.third = clientModel.getClientAt(idx).third;
                    sched.stamp = scheduleId;
                    configrq.requests.add(sched);
                }
            }
            
            // When nothing needs changing no request is sent at all, but the reload below still
            // runs.
            if (configrq.requests.size() > 0) {
                api.sendAndRemove(configrq, NamedRecord.KIND_A);
                ErrorDialogs.reportError(LockClientDialog.this, configrq);
            }
        } catch (Exception ex1) {
            ExceptionHandler.printException(ex1);
        } finally {
            getGlassPane().setVisible(false);
        }
        
        // The reload runs after the finally clause whether or not the request failed, so the table
        // reflects the server rather than the attempted change.
        reloadClients();
    }//GEN-LAST:event_doApplyLockSchedule

    private void doPickSchedule(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doPickSchedule
        // The current scheduleId is passed to the schedule dialog, which is still -1 if no
        // schedule has been chosen yet.
        LockScheduleDialog scheduledlg = new LockScheduleDialog(this, api, scheduleId);
        scheduledlg.setLocationRelativeTo(this);
        
        addCloseHandler(scheduledlg);
        // selectedSchedule is read right after show, which relies on show returning only once the
        // schedule dialog has closed.
        scheduledlg.show();
        removeCloseHandler(scheduledlg);
        
        LabelRecord6 sched = scheduledlg.selectedSchedule;
        // A null selection leaves scheduleId and the name field unchanged.
        if (sched != null) {
            // Choosing a schedule does not reload the table; it only changes what Set will assign
            // and may enable the button.
            scheduleId = sched.code;
            nameField.setText(sched.label);
            updateSetButton();
        }
    }//GEN-LAST:event_doPickSchedule

    private void doRefresh(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doRefresh
        reloadClients();
    }//GEN-LAST:event_doRefresh

    /**
     * The Close button and the window's close box both hide and dispose the dialog in the same
     * way.
     */
    private void doClose(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doClose
        setVisible(false);
        dispose();
    }//GEN-LAST:event_doClose

    private void doCloseThis(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_doCloseThis
        setVisible(false);
        dispose();
    }//GEN-LAST:event_doCloseThis

    private void doPickUser(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doPickUser
        SelectionDialog customerdlg = new SelectionDialog(this, true, api);
        customerdlg.setLocationRelativeTo(this);
        
        addCloseHandler(customerdlg);
        customerdlg.show();
        removeCloseHandler(customerdlg);
        
        // A null selection leaves the account field and the table as they are.
        AddressRecord customer = customerdlg.getSelection();
        if (customer != null) {
            // The selection's lastName becomes the account text that reloadClients trims and sends
            // as the client request's name.
            accountField.setText(customer.lastName);
            reloadClients();
        }
    }//GEN-LAST:event_doPickUser
    
    
// Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel nameLabel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JButton setButton;
    private javax.swing.JLabel accountLabel;
    private javax.swing.JPanel inputPanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton browseCustomerButton;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton browseScheduleButton;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JPanel buttonPanel;
    /**
     * The table and the two text fields have package access, unlike the other generated widgets.
     */
    JTable table;
    StyledTextField accountField;
    StyledTextField nameField;
// End of variables declaration//GEN-END:variables
    
}
