package ds.operator.dialogs.advancedconfigurations;

import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.dialogs.blm.factory.PackageHeader;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;
import wire.api.ResponseList;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Lists the server's advanced configuration parameters (REQUEST_TYPE) and edits the selected one
 * with EditAdvancedConfigDialog; the list is read again after each edit.
 */
public final class AdvancedConfigurationsDialog
	extends BaseDialog
{
    final MessageHandler api;
    final AdvancedConfigTableModel tableModel = new AdvancedConfigTableModel();
    final TableSorter sorter = new TableSorter(tableModel);
    JTable table;
    private IconButton modifyButton;
    private IconButton refreshButton;
    private IconButton closeButton;

    public AdvancedConfigurationsDialog(Frame parent, MessageHandler api)
    {
        super(parent, true);
        this.api = api;
        initComponents();
        loadConfigs();
        selectionChanged();
        pack();
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        setTitle(Messages.getString("EditAdvConfig.title"));
        addWindowListener(new AClosure2(this));
        getContentPane().setLayout(new GridBagLayout());

        table = new JTable();
        sorter.installOn(table);
        table.setModel(sorter);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new AClosure(this));
        table.getColumnModel().getColumn(0).setPreferredWidth(25);
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(3).setPreferredWidth(350);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(680, 360));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);

        JPanel buttonPanel = new JPanel();
        modifyButton = new IconButton();
        modifyButton.setIcon(IconCatalog.buttonModify);
        modifyButton.setText(Messages.getString("button.modify"));
        modifyButton.addActionListener(new AClosure3(this));
        buttonPanel.add(modifyButton);
        refreshButton = new IconButton();
        refreshButton.setText(Messages.getString("button.refresh"));
        refreshButton.addActionListener(new AClosure4(this));
        buttonPanel.add(refreshButton);
        closeButton = new IconButton();
        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new AClosure5(this));
        buttonPanel.add(closeButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);
    }

    /**
     * Reads the parameters from the server; an error reply is shown and leaves the list empty.
     */
    final void loadConfigs()
    {
        try
        {
            ResponseList record = new ResponseList();
            api.sendAndRemove(record, ResponseList.REQUEST_TYPE);
            if (ErrorDialogs.reportError(this, record) == 1)
                return;
            tableModel.setRows(record.responses);
        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
        }
    }

    /**
     * Modify is enabled only while a parameter is selected.
     */
    final void selectionChanged()
    {
        modifyButton.setEnabled(table.getSelectedRow() >= 0);
    }

    static void access$000(AdvancedConfigurationsDialog dialog, WindowEvent event)
    {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Edits the selected parameter, then reads the list again.
     */
    static void access$100(AdvancedConfigurationsDialog dialog, ActionEvent event)
    {
        int row = dialog.table.getSelectedRow();
        if (row < 0)
            return;
        PackageHeader config = (PackageHeader)dialog.tableModel.rows.get(dialog.sorter.toModelRow(row));
        EditAdvancedConfigDialog editDialog = new EditAdvancedConfigDialog(dialog, dialog.api, config);
        editDialog.setLocation(DSUtils.centeredOffset(dialog, editDialog));
        editDialog.setVisible(true);
        dialog.loadConfigs();
        dialog.selectionChanged();
    }

    static void access$200(AdvancedConfigurationsDialog dialog, ActionEvent event)
    {
        dialog.loadConfigs();
        dialog.selectionChanged();
    }

    static void access$300(AdvancedConfigurationsDialog dialog, ActionEvent event)
    {
        dialog.setVisible(false);
        dialog.dispose();
    }
}
