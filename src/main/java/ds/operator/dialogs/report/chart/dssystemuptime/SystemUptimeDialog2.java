package ds.operator.dialogs.report.chart.dssystemuptime;

import wire.api.MarkerRecord;
import wire.api.NamedCountRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The up time statistics of the system: one row per figure the server counts (MarkerRecord
 * FIRST_TYPE), with its name and value.
 */
public final class SystemUptimeDialog2 extends BaseDialog
{
    final MessageHandler api;
    final DefaultTableModel model = new DefaultTableModel(new Object[] {
        Messages.getString("common.name"), Messages.getString("common.total") }, 0)
    {
        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTable table;
    private IconButton closeButton;

    public SystemUptimeDialog2(Dialog parent, boolean modal, MessageHandler api)
    {
        super(parent, modal);
        this.api = api;
        initialize();
        loadStatistics();
        pack();
    }

    private void initialize()
    {
        setTitle(Messages.getString("systemuptime.statistics"));
        addWindowListener(new WindowAdapter()
        {
            @Override
            public final void windowClosing(WindowEvent evt)
            {
                setVisible(false);
                dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        table = new JTable(model);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(400, 250));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scroll, constraints);
        closeButton = new IconButton();
        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
                dispose();
            }
        });
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, constraints);
    }

    /**
     * An error reply is shown and leaves the table empty.
     */
    final void loadStatistics()
    {
        try
        {
            MarkerRecord request = new MarkerRecord();
            api.sendAndRemove(request, MarkerRecord.FIRST_TYPE);
            if (ErrorDialogs.reportError(this, request) == 1)
                return;
            for (int i = 0; i < request.responses.size(); i++)
            {
                NamedCountRecord figure = (NamedCountRecord) request.responses.get(i);
                model.addRow(new Object[] { figure.name, Long.valueOf(figure.count) });
            }
        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
        }
    }

    @Override
    public final String getDefaultTitle()
    {
        return ds.help.HelpTopics.dsSystemUptime;
    }
}
