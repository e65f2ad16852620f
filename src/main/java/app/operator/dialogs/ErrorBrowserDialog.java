package app.operator.dialogs;

import wire.api.ApiConnection;
import wire.api.ErrorCodeInfo;
import wire.api.ItemRecord;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.operator.tables.SelectErrorTableModel;
import ds.util.table.allsorter.TableSorter;
import ds.export.html.HtmlExportUtils;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.BaseDialog;

/**
 * Modal list of the server's errors (the same list SelectErrorDialog marks). On its own it only
 * shows them with a Close button; a caller that picks an error shows okButton, which is enabled
 * while a row is selected. result is 1 after OK, with the row in selectedError (code, category as
 * kind, severity as level, description as text), and 0 after Close or window close.
 */
public final class ErrorBrowserDialog extends BaseDialog {
    SelectErrorTableModel model = new SelectErrorTableModel();
    TableSorter sorter = new TableSorter(model);
    int result = 0;
    public ErrorCodeInfo selectedError = null;

    private JScrollPane tableScroll = new JScrollPane();
    JTable table = new JTable();
    private JPanel buttonPanel = new JPanel();
    public IconButton okButton = new IconButton();
    public IconButton closeButton = new IconButton();

    /**
     * noInfoErrors leaves the information entries out of the list, as in SelectErrorDialog.
     */
    public ErrorBrowserDialog(Dialog owner, boolean modal, MessageHandler api, boolean noInfoErrors) {
        super(owner, modal);
        final ErrorBrowserDialog self = this;

        setTitle(Messages.getString("SelectError.title"));
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public final void windowClosing(java.awt.event.WindowEvent e) {
                self.setVisible(false);
                self.dispose();
            }
        });
        this.getContentPane().setLayout(new GridBagLayout());

        tableScroll.setMinimumSize(new Dimension(400, 250));
        tableScroll.setPreferredSize(new Dimension(750, 400));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScroll.setViewportView(table);
        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 0;
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.weightx = 1.0;
        tableConstraints.weighty = 1.0;
        tableConstraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(tableScroll, tableConstraints);

        buttonPanel.setLayout(new GridBagLayout());
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.setVisible(false);
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                int row = self.table.getSelectedRow();
                if (row < 0) {
                    return;
                }
                ItemRecord item = (ItemRecord) self.model.rows.get(self.sorter.getModelIndex(row));
                ErrorCodeInfo info = new ErrorCodeInfo();
                info.code = item.minTime;
                info.kind = item.mode;
                info.level = item.version;
                info.text = item.owner;
                self.selectedError = info;
                self.result = 1;
                self.setVisible(false);
                self.dispose();
            }
        });
        GridBagConstraints okConstraints = new GridBagConstraints();
        okConstraints.gridx = 0;
        okConstraints.gridy = 0;
        okConstraints.insets = new Insets(5, 10, 5, 10);
        buttonPanel.add(okButton, okConstraints);

        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                self.result = 0;
                self.setVisible(false);
                self.dispose();
            }
        });
        GridBagConstraints closeConstraints = new GridBagConstraints();
        closeConstraints.gridx = 1;
        closeConstraints.gridy = 0;
        closeConstraints.insets = new Insets(5, 10, 5, 10);
        buttonPanel.add(closeButton, closeConstraints);

        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.gridx = 0;
        panelConstraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(buttonPanel, panelConstraints);

        this.table.setModel(sorter);
        sorter.setTable(this.table);
        // No error is marked here, so the ignore column stays empty.
        model.loadSelectErrors(api, new ArrayList(), new ApiConnection(), noInfoErrors);

        this.table.getColumnModel().getColumn(0).setMaxWidth(20);
        this.table.getColumnModel().getColumn(0).setPreferredWidth(20);
        this.table.getColumnModel().getColumn(0).setMinWidth(20);
        int[] widths = {80, 400, 120, 50, 50};
        for (int i = 0; i < 5; i++)
            this.table.getColumnModel().getColumn(i + 1).setPreferredWidth(widths[i]);

        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public final void valueChanged(ListSelectionEvent e) {
                        self.okButton.setEnabled(self.table.getSelectedRow() >= 0);
                    }
                });
        HtmlExportUtils.addContextMenu(this, this.table, "ErrorID.txt", null);
        this.pack();
    }

    public final int getResult() {
        return result;
    }

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.selectErrorId;
    }
}
