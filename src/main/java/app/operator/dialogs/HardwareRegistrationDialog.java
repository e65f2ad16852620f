package app.operator.dialogs;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import forms.beans.NumberField;
import util.DSUtils;

/**
 * Asks for the minutes a client is given to register its hardware again. The field starts at the
 * value the server reported; result is 1 after OK, with the value in timerMinutes.
 */
public final class HardwareRegistrationDialog extends BaseDialog {
    public int result = 0;
    public long timerMinutes;
    private NumberField minutesField = new NumberField();
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    public HardwareRegistrationDialog(Frame parent, boolean modal, long minutes) {
        super(parent, modal);
        timerMinutes = minutes;
        setTitle(Messages.getString("popupmenu.customer.hardwareregistration"));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(10, 10, 10, 5);
        JLabel minutesLabel = new JLabel(Messages.getString("common.minutes"));
        minutesLabel.setLabelFor(minutesField);
        getContentPane().add(minutesLabel, constraints);

        minutesField.setIntegerDigits(9);
        minutesField.setValue(minutes);
        minutesField.setPreferredSize(new java.awt.Dimension(80, 20));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 0, 10, 10);
        getContentPane().add(minutesField, constraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timerMinutes = (long) minutesField.getValue();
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

    private void finish(int value) {
        result = value;
        setVisible(false);
        dispose();
    }
}
