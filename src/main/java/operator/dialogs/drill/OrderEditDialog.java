package operator.dialogs.drill;

import wire.api.AccountRecord7;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.util.windows.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Adds (mode 1) or edits (mode 2) one drill order: its client number, backup set and scheduled
 * date. The given record is changed only on OK, which sets confirmed.
 */
final class OrderEditDialog extends BaseDialog
{
    boolean confirmed = false;
    private AccountRecord7 order;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private JTextField clientField = new JTextField(20);
    private JTextField backupSetField = new JTextField(20);
    private JTextField scheduledField = new JTextField(10);

    OrderEditDialog(Dialog owner, boolean modal, MessageHandler api, int mode, AccountRecord7 order)
    {
        super(owner, modal);
        this.order = order;
        setTitle(Messages.getString("drill.title"));
        if (mode == 2)
        {
            clientField.setText(order.title);
            backupSetField.setText(order.label);
            if (order.createdDate != null)
                scheduledField.setText(dateFormat.format(order.createdDate));
        }
        else
            scheduledField.setText(dateFormat.format(new Date()));

        JPanel fields = new JPanel(new GridBagLayout());
        addRow(fields, 0, Messages.getString("common.clientno"), clientField);
        addRow(fields, 1, Messages.getString("table.drills.backupset"), backupSetField);
        addRow(fields, 2, Messages.getString("table.drills.scheduled"), scheduledField);

        JButton okButton = new JButton(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButtonActionPerformed();
            }
        });
        JButton cancelButton = new JButton(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    private static void addRow(JPanel panel, int row, String text, JTextField field)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);
        JLabel label = new JLabel(text);
        label.setLabelFor(field);
        panel.add(label, c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }

    /**
     * A client number and a date in the table's month/day/year form are required; the order is
     * then filled and the dialog closes.
     */
    void okButtonActionPerformed()
    {
        String client = clientField.getText().trim();
        Date scheduled;
        try
        {
            dateFormat.setLenient(false);
            scheduled = dateFormat.parse(scheduledField.getText().trim());
        }
        catch (ParseException ex)
        {
            scheduledField.requestFocus();
            ErrorDialogs.showMessage(this, Messages.getString("drill.enter.scheduled"));
            return;
        }
        if (client.length() == 0)
        {
            clientField.requestFocus();
            ErrorDialogs.showMessage(this, Messages.getString("common.enter.clientno"));
            return;
        }
        order.title = client;
        order.label = backupSetField.getText().trim();
        order.createdDate = scheduled;
        confirmed = true;
        dispose();
    }
}
