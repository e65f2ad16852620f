package app.operator.dialogs;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Asks for the service end date of a client being reactivated. Without the check box the client
 * gets minimumDate, the epoch, which means no end of service. getResult is 1 after OK.
 */
public final class ReactivateDialog extends BaseDialog {
    public final Date minimumDate = new Date(0L);
    public JCheckBox serviceEndCheckBox = new JCheckBox();
    public DatePickerPanel endDateChooser = new DatePickerPanel();
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();
    private int result = 0;

    public ReactivateDialog(Frame parent, boolean modal, Date endDate) {
        super(parent, modal);
        setTitle(Messages.getString("popupmenu.customer.reactivate"));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });
        boolean hasEnd = endDate != null && endDate.getTime() != 0L;
        serviceEndCheckBox.setText(Messages.getString("exportclientinfo.column.serviceenddate"));
        serviceEndCheckBox.setSelected(hasEnd);
        endDateChooser.setDate(hasEnd ? endDate : new Date());
        endDateChooser.setEnabled(hasEnd);
        serviceEndCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                endDateChooser.setEnabled(serviceEndCheckBox.isSelected());
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10, 10, 10, 5);
        getContentPane().add(serviceEndCheckBox, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridwidth = 2;
        constraints.insets = new Insets(10, 0, 10, 10);
        getContentPane().add(endDateChooser, constraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish(1);
            }
        });
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish(0);
            }
        });
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 10, 5);
        getContentPane().add(okButton, constraints);
        constraints.gridx = 2;
        constraints.weightx = 0.0;
        constraints.insets = new Insets(0, 0, 10, 10);
        getContentPane().add(cancelButton, constraints);
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    public final int getResult() {
        return result;
    }

    private void finish(int value) {
        result = value;
        setVisible(false);
        dispose();
    }
}
