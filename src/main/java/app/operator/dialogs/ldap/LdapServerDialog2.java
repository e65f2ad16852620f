/*
 * Shows a modal list of server records fetched through a MessageHandler and lets the user pick
 * one, add one, modify one or delete one. reload sends a MetricsMessage and puts its responses
 * into an LdapServerTableModel. The table displays that model through a TableSorter, so every
 * selected row is translated between view and model indices. Selection changes call initialize,
 * which enables or disables the buttons. Add and modify open a modal LdapServerDialog and reload
 * the list only when it returns result 1, while delete refuses the record whose id equals
 * selectedId.
 */
package app.operator.dialogs.ldap;

import wire.api.ContactRecord4;
import wire.api.MetricsMessage;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.help.HelpTopics;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import ds.util.table.allsorter.TableSorter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class LdapServerDialog2 extends BaseDialog
{
    @Override
    public final String getDefaultTitle()
    {
        return HelpTopics.ldapServer;
    }
    /**
     * <p>Default constructor.</p>
     */
    public LdapServerDialog2()
    {
        // Builds the widgets only: api stays null, the sorter is not attached, no selection
        // listener is added and nothing is loaded.
        super();
        initComponents();
        
        this.pack();
    }
    /**
     * <p>Creates new form LdapServerDialog2</p>
     */
    public LdapServerDialog2(final BaseDialog parent, final boolean modal, MessageHandler api, long selectedId)
    {
        // The order matters: api must be set before reload runs, and initComponents must give the
        // table its model before the sorter is attached and the column widths are set.
        super(parent, true);
        this.api = api;
        
        initComponents();
        this.pack();
        
        // Sorting can reorder the view, so reload and getSelectedServer convert row indices
        // through the sorter rather than using table rows directly.
        this.sorter.attachTo(table);
        
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public final void valueChanged(ListSelectionEvent e)
            {
                // Skips the intermediate events fired while a selection is still changing, so the
                // buttons are updated once for the final selection.
                if (e.getValueIsAdjusting()) return;
                
                initialize();
            }
        });

        // Columns are address, description, username and domain, in the model's order; auto-resize
        // is off, so these widths hold and the scroll pane scrolls sideways.
        table.getColumnModel().getColumn(0).setPreferredWidth(150);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        table.getColumnModel().getColumn(3).setPreferredWidth(150);

        HtmlExportUtils.addContextMenu(this, table, "ldap_server.txt", null);
        
        // Runs with an empty table, so modify, select and delete start out disabled.
        initialize();
        DSUtils.equalizeButtonWidths(
            new JButton[]{addButton,cancelButton,deleteButton,modifyButton,selectButton});
        // Assigned before reload so that the initial selection follows it: a positive id selects
        // that record, zero selects nothing, and a negative id selects the highest id.
        this.selectedId = selectedId;
        this.reload(this.selectedId);
        
    }
    
    /**
     * Set by the second constructor and used by reload, add, modify and delete for every request.
     */
    MessageHandler api;
    private LdapServerTableModel tableModel = new LdapServerTableModel();
    private TableSorter sorter = new TableSorter(tableModel);
    long selectedId;
    
    /**
     * <p>Reloads the server list and selects the row with the given id; a
     * negative id selects the last row with a greater id.</p>
     */
    private void reload(long id)
    {
        // On an error reply the old rows stay in the table and nothing is selected.
        try
        {
            MetricsMessage metrics = new MetricsMessage();
            // The same message object carries the request out and the reply back; the server list
            // is read from its responses field.
            api.sendAndRemove(metrics,MetricsMessage.ERRORS_FIELD);
            if (ErrorDialogs.hasMessage(metrics))
            {
            	ErrorDialogs.alertMessage(this,metrics);
                return;
            }
            tableModel.setServers(metrics.responses);
            int selected = -1;
            if (id > 0)
            {
                for (int i = 0; i < tableModel.getRowCount(); i++)
                {
                    // Scans model rows by record id, then converts the first match to its view
                    // position; if no record has that id, nothing is selected.
                    if ((tableModel.getServer(i).recordId == id))
                    {
                        selected = sorter.toViewRow(i);
                        break;
                    }
                }
            }
            else if (id < 0)
            {
                // Each greater record id raises id, so the loop ends on the highest one; after an
                // add this selects the newly added server, and selectedId keeps the server in use.
                for (int i = 0; i < tableModel.getRowCount(); i++)
                {
                    // With ids 3, 7, 5 and id -1: id becomes 3, then 7; 5 fails the test, so the
                    // row holding 7 is selected.
                    if ((tableModel.getServer(i).recordId > id))
                    {
                        id = tableModel.getServer(i).recordId;
                        selected = sorter.toViewRow(i);
                    }
                }
            }
            // A negative selected value means no match was found, so no row is selected; changing
            // the selection reaches the listener added in the constructor.
            if (selected >= 0) table.changeSelection(selected,0,false,true);
        }
        catch (final Exception ex)
        {
        	// Any failure, including one in sending, is only printed, and the dialog stays open
        	// with its previous contents.
        	ExceptionHandler.printException(ex);
        }
    }
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton modifyButton;
    private JButton selectButton;
    private JPanel spacerPanel;
    private JScrollPane scrollPane;
    private JTable table;

    /**
     * <p>Enables or disables buttons depending on the current selection.</p>
     */
    public final void initialize()
    {
        // All three buttons depend on the same test: getSelectedRow returns -1 when no row is
        // selected.
        final int row = table.getSelectedRow();

        modifyButton.setEnabled(row >= 0);
        selectButton.setEnabled(row >= 0);

        deleteButton.setEnabled(row >= 0);
    }
    /**
     * <p>Gets the currently selected table row as a server record, or null if
     * there is no selection.</p>
     */
    public final ContactRecord4 getSelectedServer()
    {
        int row = table.getSelectedRow();

        // A selected view row is mapped back to the model row that holds the record; with no
        // selection the value stays -1 and the method returns null.
        if (row >= 0) row = sorter.toModelRow(row);

        if (row < 0) return null;

        return tableModel.getServer(row);
    }
    /**
     * Creates the components and lays them out in two columns: the table on the left and the
     * buttons on the right.
     */
    private void initComponents()
    {
        scrollPane = new JScrollPane();
        table = new JTable();
        selectButton = new IconButton();
        cancelButton = new IconButton();
        spacerPanel = new JPanel();
        addButton = new IconButton();
        modifyButton = new IconButton();
        deleteButton = new IconButton();
        // Replaces any title set elsewhere with the localized select-server title.
        setTitle(Messages.getString("ldap.server.select.title"));
        setModal(true);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;
        
        scrollPane.setPreferredSize(new Dimension(620,300));
        // The table shows the sorter, not the model, so table columns exist from here on; the
        // width settings in the constructor rely on this.
        table.setModel(sorter);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(table);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans rows 0 to 5 so the table runs along the whole button column.
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        getContentPane().add(scrollPane,gridBagConstraints);
        
        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setText(Messages.getString("button.select"));

        selectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                selectButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        getContentPane().add(selectButton,gridBagConstraints);
        cancelButton.setIcon(IconCatalog.buttonCancelAlt);
        cancelButton.setText(Messages.getString("button.cancel"));

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        getContentPane().add(cancelButton,gridBagConstraints);
        // The spacer in row 2 takes all spare height, which keeps select and cancel at the top and
        // pushes add, modify and delete to the bottom.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(spacerPanel,gridBagConstraints);
        
        addButton.setIcon(IconCatalog.buttonAdd);
        addButton.setText(Messages.getString("button.add"));

        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        getContentPane().add(addButton,gridBagConstraints);
        modifyButton.setIcon(IconCatalog.buttonModify);
        modifyButton.setText(Messages.getString("button.modify"));

        modifyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                modifyButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        getContentPane().add(modifyButton,gridBagConstraints);
        
        deleteButton.setIcon(IconCatalog.buttonRemove);
        deleteButton.setText(Messages.getString("button.delete"));

        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deleteButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        getContentPane().add(deleteButton,gridBagConstraints);

    }
    /**
     * Closing the window has the same effect as Cancel.
     */
    private void closeDialog(WindowEvent evt)
    {
        this.setVisible(false);
        this.dispose();
    }
    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        this.setVisible(false);
        this.dispose();
    }
    private void selectButtonActionPerformed(ActionEvent evt)
    {
        ContactRecord4 server = getSelectedServer();

        // With nothing selected the click does nothing and the dialog stays open.
        if (server == null) return;

        setCursorType(1);

        // The selection is left in the table, where getSelectedServer can still read it after the
        // dialog closes.
        this.setVisible(false);
        this.dispose();
    }
    private void addButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            // The glass pane stays up while the child dialog is open; the finally block always
            // takes it down, even on an early return or an exception.
            getGlassPane().setVisible(true);
            
            LdapServerDialog dialog = 
                new LdapServerDialog(
                this,
                true,
                api,
                true);
            dialog.setLocationRelativeTo(this);
            addCloseHandler(dialog);
            // The child is modal, so this call blocks until it closes, and only then is the close
            // handler removed.
            dialog.setVisible(true);
            removeCloseHandler(dialog);
            
            // Only result 1 counts as success; on success, reload(-1) selects the record with the
            // highest id.
            if (dialog.getResult() != 1) return;
            
            reload(-1);
        }
        catch (final Exception ex)
        {
        	ExceptionHandler.printException(ex);
        }
        finally
        {
            getGlassPane().setVisible(false);
        }
    }
    private void modifyButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            getGlassPane().setVisible(true);
            
            LdapServerDialog dialog = 
                new LdapServerDialog(
                this,
                true,
                api,
                false);
            
            // With no selection the method returns here, the child is never shown, and the finally
            // block clears the glass pane.
            ContactRecord4 server = getSelectedServer();
            if (server == null) return;
            
            final LdapServerDialog widget = dialog;
            final ContactRecord4 contact = server;

            // Starts at 4 and is changed only by the flag tests below; it picks the combo entry
            // whose value matches.
            long method = 4;

            widget.original = contact;

            // The address is stored as host[:port]
            if (widget.original.firstName != null &&
                widget.original.firstName.indexOf(':') > 0) {
                // For "dir01:636" the address becomes "dir01" and the port 636; a port that is not
                // a number makes parseInt throw, which is printed and the child is never shown.
                String server64 =
                    widget.original.firstName.substring(
                    0,
                    widget.original.firstName.indexOf(':'));
                String port64 =
                    widget.original.firstName.substring(
                    widget.original.firstName.indexOf(':') + 1);

                widget.addressField.setText(server64);
                widget.portSpinner.setValue(Integer.parseInt(port64));
            }
            else {
                // Also taken when the colon is at position 0, for example ":636", so the whole
                // string goes into the address and the port is reset to 389.
                widget.addressField.setText(widget.original.firstName);
                widget.portSpinner.setValue(389);
            }

            widget.descriptionField.setText(widget.original.lastName);
            // Both password fields and lastPassword get the same passwordMask value, not a stored
            // password.
            widget.passwordField.setText(widget.passwordMask);
            widget.repasswordField.setText(widget.passwordMask);

            widget.lastPassword = widget.passwordMask;

            if ((widget.original.timestamp & 2L) != 0)
            {
                widget.replicationCheckBox.setSelected(true);
            }
            // Bit 4 is tested before bits 8 and 0x10, so it wins: with timestamp 12, method stays
            // 4, the username and domain fields are filled, and the DN field stays empty.
            if ((widget.original.timestamp & 4L) != 0)
            {
                widget.usernameField.setText(widget.original.city);
                widget.domainField.setText(widget.original.addressLine);
            }
            else if ((widget.original.timestamp & 8L) != 0)
            {
                method = 8;
                widget.dnNameField.setText(widget.original.city);
                // Moves the caret to the start so the beginning of a long value stays in view.
                widget.dnNameField.setCaretPosition(0);
            }
            else
            {
                if ((widget.original.timestamp & 0x10L) != 0)
                {
                    method = 16;
                }
                widget.usernameField.setText(widget.original.city);
                widget.domainField.setText(widget.original.addressLine);
            }

            // If no combo entry has the matching value, the combo keeps whatever selection the
            // child gave it.
            for (int i = 0; i < widget.logonMethodCombo.getItemCount(); i++)
            {
                ComboItem ci = (ComboItem)widget.logonMethodCombo.getItemAt(i);
                if (ci.value == method)
                {
                    widget.logonMethodCombo.setSelectedIndex(i);
                    break;
                }
            }

            widget.initialize();
            
            dialog.setLocationRelativeTo(this);
            addCloseHandler(dialog);
            dialog.setVisible(true);
            removeCloseHandler(dialog);
            
            if (dialog.getResult() != 1) return;
            
            // Reloads by the record's id, so the modified row is selected again even if sorting
            // moved it.
            reload(server.recordId);
        }
        catch (final Exception ex)
        {
        	ExceptionHandler.printException(ex);
        }
        finally
        {
            getGlassPane().setVisible(false);
        }

    }
    private void deleteButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            getGlassPane().setVisible(true);
            
            ContactRecord4 server = getSelectedServer();
            if (server == null) return;
            
            final int result = ErrorDialogs.confirm(
                this,Messages.getFormatted("ldap.server.deletemsg",server.firstName));
            // Only a confirm result of 0 goes ahead.
            if (result != 0)
                return;
            
            // The record matching selectedId cannot be deleted; the user gets a message and the
            // list is unchanged.
            if (server.recordId == selectedId)
            {
            	ErrorDialogs.showMessage(
                    this,
                    Messages.getString("ldap.server.delete.failed"));
                return;
            }
            
            MetricsMessage request = new MetricsMessage();
            // The record id is sent in the cpuUsage field, which carries the id of the
            // record to delete.
            request.cpuUsage = server.recordId;
            
            // Errors come back on the request object itself, which is why the next check inspects
            // the request.
            api.sendAndRemove(request,MetricsMessage.MEMORY_FIELD);

            if (ErrorDialogs.hasMessage(request))
            {
            	ErrorDialogs.alertMessage(this,request);
                return;
            }
            
            // An id of 0 reloads the list without selecting any row.
            reload(0);
        }
        catch (final Exception ex)
        {
        	ExceptionHandler.printException(ex);
        }
        finally
        {
            getGlassPane().setVisible(false);
        }

    }
}
